/*
 * Carries one set of measurement values for sending, plus a vendor string. It holds a subset of
 * HealthScalesData's fields and lacks bmi, bodyAge, createTime, score, seqId, healthType,
 * healthDesc and the ext values. Accessors are plain field access. The parcel layout is its own,
 * with vendor written between muscle and vf, so it cannot be read as a HealthScalesData parcel or
 * the reverse.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;
import com.google.gson.annotations.SerializedName;

public class HealthScalesUploadData implements BaseData {

    private int age;
    private float bfp;
    private float bones;
    private float cal;
    private String dataNo;
    private int devType;
    private int gender;
    private float height;
    private long memberId;
    private int memberLevel;
    private float moisture;
    private float muscle;
    /**
     * Gson reads and writes this field under the JSON key "vender" instead of the field name.
     * Renaming the Java field leaves the wire name unchanged, but editing the annotation changes
     * it.
     */
    @SerializedName("vender")
    private String vendor;
    private float vf;
    private float weight;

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

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.age);
        dest.writeFloat(this.bfp);
        dest.writeFloat(this.bones);
        dest.writeFloat(this.cal);
        dest.writeString(this.dataNo);
        dest.writeInt(this.devType);
        dest.writeInt(this.gender);
        dest.writeFloat(this.height);
        dest.writeLong(this.memberId);
        dest.writeInt(this.memberLevel);
        dest.writeFloat(this.moisture);
        dest.writeFloat(this.muscle);
        dest.writeString(this.vendor);
        dest.writeFloat(this.vf);
        dest.writeFloat(this.weight);
    }

    public HealthScalesUploadData() {
    }

    /**
     * Reads in the write order; the readString for vendor sits between muscle and vf, exactly
     * where writeToParcel put it.
     */
    protected HealthScalesUploadData(Parcel in) {
        this.age = in.readInt();
        this.bfp = in.readFloat();
        this.bones = in.readFloat();
        this.cal = in.readFloat();
        this.dataNo = in.readString();
        this.devType = in.readInt();
        this.gender = in.readInt();
        this.height = in.readFloat();
        this.memberId = in.readLong();
        this.memberLevel = in.readInt();
        this.moisture = in.readFloat();
        this.muscle = in.readFloat();
        this.vendor = in.readString();
        this.vf = in.readFloat();
        this.weight = in.readFloat();
    }

    /**
     * The Parcelable machinery uses this field to rebuild instances and to size arrays of them.
     */
    public static final Parcelable.Creator<HealthScalesUploadData> CREATOR = new Parcelable.Creator<HealthScalesUploadData>() {
        @Override
        public HealthScalesUploadData createFromParcel(Parcel source) {
            return new HealthScalesUploadData(source);
        }

        @Override
        public HealthScalesUploadData[] newArray(int size) {
            return new HealthScalesUploadData[size];
        }
    };
}
