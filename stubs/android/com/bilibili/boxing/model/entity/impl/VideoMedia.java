package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.Locale;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: a video file, its
 * length and size shown as text on its grid cell.
 */
public class VideoMedia extends BaseMedia {
    private long mDurationMs;

    public VideoMedia(String id, String path, long durationMs, long size) {
        super(id, path);
        this.mDurationMs = durationMs;
        this.mSize = size;
    }

    /** Length as m:ss, e.g. 75000 ms gives "1:15". */
    public String getDuration() {
        long seconds = mDurationMs / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Size in K or M with one decimal, e.g. 1572864 bytes gives "1.5M". */
    public String getSizeByUnit() {
        if (mSize < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", mSize / 1024.0);
        }
        return String.format(Locale.US, "%.1fM", mSize / (1024.0 * 1024.0));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mDurationMs);
    }

    protected VideoMedia(Parcel in) {
        super(in);
        mDurationMs = in.readLong();
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };
}
