/*
 * Holds a user profile and derives display strings from coded fields. Birthday year, month and age
 * are parsed on each call from the birthday string, with 0 as the fallback when the value is
 * absent or unparsable. All eight fields pass through a Parcel in a fixed order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.basecomponent.entity.BaseData;

import java.util.Calendar;

/**
 * 用户资料。生日格式 "yyyy-MM-dd"；性别 1 女 2 男；目标类型 1 减脂 2 增肌 3 塑形
 */
public class UserInfoData implements BaseData {

    private long memberId; //用户ID
    private String mobile; //手机号
    private String nickname; //昵称
    private String avatarUrl; //头像
    private int sex; //性别
    private int height; //身高cm
    private String birthday; //生日
    private int targetType; //目标类型

    public UserInfoData() {
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Any code other than 1 or 2, including the default 0, gives an empty string.
     */
    public String getSexStr() {
        switch (sex) {
            case 1:
                return "女";
            case 2:
                return "男";
            default:
                return "";
        }
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHeightStr() {
        // The unit is appended without a range check, so an unset height shows as "0 cm".
        return height + " cm";
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * 设置生日的年月，日固定为1日
     */
    public void setBirth(int year, int month) {
        // Month is zero-padded to two digits: year 1990 and month 3 give "1990-03-01".
        this.birthday = String.format("%d-%02d-01", year, month);
    }

    /**
     * @return 生日的年份，没有生日时为0
     */
    public int getBirthYear() {
        return birthPart(0);
    }

    /**
     * @return 生日的月份（1-12），没有生日时为0
     */
    public int getBirthMonth() {
        return birthPart(1);
    }

    public String getBirthYM() {
        // No birthday gives "0年0月", because both parts fall back to 0.
        return getBirthYear() + "年" + getBirthMonth() + "月";
    }

    /**
     * @return 按生日算出的周岁，没有生日时为0
     */
    public int getAge() {
        int year = getBirthYear();
        if (year <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        // The day is ignored; only year and month are compared. Calendar.MONTH is zero-based,
        // hence the +1. Example: 30 years after the birth year, in month 5, with birth month 8,
        // gives 30 - 1 = 29.
        int age = now.get(Calendar.YEAR) - year;
        if (now.get(Calendar.MONTH) + 1 < getBirthMonth()) {
            age--;
        }
        // A birth year later than the current year would give a negative age, which is clamped to
        // 0.
        return Math.max(age, 0);
    }

    /**
     * Index 0 is the year and 1 is the month. "1990-03-15" splits into "1990", "03", "15", so
     * index 1 parses to 3. Null or empty text, too few parts, or a non-numeric part all return 0.
     */
    private int birthPart(int index) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        String[] parts = birthday.split("-");
        if (parts.length <= index) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getTargetTypeStr() {
        // Codes outside 1 to 3, including the default 0, give an empty string.
        switch (targetType) {
            case 1:
                return "减脂";
            case 2:
                return "增肌";
            case 3:
                return "塑形";
            default:
                return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is memberId, mobile, nickname, avatarUrl, sex, height, birthday, targetType.
        // The Parcel constructor reads the same sequence, so both sides change together.
        dest.writeLong(this.memberId);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.sex);
        dest.writeInt(this.height);
        dest.writeString(this.birthday);
        dest.writeInt(this.targetType);
    }

    protected UserInfoData(Parcel in) {
        this.memberId = in.readLong();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        this.sex = in.readInt();
        this.height = in.readInt();
        this.birthday = in.readString();
        this.targetType = in.readInt();
    }

    public static final Parcelable.Creator<UserInfoData> CREATOR = new Parcelable.Creator<UserInfoData>() {
        @Override
        public UserInfoData createFromParcel(Parcel source) {
            return new UserInfoData(source);
        }

        @Override
        public UserInfoData[] newArray(int size) {
            return new UserInfoData[size];
        }
    };
}
