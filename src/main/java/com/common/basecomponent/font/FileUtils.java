/*
 * Static file helpers. They save bitmaps as PNG, either asynchronously with main-thread callbacks
 * or synchronously into the cache directory. Others create directories, download over HTTP on the
 * calling thread, compute folder size and delete contents recursively, name a temporary camera
 * file, and read or write UTF-8 text. The bitmap savers share writeBitmap, and several methods use
 * prepareDir.
 */
package com.common.basecomponent.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * getFolderSize 的单位：字节、KB、MB、GB
     */
    public static final int SIZE_TYPE_B = 1;
    /**
     * Each step up divides the byte count by 1024 once more; getFolderSize treats any other value,
     * SIZE_TYPE_B included, as bytes.
     */
    public static final int SIZE_TYPE_KB = 2;
    public static final int SIZE_TYPE_MB = 3;
    public static final int SIZE_TYPE_GB = 4;

    /**
     * 图片保存过程的回调：onStart、onSuccess、onError 在主线程，onBackground 在保存线程里、文件写完后调用，
     * 它抛出的异常会转到 onError
     */
    public static abstract class BitmapSaveCallback {

        public void onStart() {
        }

        public void onBackground(String fileName, Bitmap bitmap) {
        }

        public abstract void onSuccess(String filePath);

        public abstract void onError(Throwable e);
    }

    /**
     * 在后台线程把图片存为 PNG 到应用的图片目录（外部存储的 Pictures，不可用时为内部 files 目录）
     *
     * @param name 文件名（不含扩展名），为空时用当前毫秒数
     */
    public static void saveBitmap(Context context, final Bitmap bitmap, String name, final BitmapSaveCallback callback) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // A null or empty name falls back to the current milliseconds. An existing file with the
        // same name is overwritten, because FileOutputStream truncates it.
        final File file = new File(dir, (TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name) + ".png");
        // The Handler is bound to the main looper, so onSuccess and onError arrive on the main
        // thread whatever thread called saveBitmap.
        final Handler handler = new Handler(Looper.getMainLooper());
        // onStart runs right here on the calling thread, before the worker thread starts.
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    prepareDir(file.getParentFile());
                    writeBitmap(bitmap, file);
                    // Runs on the worker thread after the file is fully written. If it throws, the
                    // catch delivers that exception to onError and onSuccess is never posted.
                    callback.onBackground(file.getAbsolutePath(), bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final Throwable e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 把图片存为 PNG 到缓存目录，返回路径；失败返回 null
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        // The name comes from the current milliseconds, so two saves in the same millisecond write
        // to the same file. Only IOException is turned into null; other exceptions propagate.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
        try {
            writeBitmap(bitmap, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeBitmap(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // compress reports failure by returning false rather than throwing, so that case
            // becomes an IOException. PNG is lossless, so the quality value of 100 has no effect.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed: " + file);
            }
        } finally {
            // Runs even when compress fails; an error while closing also surfaces as an
            // IOException.
            out.close();
        }
    }

    /**
     * 目录不存在时创建（含上级目录）
     */
    public static void prepareDir(File dir) {
        if (!dir.exists()) {
            // The result of mkdirs is ignored; a directory that could not be created shows up
            // later as an IOException when writing into it.
            dir.mkdirs();
        }
    }

    /**
     * 同步下载 url 到 path（在调用线程上进行），成功返回 true；失败时删除未写完的文件
     */
    public static boolean download(String url, String path) {
        File file = new File(path);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns false before the output file is opened, so nothing
            // is written in that case.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            // Opening the output truncates any existing file at path. The parent directory is not
            // created here, so a missing one fails with an IOException.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            // Also runs for failures before the output was opened, such as a connection error, and
            // in that case deletes any file already at path.
            file.delete();
            return false;
        } finally {
            // disconnect runs on every exit path, including the early return for a status other
            // than 200.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 目录（含子目录）中文件的总大小，按 sizeType（SIZE_TYPE_*）换算，保留两位小数
     */
    public static double getFolderSize(String path, int sizeType) {
        long size = getSize(new File(path));
        double value;
        switch (sizeType) {
            case SIZE_TYPE_KB:
                value = size / 1024.0;
                break;
            case SIZE_TYPE_MB:
                value = size / (1024.0 * 1024);
                break;
            case SIZE_TYPE_GB:
                value = size / (1024.0 * 1024 * 1024);
                break;
            default:
                value = size;
        }
        // Rounded half-up to two decimals. For example, 1,572,864 bytes with SIZE_TYPE_MB gives
        // 1.5, and 1,000,000 bytes gives 0.9536… which rounds to 0.95.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long getSize(File file) {
        // A plain file returns its own length, so a file path also works. A missing path is not a
        // file, listFiles returns null for it, and the size is 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录中的全部文件和子目录，保留目录本身
     */
    public static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first because File.delete removes only empty directories.
            // A failed delete is ignored and the loop carries on.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * 拍照用的临时文件，位于外部存储的 Pictures 应用目录（不可用时为缓存目录）
     */
    public static File getTempFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        prepareDir(dir);
        // Only a name is produced; the file itself is not created here.
        return new File(dir, "temp_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 读取文本文件（UTF-8）
     */
    public static String readFile(String path) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            char[] buffer = new char[4096];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }

    /**
     * 以 UTF-8 写入文本文件（覆盖）
     */
    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        // A relative path with no directory part has no parent, so directory creation is skipped.
        if (file.getParentFile() != null) {
            prepareDir(file.getParentFile());
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
