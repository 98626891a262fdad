/*
 * Uploads saved JSON files, on whatever thread runs it. A directory's direct children are each
 * read as text and posted through HttpUploader.postJson, while a plain file path is handled the
 * same way on its own. A file is deleted when the post returns true, and a file that reads as
 * empty is deleted without any request.
 */
package com.zalderio.tracking.b;

import android.text.TextUtils;
import android.util.Log;

import com.zalderio.tracking.c.Config;
import com.zalderio.tracking.c.FileUtils;
import com.zalderio.tracking.c.HttpUploader;

import java.io.File;

/**
 * FileUploadTask implements {@link Runnable}
 */
public class FileUploadTask implements Runnable {

    private String path;

    public FileUploadTask(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        uploadAll();
    }

    public void uploadAll() {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] tempFiles = file.listFiles();
                // listFiles gives null when the path cannot be listed, so nothing is uploaded
                // then; subdirectories are not descended into.
                if (tempFiles != null) {
                    for (File tempFile : tempFiles) {
                        uploadFile(tempFile.getAbsolutePath());
                    }
                }
            } else {
                uploadFile(path);
            }
        }
    }

    private void uploadFile(String path) {
        String json = FileUtils.readFile(path);
        Log.d(Config.LOG_TAG, json + "");
        if (TextUtils.isEmpty(json)) {
            FileUtils.deleteFile(path);
        } else {
            boolean isSuccess = HttpUploader.postJson(json);
            if (isSuccess) {
                FileUtils.deleteFile(path);
            }
        }
    }
}
