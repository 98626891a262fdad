/*
 * Static helpers for the tracking code: text reads and writes on files and streams, file and
 * directory creation and deletion, and device, permission, version and time lookups through an
 * Android Context. Failures are logged or printed and turned into empty, null or false results
 * instead of thrown, so callers must check what comes back.
 */
package com.zalderio.tracking.c;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * FileUtils
 * <p>Helpers for files, IO and device information</p>
 */
public class FileUtils {

    /**
     * Check if has specify permission
     */
    public static boolean hasPermission(Context context, String permission) {
        // Granted if either the process calling in over IPC or this app itself holds the
        // permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * get current time
     */
    public static String currentTime() {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe; it uses
        // the default locale and time zone and a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Check if the file is exists
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * create file
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        // True only when the file was absent and createNewFile did not throw; an existing file, or
        // a missing parent directory that makes createNewFile throw, gives false.
        if (!file.exists()) {
            try {
                file.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * create dir
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir creates only the last path segment, and the method returns true on every path,
            // so the result does not show whether the directory exists.
            dir.mkdir();
        }
        return true;
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks and decodes it as UTF-8 once at the
     * end, so multi-byte characters split across chunks stay intact; an IOException gives null,
     * and the stream is not closed here.
     */
    public static String readStream(InputStream is) {
        String res = null;
        try {
            byte[] buffer = new byte[1024];
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            while ((len = bis.read(buffer, 0, 1024)) != -1) {
                bos.write(buffer, 0, len);
                bos.flush();
            }
            bos.close();
            res = bos.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * read file data
     */
    public static String readFile(String path) {
        BufferedReader reader = null;
        try {
            // A missing file or a directory makes the constructor throw, and the method then
            // returns an empty string; bytes are decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
        } catch (FileNotFoundException e1) {
            Log.d("", "", e1);
        }

        if (reader == null)
            return "";

        StringBuilder out = new StringBuilder();
        String line;
        try {
            // readLine strips line terminators and none are added back, so a file with lines a and
            // b returns "ab"; a read error returns what was read before it.
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
        } catch (IOException e1) {
            Log.d("", "", e1);
        } finally {
            try {
                reader.close();
            } catch (IOException e1) {
                Log.d("", "", e1);
            }
        }
        return out.toString();
    }

    /**
     * write string to file
     */
    public static void writeFile(String path, String data) {
        FileOutputStream fos = null;
        try {
            // Opening without append truncates an existing file, so data replaces its contents;
            // bytes use the platform default charset, and any failure, including null data, is
            // only logged.
            fos = new FileOutputStream(path);
            fos.write(data.getBytes());
        } catch (Exception e) {
            Log.e(Config.LOG_TAG, e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.e(Config.LOG_TAG, e.toString());
                }
            }
        }
    }

    /**
     * Get a unique Id to identify the device.
     */
    public static String getUniqueId(Context context) {
        String uniqueId = getDeviceId2(context);
        // Falls back to the Android ID when getDeviceId2 signals no device ID with an empty
        // string.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = getAndroidId(context);
        }
        return uniqueId;
    }

    /**
     * Use build-in function get device Id
     */
    public static String getDeviceId2(Context context) {
        String id = "";
        // Without READ_PHONE_STATE, with a null ID, or on any exception from the telephony call,
        // the result is an empty string, never null.
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm.getDeviceId();
                if (id == null) {
                    id = "";
                }
            } catch (Exception e) {
                Log.e(Config.LOG_TAG, e.toString());
                id = "";
            }
        }
        return id;
    }

    /**
     * get android id
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * get version name
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkName = context.getPackageName();
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Config.LOG_TAG, e.toString());
        }
        return versionName;
    }

    /**
     * delete file
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        // File.delete removes a file or an empty directory and reports failure only through its
        // return value, which is not used here.
        file.delete();
    }

    /**
     * 删除文件夹及其中的文件
     */
    public static void deleteDir(File sexydir) {
        if (sexydir == null || !sexydir.exists() || !sexydir.isDirectory())
            return;
        // Depth-first: children are removed before the directory itself, because File.delete fails
        // on a directory that still has entries.
        for (File file : sexydir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDir(file);
            }
        }
        sexydir.delete();
    }

    /**
     * 清空文件夹内文件
     */
    public static void clearDir(File sexydir) {
        if (sexydir == null || !sexydir.exists() || !sexydir.isDirectory())
            return;
        // Same traversal as deleteDir, but the directory passed in is kept, so it ends up empty
        // rather than gone.
        for (File file : sexydir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDir(file);
            }
        }
    }

}
