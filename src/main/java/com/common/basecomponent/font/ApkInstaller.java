/*
 * Static helpers that build and start intents for other apps: installing a package file, checking
 * for and launching one fixed target package, and opening the dialer. Each intent started here
 * carries FLAG_ACTIVITY_NEW_TASK, so a non-activity context such as the application can start it.
 */
package com.common.basecomponent.font;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.common.basecomponent.BaseApplication;

import java.io.File;

/**
 * 安装包与外部应用
 */
public class ApkInstaller {

    /**
     * 目标应用（微信）的包名
     */
    private static final String TARGET_PACKAGE = "com.tencent.mm";

    /**
     * 打开系统安装界面安装 apkPath
     */
    public static void install(Context context, String apkPath) {
        context.startActivity(getInstallIntent(context, apkPath));
    }

    /**
     * 安装 apkPath 的 Intent；Android 7.0 起经 FileProvider（authority 为 applicationId + ".provider"）授权读取
     */
    public static Intent getInstallIntent(Context context, String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    BaseApplication.get().getApplicationId() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    public static boolean isTargetAppInstalled(Context context) {
        return isPackageInstalled(context, TARGET_PACKAGE);
    }

    public static void openTargetApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(TARGET_PACKAGE);
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, and in that case nothing is started.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which gives the false result.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
