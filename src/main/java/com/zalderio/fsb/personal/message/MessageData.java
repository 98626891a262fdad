/*
 * Parcelable message entry holding an id, title, content, read flag and creation time; only
 * readStatus has a setter, so the list can mark an entry read locally after its detail loads.
 */
package com.zalderio.fsb.personal.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;

/**
 * 站内信，MessageApi 的 myMessageList 和 detail 返回的条目。readStatus 0 为未读，1 为已读
 */
public class MessageData implements BaseData {

    private long messageId;
    private String title;
    private String content;
    private int readStatus;
    private long createTime;

    public long getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        // Any non-zero readStatus counts as read, not only 1.
        return readStatus != 0;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.messageId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.readStatus);
        dest.writeLong(this.createTime);
    }

    public MessageData() {
    }

    protected MessageData(Parcel in) {
        this.messageId = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.readStatus = in.readInt();
        this.createTime = in.readLong();
    }

    /**
     * Creator the platform uses to rebuild MessageData from a Parcel, one entry or an array at a
     * time.
     */
    public static final Parcelable.Creator<MessageData> CREATOR = new Parcelable.Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel source) {
            return new MessageData(source);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
