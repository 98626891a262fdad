package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

/**
 * Stand-in for bilibili Boxing (com.bilibili.boxing), which no registry serves: a picked image.
 */
public class ImageMedia extends BaseMedia {

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    /** The file a grid cell shows; this picker reads no separate thumbnails, so the image itself. */
    public String getThumbnailPath() {
        return getPath();
    }

    protected ImageMedia(Parcel in) {
        super(in);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
