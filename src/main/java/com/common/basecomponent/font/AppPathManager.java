/*
 * Singleton that resolves one root directory lazily and hands out absolute paths to named
 * subdirectories under it, creating each directory when its path is requested. The root is cached
 * after first use, so a change in storage takes effect only after resetPaths clears it.
 */
package com.common.basecomponent.font;

import android.content.Context;

import com.common.basecomponent.BaseApplication;

import java.io.File;

/**
 * 应用目录管理
 * <p>根目录优先用外部存储上的应用目录（getExternalFilesDir），不可用时用内部 files 目录；其下分
 * cache（图片缓存）、download（安装包下载）、template（模板图片）、record（录音）。目录在取路径时创建。
 * resetPaths 重新选择根目录，用于存储状态变化之后。</p>
 */
public class AppPathManager {

    private static final String CACHE = "cache";
    private static final String DOWNLOAD = "download";
    private static final String TEMPLATE = "template";
    private static final String RECORD = "record";

    private static AppPathManager instance;

    private File root;

    private AppPathManager() {
    }

    public static synchronized AppPathManager getInstance() {
        if (instance == null) {
            instance = new AppPathManager();
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls settle on the same root; getExternalFilesDir
     * returns null when shared storage is unavailable.
     */
    private synchronized File getRoot() {
        if (root == null) {
            Context context = BaseApplication.get();
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        return root;
    }

    private String getDir(String name) {
        File dir = new File(getRoot(), name);
        // Creation is tried on every call, so a directory deleted since the last call is made
        // again. If mkdirs fails, the path is still returned.
        FileUtils.prepareDir(dir);
        return dir.getAbsolutePath();
    }

    /**
     * 图片缓存目录
     */
    public String getCacheDir() {
        return getDir(CACHE);
    }

    /**
     * 安装包下载目录
     */
    public String getDownloadDir() {
        return getDir(DOWNLOAD);
    }

    /**
     * 模板图片目录
     */
    public String getTemplatePath() {
        return getDir(TEMPLATE);
    }

    /**
     * 录音文件目录
     */
    public String getRecordFilePath() {
        return getDir(RECORD);
    }

    /**
     * 清空缓存目录中的文件
     */
    public void clearCache() {
        FileUtils.deleteContents(new File(getCacheDir()));
    }

    /**
     * 重新选择根目录并建好各子目录
     */
    public void resetPaths() {
        // Only the reset is under the lock; the getters after it resolve the root again through
        // the synchronized getRoot.
        synchronized (this) {
            root = null;
        }
        getCacheDir();
        getDownloadDir();
        getTemplatePath();
        getRecordFilePath();
    }
}
