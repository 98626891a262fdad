/*
 * Carries one download request from DownloadRequestBuilder to UpdateDownloadService, and then
 * between the service's worker thread and its handler. It is Parcelable so it can travel as an
 * Intent extra; the Parcel constructor and writeToParcel must handle the same fields in the same
 * order. The class is package-private, so only the downloader package creates or reads it.
 */
package com.zalderio.basebusiness.downloader;

import java.io.File;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadInfo implements Parcelable {

    private String taskId;
    private boolean active;     // 是否在通知栏显示进度
    private int status;
    private int notificationId;
    private int progress;
    private String title;
    private String directory;   // 文件夹路径
    private String fullPath;   // 文件路径
    private String fileName;    // 文件名
    private int type;   // 下载的用户采取的操作
    private String url; // 由taskId计算得到的标识，广播时回传

    public DownloadInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: taskId, active, status,
     * notificationId, progress, title, directory, fullPath, fileName, type, url. A new field must
     * go at the same position in both.
     */
    protected DownloadInfo(Parcel in) {
        taskId = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching the write side.
        active = in.readByte() != 0;
        status = in.readInt();
        notificationId = in.readInt();
        progress = in.readInt();
        title = in.readString();
        directory = in.readString();
        fullPath = in.readString();
        fileName = in.readString();
        type = in.readInt();
        url = in.readString();
    }

    public static final Creator<DownloadInfo> CREATOR =
            new Creator<DownloadInfo>() {

                @Override
                public DownloadInfo createFromParcel(Parcel in) {
                    return new DownloadInfo(in);
                }

                @Override
                public DownloadInfo[] newArray(int size) {
                    return new DownloadInfo[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(notificationId);
        dest.writeInt(progress);
        dest.writeString(title);
        dest.writeString(directory);
        dest.writeString(fullPath);
        dest.writeString(fileName);
        dest.writeInt(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written into the parcel.
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getTitle() {
        // Never returns null, so text built from it, such as the notification ticker, never shows
        // the word null.
        return null == title ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullPath() {
        // Rebuilt from directory and fileName on every call and stored, so it follows the latest
        // setters: directory /data/dl with fileName a.apk gives /data/dl/a.apk, and a null
        // directory leaves just the file name.
        fullPath = new File(directory, fileName).getPath();
        return fullPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
