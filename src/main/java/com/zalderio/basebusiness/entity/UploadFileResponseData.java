/*
 * Holds the result of a file upload: a store id, two address strings, a stored name, and int codes
 * for media type, storage category and size. Unlike in UploadFileData, the type fields stay plain
 * ints, so no enum conversion happens on either side of the Parcel round trip. The round trip
 * writes and reads the seven fields in one fixed order.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class UploadFileResponseData implements BaseData{

    private long storeId;
    private String localUrl;
    private String ossUrl;
    private String storeName;
    /**
     * This is a plain int with no range check; a default instance holds 0, which matches none of
     * the getType() codes of UploadFileData's enums, since those start at 1.
     */
    private int mediumType;
    private int storeType;
    /**
     * Because the field is an int, a size can be at most Integer.MAX_VALUE in whatever unit the
     * sender uses.
     */
    private int storeSize;

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getMediumType() {
        return mediumType;
    }

    public void setMediumType(int mediumType) {
        this.mediumType = mediumType;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public int getStoreSize() {
        return storeSize;
    }

    public void setStoreSize(int storeSize) {
        this.storeSize = storeSize;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The layout is one long, three strings and three ints, and the Parcel constructor must
        // read the same sequence. If the three adjacent ints were reordered on one side only, they
        // would trade values with no error.
        dest.writeLong(this.storeId);
        dest.writeString(this.localUrl);
        dest.writeString(this.ossUrl);
        dest.writeString(this.storeName);
        dest.writeInt(this.mediumType);
        dest.writeInt(this.storeType);
        dest.writeInt(this.storeSize);
    }

    public UploadFileResponseData()
    {}

    protected UploadFileResponseData(Parcel in)
    {
        this.storeId = in.readLong();
        this.localUrl = in.readString();
        this.ossUrl = in.readString();
        this.storeName = in.readString();
        this.mediumType = in.readInt();
        this.storeType = in.readInt();
        this.storeSize = in.readInt();
    }

    public static final Parcelable.Creator<UploadFileResponseData> CREATOR = new Parcelable
            .Creator<UploadFileResponseData>()
    {
        @Override
        public UploadFileResponseData createFromParcel(Parcel source)
        {
            return new UploadFileResponseData(source);
        }

        @Override
        public UploadFileResponseData[] newArray(int size)
        {
            return new UploadFileResponseData[size];
        }
    };
}
