/*
 * Fluent builder that fills a DownloadInfo and hands it to UpdateDownloadService. The setters only
 * record values. start() derives the url field by hashing the taskId, starts the service with the
 * info as the download_info extra, and returns that hashed value.
 */
package com.zalderio.basebusiness.downloader;

import android.content.Context;
import android.content.Intent;

import com.common.basecomponent.font.HashUtils;

public class DownloadRequestBuilder {

    public static final String ACTION_DOWNLOAD = "com.zalderio.fsb.download";
    /**
     * With TYPE_INSTALL the service installs the finished file; any other type, such as TYPE_OPEN,
     * makes it send an ACTION_DOWNLOAD broadcast instead.
     */
    public static final int TYPE_INSTALL = 1;
    public static final int TYPE_OPEN = 2;

    private Context context;
    private DownloadInfo downloadInfo;

    public DownloadRequestBuilder(Context context) {
        this.context = context;
        downloadInfo = new DownloadInfo();
    }

    public  DownloadRequestBuilder setFileName(String fileName) {
        downloadInfo.setFileName(fileName);
        return this;
    }

    public DownloadRequestBuilder setDirectory(String directory) {
        downloadInfo.setDirectory(directory);
        return this;
    }

    public DownloadRequestBuilder setTitle(String title) {
        downloadInfo.setTitle(title);
        return this;
    }

    public DownloadRequestBuilder setTaskId(String taskId) {
        downloadInfo.setTaskId(taskId);
        return this;
    }

    public DownloadRequestBuilder setActive(boolean isActive) {
        downloadInfo.setActive(isActive);
        return this;
    }

    public DownloadRequestBuilder setType(int type) {
        downloadInfo.setType(type);
        return this;
    }

    public String start() {
        downloadInfo.setUrl(HashUtils.hash(downloadInfo.getTaskId()));
        Intent intent = new Intent(context, UpdateDownloadService.class);
        intent.putExtra("download_info", downloadInfo);
        context.startService(intent);
        // Callers can match this return value against the taskId extra of the completion
        // broadcast, which carries this hashed value rather than the raw task id.
        return downloadInfo.getUrl();
    }
}
