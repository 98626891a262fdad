/*
 * Wraps a single html5Url string in a Parcelable object that writes and reads only that string, so
 * a null url comes back as null.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class HtmlUrlData implements BaseData {

    private String html5Url;

    public void setHtml5Url(String html5Url) {
        this.html5Url = html5Url;
    }

    public String getHtml5Url() {
        return html5Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.html5Url);
    }

    public HtmlUrlData() {
    }

    /**
     * Reads the one string that writeToParcel wrote.
     */
    protected HtmlUrlData(Parcel in) {
        this.html5Url = in.readString();
    }

    public static final Parcelable.Creator<HtmlUrlData> CREATOR = new Parcelable.Creator<HtmlUrlData>() {
        @Override
        public HtmlUrlData createFromParcel(Parcel source) {
            return new HtmlUrlData(source);
        }

        @Override
        public HtmlUrlData[] newArray(int size) {
            return new HtmlUrlData[size];
        }
    };
}
