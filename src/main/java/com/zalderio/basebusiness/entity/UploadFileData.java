/*
 * Describes a file to upload: a file string, a creator id, a target record id, and two enums for
 * media kind and storage category, each carrying a numeric code from getType(). When parceled, the
 * enums are stored by ordinal, with -1 for null, and the Parcel constructor maps them back through
 * values().
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

public class UploadFileData implements BaseData{

    private String file;
    private long creator;
    private FileMediaType mediumType;
    private FileStoreType storeType;
    private long storeObjectId;

    /**
     * Each constant's type code is its ordinal plus one; for example, PIC has ordinal 0 and code
     * 1. The parcel carries the ordinal, not this code.
     */
    public enum FileMediaType{
        PIC(1), AUDIO(2),VIDEO(3),HTML(4);

        int type  ;

        FileMediaType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }
    }


    /**
     * 文件存储来源 业务类型 1：健文章 2：商品 3：用户 4：专家 5：Banner
     */
    public enum FileStoreType{
        /**
         * Ordinals rather than these codes cross the Parcel, so both the writing and the reading
         * side depend on this declaration order; for example, BANNER is ordinal 4 but code 5.
         */
        ARTICLE(1), PRODUCT(2),USER(3),EXPERT(4),BANNER(5);

        int type  ;

        FileStoreType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public FileMediaType getMediumType() {
        return mediumType;
    }

    public void setMediumType(FileMediaType mediumType) {
        this.mediumType = mediumType;
    }

    public FileStoreType getStoreType() {
        return storeType;
    }

    public void setStoreType(FileStoreType storeType) {
        this.storeType = storeType;
    }

    public long getStoreObjectId() {
        return storeObjectId;
    }

    public void setStoreObjectId(long storeObjectId) {
        this.storeObjectId = storeObjectId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.file);
        dest.writeLong(this.creator);
        // A null enum becomes -1 and any other value becomes its ordinal, so VIDEO is written as 2
        // rather than its code 3.
        dest.writeInt(this.mediumType == null ? -1 : this.mediumType.ordinal());
        dest.writeInt(this.storeType != null ? this.storeType.ordinal() : -1);
        dest.writeLong(this.storeObjectId);
    }

    public UploadFileData()
    {}

    protected UploadFileData(Parcel in)
    {
        this.file = in.readString();
        this.creator = in.readLong();
        int tmpMediumType = in.readInt();
        // -1 restores null, and a value from 0 to 3 indexes values(); any other number throws
        // ArrayIndexOutOfBoundsException.
        this.mediumType = tmpMediumType == -1 ? null : FileMediaType.values()[tmpMediumType];
        int tmpStoreType = in.readInt();
        this.storeType = tmpStoreType == -1 ? null : FileStoreType.values()[tmpStoreType];
        this.storeObjectId = in.readLong();
    }

    public static final Parcelable.Creator<UploadFileData> CREATOR = new Parcelable.Creator<UploadFileData>()
    {
        @Override
        public UploadFileData createFromParcel(Parcel source)
        {
            return new UploadFileData(source);
        }

        @Override
        public UploadFileData[] newArray(int size)
        {
            return new UploadFileData[size];
        }
    };
}
