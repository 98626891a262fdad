/*
 * Offers an app update described by UpdateAppData and reuses an APK already in the download
 * directory when its name matches this version's file name. showUpdate picks one of three paths:
 * install a found package, start a silent download on Wi-Fi when auto-download is requested, or
 * show the dialog whose button starts a user-started download. buildDialog creates the dialog
 * once, then refreshes its texts and left button on every call. A forced update replaces dismissal
 * with exiting the app. findDownloadedApk also deletes the other entries in the download
 * directory, so every lookup has that side effect.
 */
package com.zalderio.fsb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.common.basecomponent.font.ApkInstaller;
import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.font.NetworkUtils;
import com.zalderio.basebusiness.downloader.DownloadRequestBuilder;
import com.zalderio.basebusiness.entity.UpdateAppData;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.ZaldeRioApplication;

import java.io.File;

public class AppUpdateDialog {

    private Dialog dialog;
    private Activity activity;

    private UpdateAppData updateData;

    private String apkFileName, downloadDir;

    private TextView titleView, contentView;
    private Button leftButton, rightButton;

    public AppUpdateDialog(Activity activity, UpdateAppData data) {
        this.updateData = data;
        this.activity = activity;
        this.downloadDir = AppPathManager.getInstance().getDownloadDir();
        // The file name embeds the version number, so findDownloadedApk matches only the package
        // for this version.
        this.apkFileName = "ExampleApp_" + data.getVersionNo() + ".apk";
    }

    public void showUpdate(boolean isAutoDownload) {

        // This lookup deletes the other files in the download directory before the branch is
        // chosen.
        final File file = findDownloadedApk();
        if (file != null) {//安装包已经下载
            buildDialog();
            rightButton.setText("立即更新");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A forced update keeps the non-cancelable dialog on screen while the
                    // installer is launched.
                    if (!updateData.isForceUpdate()) {
                        dialog.dismiss();
                    }
                    installApk(file);
                }
            });
            dialog.show();
        } else if (isAutoDownload && NetworkUtils.isWifiConnected(activity)) {
            // This is a passive download of type TYPE_OPEN, and no dialog is shown on this path.
            startDownload(updateData, false);
        } else {
            buildDialog();
            bindDownloadAction();//绑定下载事件
            dialog.show();
        }
    }

    /**
     * The dialog is shown only when the package already exists; with nothing downloaded the call
     * does nothing. Its button installs without dismissing.
     */
    public void showDownloadedUpdate() {
        final File file = findDownloadedApk();
        if (file != null) {
            buildDialog();
            contentView.setText("已在WIFI下准备好安装包\n" + updateData.getContent());
            rightButton.setText("立即更新");
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApk(file);
                }
            });
            dialog.show();
        }
    }

    /**
     * 创建新版本提示对话框
     */
    private void buildDialog() {
        // Views are looked up only on the first call. Later calls reuse them and only refresh
        // texts and listeners.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.customDialog);
            dialog.setContentView(R.layout.layout_update_app_dialog);
            contentView = (TextView) dialog.findViewById(R.id.tv_message);
            leftButton = (Button) dialog.findViewById(R.id.btnLeft);
            titleView = (TextView) dialog.findViewById(R.id.tv_title);
            rightButton = (Button) dialog.findViewById(R.id.btnRight);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The width is 86% of the display width; for example, a 1080-pixel display gives (int)
            // 928.8 = 928.
            attributes.width = (int) (display.getWidth() * 0.86);
        }

        // This resets the right button, which bindDownloadAction may have disabled and relabelled
        // during a forced download.
        rightButton.setText("立即更新");
        rightButton.setEnabled(true);
        titleView.setText("检测到新版本V" + updateData.getVersionNo());
        contentView.setText(updateData.getContent());

        // Both branches show the left button; only its label and action differ.
        if (updateData.isForceUpdate()) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText("退出");
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZaldeRioApplication.get().onExitApp();
                }
            });
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText("稍后再说");
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 绑定下载事件
     */
    private void bindDownloadAction() {
        rightButton.setText("立即更新");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An optional update closes the dialog and downloads in the background. A forced
                // update keeps the dialog open, disables the button and shows a downloading label.
                if (!updateData.isForceUpdate()) {
                    dialog.dismiss();
                } else {
                    rightButton.setEnabled(false);
                    rightButton.setText("正在下载");
                }
                startDownload(updateData, true);
            }
        });
    }

    /**
     * isActiceDownload selects TYPE_INSTALL for user-started downloads and TYPE_OPEN for silent
     * Wi-Fi ones. The download URL serves as the task ID.
     */
    private void startDownload(UpdateAppData data, boolean isActiceDownload) {
        new DownloadRequestBuilder(activity)
                .setTaskId(data.getDownUrl())
                .setActive(isActiceDownload)
                .setDirectory(downloadDir)
                .setFileName(apkFileName)
                .setTitle("示例应用")
                .setType(isActiceDownload ? DownloadRequestBuilder.TYPE_INSTALL : DownloadRequestBuilder.TYPE_OPEN)
                .start();
    }

    /**
     * 查找已下载的当前版本安装包，并删除下载目录中的其他文件
     */
    public File findDownloadedApk() {
        File result = null;
        File[] files = new File(downloadDir).listFiles();
        if (files != null && files.length >= 0) {
            // Every entry that is not a regular file named exactly apkFileName gets delete(). The
            // matching file is kept and returned, and when none exists the result is null.
            for (int i = files.length - 1; i >= 0; i--) {
                File file = files[i];
                String name = file.getName();
                if (!file.isFile() || TextUtils.isEmpty(apkFileName) || !name.equals(apkFileName)) {
                    file.delete();
                } else {
                    result = file;
                }
            }
        }
        return result;
    }

    /**
     * 安装新版本
     *
     * @param file 安装包文件
     */
    private void installApk(File file) {
        ApkInstaller.install(activity, file.getAbsolutePath());
    }
}
