/*
 * Holds the result of an SMS login: the authorization string handed to onLoginSuccess, plus a
 * login status. It can be sent through a Parcel, and CREATOR rebuilds it by reading the fields
 * back in the same order they were written.
 */
package com.zalderio.fsb.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class SmsLoginData implements BaseData {
    private String authorization;
    private int loginStatus;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, string then int, must match the order in the Parcel constructor, or the
        // fields are read back shifted.
        dest.writeString(this.authorization);
        dest.writeInt(this.loginStatus);
    }

    /**
     * The no-argument constructor allows the response parser to create an empty instance and fill
     * it through the setters.
     */
    public SmsLoginData() {
    }

    protected SmsLoginData(Parcel in) {
        this.authorization = in.readString();
        this.loginStatus = in.readInt();
    }

    /**
     * Parcel readers use CREATOR to rebuild single instances and typed arrays.
     */
    public static final Parcelable.Creator<SmsLoginData> CREATOR = new Parcelable.Creator<SmsLoginData>() {
        @Override
        public SmsLoginData createFromParcel(Parcel source) {
            return new SmsLoginData(source);
        }

        @Override
        public SmsLoginData[] newArray(int size) {
            return new SmsLoginData[size];
        }
    };
}
