/*
 * Pairs an int type code, which selects an action, with an Html5Data payload holding the values
 * that action needs: ids, url, name, title, a follow flag, a share permission, and nested
 * ComponentModel and FenceData objects. getJson serializes the whole object through Gson by field
 * name. The Parcelable methods carry it between Android components, nesting Html5Data,
 * ComponentModel and FenceData with writeParcelable. Read order must match write order at each
 * level.
 */
package com.zalderio.basebusiness.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.basecomponent.entity.BaseData;
import com.google.gson.Gson;

public class Html5RequestData implements BaseData {

    /**
     * These codes are not contiguous (2, 4, 6, 8, 9, 10, 12) and use a separate numbering from
     * Html5ResponseData, where USER_INFO is 0 and EXPERT_PRAISE is 2, so values from the two
     * classes cannot be swapped.
     */
    public static final int HTML_JUMP = 2;  // 跳转网页
    public static final int USER_INFO = 4;  // 获取用户登录信息
    public static final int EXPERT_PRAISE = 8;
    public static final int PRODUCT_JUMP = 6; // 发起产品详情页面
    public static final int COMPONENT_JUMP = 9; // 组件跳转
    public static final int TAG_JUMP = 10; // 标签跳转
    public static final int FENCE_JUMP = 12; // 围栏跳转

    private int type;
    private Html5Data data;

    public int getType() {
        return type;
    }

    public void setData(Html5Data data) {
        this.data = data;
    }

    public Html5Data getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Creates a new Gson on each call and writes type and data under their Java field names. Gson
     * skips the static constants, and it leaves out a null data by default.
     */
    public String getJson() {
        return new Gson().toJson(this);
    }


    public static class Html5Data implements BaseData {
        private String id;
        private String url;
        private String name;
        private String title;
        private String expertId;
        private int follow;

        private boolean canShare;

        private ComponentModel component;
        private FenceData fence;

        public int getFollow() {
            return follow;
        }

        // 取相反值
        public int getReverseFollow() {
            // Only exactly 1 maps to 0 and every other value maps to 1, so 0 gives 1 and 2 also
            // gives 1.
            return 1 == follow ? 0 : 1;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getExpertId() {
            return expertId;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setComponent(ComponentModel component) {
            this.component = component;
        }

        public ComponentModel getComponent() {
            return component;
        }

        public void setFence(FenceData fence) {
            this.fence = fence;
        }

        public FenceData getFence() {
            return fence;
        }

        public boolean isCanShare() {
            return canShare;
        }

        public void setCanShare(boolean canShare) {
            this.canShare = canShare;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.url);
            dest.writeString(this.name);
            dest.writeString(this.title);
            dest.writeString(this.expertId);
            dest.writeInt(this.follow);
            // The boolean travels as a byte of 1 or 0, and the reader treats any nonzero byte as
            // true.
            dest.writeByte(this.canShare ? (byte) 1 : (byte) 0);
            // writeParcelable records the object's class before its contents, or a null marker, so
            // a null component or fence comes back as null.
            dest.writeParcelable(this.component, flags);
            dest.writeParcelable(this.fence, flags);
        }

        public Html5Data() {
        }

        protected Html5Data(Parcel in) {
            this.id = in.readString();
            this.url = in.readString();
            this.name = in.readString();
            this.title = in.readString();
            this.expertId = in.readString();
            this.follow = in.readInt();
            this.canShare = in.readByte() != 0;
            // The class loader lets readParcelable find the nested class. Component is read before
            // fence to match the write order.
            this.component = in.readParcelable(ComponentModel.class.getClassLoader());
            this.fence = in.readParcelable(FenceData.class.getClassLoader());
        }

        public static final Parcelable.Creator<Html5Data> CREATOR = new Parcelable.Creator<Html5Data>() {
            @Override
            public Html5Data createFromParcel(Parcel source) {
                return new Html5Data(source);
            }

            @Override
            public Html5Data[] newArray(int size) {
                return new Html5Data[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // The payload is nested with its class name, so a null data also round-trips as null.
        dest.writeParcelable(this.data, flags);
    }

    public Html5RequestData() {
    }

    protected Html5RequestData(Parcel in) {
        this.type = in.readInt();
        this.data = in.readParcelable(Html5Data.class.getClassLoader());
    }

    public static final Parcelable.Creator<Html5RequestData> CREATOR = new Parcelable.Creator<Html5RequestData>() {
        @Override
        public Html5RequestData createFromParcel(Parcel source) {
            return new Html5RequestData(source);
        }

        @Override
        public Html5RequestData[] newArray(int size) {
            return new Html5RequestData[size];
        }
    };
}
