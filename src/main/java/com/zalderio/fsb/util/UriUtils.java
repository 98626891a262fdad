/*
 * Turns a Uri into a local file path: file Uris give their path directly, and content Uris first
 * try the media DATA column, otherwise their bytes are copied into the cache directory.
 */
package com.zalderio.fsb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri与文件路径的转换
 */
public class UriUtils {

    /**
     * file:// 直接取路径；content:// 先查媒体库的DATA列，查不到时复制到缓存目录后返回副本的路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // A DATA value is used only if that file exists; otherwise the code falls through
                // to copying.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // 没有DATA列时按流复制
        } finally {
            // The cursor is closed in finally on both the return path and the fall-through path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // The name has no extension and is made distinct by the current milliseconds.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any I/O failure yields null, the same as a Uri whose stream cannot be opened.
            return null;
        }
    }
}
