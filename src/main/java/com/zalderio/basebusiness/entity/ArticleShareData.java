/*
 * Carries the share link returned for an article and passes it through a Parcel as one string.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 分享文章时服务端生成的分享数据
 */
public class ArticleShareData implements BaseData {

    private String shareUrl; //分享链接

    /**
     * No-argument constructor; shareUrl stays null until set by other means.
     */
    public ArticleShareData() {
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written; the Parcel constructor reads it back in the same position.
        dest.writeString(this.shareUrl);
    }

    protected ArticleShareData(Parcel in) {
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<ArticleShareData> CREATOR = new Parcelable.Creator<ArticleShareData>() {
        @Override
        public ArticleShareData createFromParcel(Parcel source) {
            return new ArticleShareData(source);
        }

        @Override
        public ArticleShareData[] newArray(int size) {
            return new ArticleShareData[size];
        }
    };
}
