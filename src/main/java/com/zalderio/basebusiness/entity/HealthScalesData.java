/*
 * Holds one body-composition measurement record: the values weight, height, bmi, bfp, muscle,
 * bones, moisture, vf, cal and score, member details (id, level, age, gender), identifiers and a
 * health type and description, plus three ext fields carrying a second score, a description and a
 * trend flag. Getters and setters are plain field access. Three helpers turn stored codes into
 * display text: the creation timestamp into a date string, and the health-type and trend codes
 * into Chinese labels. Instances cross Android component boundaries as Parcelables, so
 * writeToParcel and the Parcel constructor must visit the same 24 fields in the same order with
 * the same primitive types.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.common.basecomponent.entity.BaseData;

public class HealthScalesData implements BaseData {

    private int age;
    private float bfp;
    private float bmi;
    private int bodyAge;
    private float bones;
    private float cal;
    /**
     * getCreateTimeFormat passes this value to DateFormat.format, which reads it as milliseconds
     * since the epoch.
     */
    private long createTime;
    private String dataNo;
    private int devType;
    private int gender;
    private String healthDesc;
    /**
     * 健康类型 1偏瘦 2健康 3偏重 4肥胖
     */
    private int healthType;
    private float height;
    private long memberId;
    private int memberLevel;
    private float moisture;
    private float muscle;
    private float score;
    private String seqId;
    private float vf;
    private float weight;

    private String extDesc;
    private float extScore;
    /**
     * A trend code: 1 to 4 map to labels in getExtFlagStr, and any other value, including the
     * default 0, gives an empty label.
     */
    private int extFlag;

    public void setExtFlag(int extFlag) {
        this.extFlag = extFlag;
    }

    public int getExtFlag() {
        return extFlag;
    }

    /**
     * Maps extFlag to its Chinese label: 1 rising, 2 falling, 3 no change, 4 not shown. With no
     * default branch, result keeps its initial "" for unmatched codes, so extFlag 7 returns ""
     * rather than null.
     */
    public String getExtFlagStr() {
        String result = "";
        switch (extFlag) {
            case 1:
                result = "上升";
                break;
            case 2:
                result = "下降";
                break;
            case 3:
                result = "无变化";
                break;
            case 4:
                result = "不显示";
                break;
        }

        return result;
    }

    public float getExtScore() {
        return extScore;
    }

    public String getExtDesc() {
        return extDesc;
    }

    public void setExtDesc(String extDesc) {
        this.extDesc = extDesc;
    }

    /**
     * Accepts an int, which is widened into the float field, so 85 is stored as 85.0f.
     */
    public void setExtScore(int extScore) {
        this.extScore = extScore;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getBfp() {
        return bfp;
    }

    public void setBfp(float bfp) {
        this.bfp = bfp;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getBones() {
        return bones;
    }

    public void setBones(float bones) {
        this.bones = bones;
    }

    public float getCal() {
        return cal;
    }

    public void setCal(float cal) {
        this.cal = cal;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Formats createTime in the device's default time zone as year-month-day hour:minute on a
     * 24-hour clock; createTime 0 in a UTC zone gives "1970-01-01 00:00".
     */
    public String getCreateTimeFormat() {
        return DateFormat.format("yyyy-MM-dd HH:mm", createTime).toString();
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDataNo() {
        return dataNo;
    }

    public void setDataNo(String dataNo) {
        this.dataNo = dataNo;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHealthDesc() {
        return healthDesc;
    }

    public void setHealthDesc(String healthDesc) {
        this.healthDesc = healthDesc;
    }

    public int getHealthType() {
        return healthType;
    }

    /**
     * Returns the label for the codes documented on healthType; unmatched codes, including the
     * default 0, fall through to "".
     */
    public String getHealthTypeStr() {
        String result = "";
        switch (healthType) {
            case 1:
                result = "偏瘦";
                break;
            case 2:
                result = "健康";
                break;
            case 3:
                result = "偏重";
                break;
            case 4:
                result = "肥胖";
                break;
        }

        return result;
    }

    public void setHealthType(int healthType) {
        this.healthType = healthType;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public float getMoisture() {
        return moisture;
    }

    public void setMoisture(float moisture) {
        this.moisture = moisture;
    }

    public float getMuscle() {
        return muscle;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public float getVf() {
        return vf;
    }

    public void setVf(float vf) {
        this.vf = vf;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below, for callers that use
     * a method instead of the field.
     */
    public static Creator<HealthScalesData> getCREATOR() {
        return CREATOR;
    }

    public HealthScalesData() {
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.age);
        dest.writeFloat(this.bfp);
        dest.writeFloat(this.bmi);
        dest.writeInt(this.bodyAge);
        dest.writeFloat(this.bones);
        dest.writeFloat(this.cal);
        dest.writeLong(this.createTime);
        dest.writeString(this.dataNo);
        dest.writeInt(this.devType);
        dest.writeInt(this.gender);
        dest.writeString(this.healthDesc);
        dest.writeInt(this.healthType);
        dest.writeFloat(this.height);
        dest.writeLong(this.memberId);
        dest.writeInt(this.memberLevel);
        dest.writeFloat(this.moisture);
        dest.writeFloat(this.muscle);
        dest.writeFloat(this.score);
        dest.writeString(this.seqId);
        dest.writeFloat(this.vf);
        dest.writeFloat(this.weight);
        dest.writeString(this.extDesc);
        dest.writeFloat(this.extScore);
        dest.writeInt(this.extFlag);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. If bmi and bfp were swapped here, each
     * would silently receive the other's value, because both are floats and nothing checks the
     * order.
     */
    protected HealthScalesData(Parcel in) {
        this.age = in.readInt();
        this.bfp = in.readFloat();
        this.bmi = in.readFloat();
        this.bodyAge = in.readInt();
        this.bones = in.readFloat();
        this.cal = in.readFloat();
        this.createTime = in.readLong();
        this.dataNo = in.readString();
        this.devType = in.readInt();
        this.gender = in.readInt();
        this.healthDesc = in.readString();
        this.healthType = in.readInt();
        this.height = in.readFloat();
        this.memberId = in.readLong();
        this.memberLevel = in.readInt();
        this.moisture = in.readFloat();
        this.muscle = in.readFloat();
        this.score = in.readFloat();
        this.seqId = in.readString();
        this.vf = in.readFloat();
        this.weight = in.readFloat();
        this.extDesc = in.readString();
        this.extScore = in.readFloat();
        this.extFlag = in.readInt();
    }

    /**
     * The static field the Parcelable machinery uses to rebuild instances; HealthScalesStatData
     * also passes it to createTypedArrayList to read its list.
     */
    public static final Parcelable.Creator<HealthScalesData> CREATOR = new Parcelable.Creator<HealthScalesData>() {
        @Override
        public HealthScalesData createFromParcel(Parcel source) {
            return new HealthScalesData(source);
        }

        @Override
        public HealthScalesData[] newArray(int size) {
            return new HealthScalesData[size];
        }
    };
}
