/*
 * Holds the default search keyword and passes it through a Parcel as one string.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 搜索框默认搜索词
 */
public class SearchDetaultWord implements BaseData {

    private String keyword; //默认搜索词

    public SearchDetaultWord() {
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Single value; the Parcel constructor reads it back in the same position.
        dest.writeString(this.keyword);
    }

    protected SearchDetaultWord(Parcel in) {
        this.keyword = in.readString();
    }

    public static final Parcelable.Creator<SearchDetaultWord> CREATOR = new Parcelable.Creator<SearchDetaultWord>() {
        @Override
        public SearchDetaultWord createFromParcel(Parcel source) {
            return new SearchDetaultWord(source);
        }

        @Override
        public SearchDetaultWord[] newArray(int size) {
            return new SearchDetaultWord[size];
        }
    };
}
