package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: how the picker
 * runs, its mode, an optional crop after the pick, an optional camera cell (with its icon) and
 * the placeholder shown while a cell's image loads.
 */
public class BoxingConfig implements Parcelable {
    private final Mode mMode;
    private BoxingCropOption mCropOption;
    private boolean mNeedCamera;
    private int mCameraRes;
    private int mMediaPlaceHolderRes;
    private int mVideoDurationRes;

    public enum Mode {
        SINGLE_IMG
    }

    public BoxingConfig(Mode mode) {
        this.mMode = mode;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.mCropOption = cropOption;
        return this;
    }

    /** Shows a camera cell first in the grid, with this icon. */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        this.mCameraRes = cameraRes;
        this.mNeedCamera = true;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(@DrawableRes int mediaPlaceHolderRes) {
        this.mMediaPlaceHolderRes = mediaPlaceHolderRes;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public BoxingCropOption getCropOption() {
        return mCropOption;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public int getMediaPlaceHolderRes() {
        return mMediaPlaceHolderRes;
    }

    /** Icon beside a video's duration; 0 for none. */
    public int getVideoDurationRes() {
        return mVideoDurationRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode.ordinal());
        dest.writeParcelable(mCropOption, flags);
        dest.writeByte(mNeedCamera ? (byte) 1 : (byte) 0);
        dest.writeInt(mCameraRes);
        dest.writeInt(mMediaPlaceHolderRes);
        dest.writeInt(mVideoDurationRes);
    }

    protected BoxingConfig(Parcel in) {
        mMode = Mode.values()[in.readInt()];
        mCropOption = in.readParcelable(BoxingCropOption.class.getClassLoader());
        mNeedCamera = in.readByte() != 0;
        mCameraRes = in.readInt();
        mMediaPlaceHolderRes = in.readInt();
        mVideoDurationRes = in.readInt();
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            return new BoxingConfig(source);
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
