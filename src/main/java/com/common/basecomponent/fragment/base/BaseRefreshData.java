/*
 * Holds paging state for a pull-to-refresh list: the page counter, page size, request path and
 * loading flags, each with a plain getter and setter. It is Parcelable so it can be carried in a
 * Bundle. The Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.common.basecomponent.fragment.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上下拉刷新的分页信息：当前页、每页条数、请求路径和加载状态
 */
public class BaseRefreshData implements Parcelable {

    /**
     * Pages count from 1.
     */
    private int currentPage = 1;
    /**
     * Page size, which is 0 until it is set.
     */
    private int pageNum;
    private String lastUpdateTime;
    private boolean loading;
    private boolean noMoreData;
    private boolean forceNoPage;
    private String path;

    public BaseRefreshData() {
    }

    /**
     * The read order must match writeToParcel. A new field has to be added to both methods at the
     * same position, or every later field reads the wrong bytes.
     */
    protected BaseRefreshData(Parcel in) {
        currentPage = in.readInt();
        pageNum = in.readInt();
        lastUpdateTime = in.readString();
        // Each boolean is carried as one byte, and any nonzero byte reads back as true.
        loading = in.readByte() != 0;
        noMoreData = in.readByte() != 0;
        forceNoPage = in.readByte() != 0;
        path = in.readString();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 页码加一
     */
    public void addPage() {
        // Unbounded; setCurrentPage is the only way back to an earlier page.
        currentPage++;
    }

    /**
     * 每页条数
     */
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * true 时不再分页：加载更多后总是显示没有更多
     */
    public boolean isForceNoPage() {
        return forceNoPage;
    }

    public void setForceNoPage(boolean forceNoPage) {
        this.forceNoPage = forceNoPage;
    }

    /**
     * 列表的请求路径
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentPage);
        dest.writeInt(pageNum);
        dest.writeString(lastUpdateTime);
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeByte((byte) (noMoreData ? 1 : 0));
        dest.writeByte((byte) (forceNoPage ? 1 : 0));
        dest.writeString(path);
    }

    /**
     * The Parcelable contract requires this static field, and Android looks it up by name to
     * recreate the object.
     */
    public static final Creator<BaseRefreshData> CREATOR = new Creator<BaseRefreshData>() {
        @Override
        public BaseRefreshData createFromParcel(Parcel in) {
            return new BaseRefreshData(in);
        }

        @Override
        public BaseRefreshData[] newArray(int size) {
            return new BaseRefreshData[size];
        }
    };
}
