/*
 * Downloads files in the background for requests started by DownloadRequestBuilder. onStartCommand
 * records each new task by taskId, shows a progress notification when the task is active, and
 * submits a DownloadTask to a three-thread pool. Workers stream each response into a .tmp file and
 * report progress, failure or completion as Messages to a main-thread Handler. The handler updates
 * the notification, removes finished tasks, installs or broadcasts on completion, and stops the
 * service once no task is left. The maps are keyed by taskId and are touched only from main-thread
 * callbacks.
 */
package com.zalderio.basebusiness.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.common.basecomponent.font.ApkInstaller;
import com.common.basecomponent.http.HttpUtils;
import com.zalderio.basebusiness.R;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateDownloadService extends Service {

    /**
     * Message.what codes sent from the workers to the handler; MSG_COMPLETE is also the status
     * value put into the completion broadcast.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_FAILED = 2;
    public static final int MSG_COMPLETE = 3;
    public static final String TAG = UpdateDownloadService.class.getSimpleName();
    private NotificationManager notificationManager;
    private Context context;
    /**
     * At most three downloads run at once; any further tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private Map<String, Notification> notifications = new HashMap<>();
    private Map<String, DownloadInfo> tasks = new HashMap<>();
    private Map<String, WeakReference<RemoteViews>> remoteViews = new HashMap<>();
    /**
     * Each notification takes the current value and then increments it, so tasks running together
     * get distinct notification ids and distinct PendingIntent request codes.
     */
    private int nextNotificationId = 2147473647;

    /**
     * Created with no Looper argument while the service is being constructed, so it runs on the
     * main thread; workers only post messages here and never touch the maps themselves.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
            switch (msg.what) {
                case MSG_PROGRESS:
                    if (null != downloadInfo && downloadInfo.isActive()) {
                        Notification notification = notifications.get(downloadInfo.getTaskId());
                        // With progress 42, the bar is set to 42 of 100 and the text to 42%; the
                        // stored Notification is then posted again under the same id.
                        remoteViews.get(downloadInfo.getTaskId()).get().setProgressBar(
                                R.id.update_notification_progressbar, 100,
                                downloadInfo.getProgress(), false);
                        remoteViews.get(downloadInfo.getTaskId()).get().setTextViewText(
                                R.id.update_notification_progresstext,
                                downloadInfo.getProgress() + "%");
                        notificationManager.notify(downloadInfo.getNotificationId(),
                                notification);
                    }
                    break;
                case MSG_FAILED:
                    if (null != downloadInfo && downloadInfo.isActive()) {
                        remoteViews.get(downloadInfo.getTaskId()).get().setTextViewText(
                                R.id.update_notification_progresstext, "下载失败");
                        notificationManager.notify(downloadInfo.getNotificationId(),
                                notifications.get(downloadInfo.getTaskId()));
                    }
                    if (null != downloadInfo) {
                        // Deletes the partial file the worker wrote to, named fullPath plus .tmp;
                        // removing the taskId lets the same task be requested again.
                        new File(downloadInfo.getFullPath() + ".tmp").delete();
                        tasks.remove(downloadInfo.getTaskId());
                    }

                    // When no task is left, every notification is cancelled, including this failed
                    // one, and the service stops.
                    if (tasks.size() == 0) {
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                        stopSelf();
                    }
                    break;
                case MSG_COMPLETE:
                    // Removed before the emptiness check below, so this task already counts as
                    // finished.
                    tasks.remove(downloadInfo.getTaskId());
                    if (null != downloadInfo && downloadInfo.isActive()) {
                        notificationManager.cancel(downloadInfo.getNotificationId());
                    }

                    // Install-type downloads go to the installer for the finished file; other
                    // types notify listeners through sendStatusBroadcast.
                    if (downloadInfo.getType() == DownloadRequestBuilder.TYPE_INSTALL) {
                        ApkInstaller.install(context, downloadInfo.getFullPath());
                    } else {
                        // The url field, the hash of the taskId, is what goes into the broadcast's
                        // taskId extra.
                        sendStatusBroadcast(downloadInfo.getUrl(), msg.what);
                    }
                    if (tasks.size() == 0) {
                        stopSelf();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Broadcasts ACTION_DOWNLOAD with the given id and status; in this class only the handler's
     * completion path calls it.
     */
    public void sendStatusBroadcast(String taskId, int status) {
        Intent intent = new Intent(DownloadRequestBuilder.ACTION_DOWNLOAD);
        intent.putExtra("taskId", taskId);
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            DownloadInfo downloadInfo = intent.getParcelableExtra("download_info");
            // A taskId that is already in the map is ignored, so repeating a request while it runs
            // starts nothing new.
            if (null != downloadInfo && !tasks.containsKey(downloadInfo.getTaskId())) {
                if (downloadInfo.isActive()) {
                    downloadInfo.setNotificationId(showNotification(downloadInfo));
                }
                tasks.put(downloadInfo.getTaskId(), downloadInfo);
                executor.submit(new DownloadTask(downloadInfo));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private int showNotification(DownloadInfo downloadInfo) {

        int notificationId = nextNotificationId++;
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.layout_download_notification);
        this.remoteViews.put(downloadInfo.getTaskId(), new WeakReference<>(remoteViews));

        // The notification id doubles as the PendingIntent request code, so each task keeps its
        // own content intent under FLAG_UPDATE_CURRENT; tapping the notification fires the install
        // intent for the target path.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.ic_app_downloading))
                .setSmallIcon(R.drawable.ic_app_downloading)
                .setTicker("开始下载" + downloadInfo.getTitle()).setWhen(new Date().getTime())
                .setContentIntent(
                        PendingIntent.getActivity(this, notificationId,
                                ApkInstaller.getInstallIntent(context, downloadInfo.getFullPath()),
                                PendingIntent.FLAG_UPDATE_CURRENT))
                .setCustomContentView(remoteViews);
        Notification notification = builder.build();
        remoteViews.setProgressBar(R.id.update_notification_progressbar, 100, 0, false);
        remoteViews.setTextViewText(R.id.download_name, downloadInfo.getTitle());
        remoteViews.setImageViewResource(R.id.download_icon, R.drawable.ic_app_downloading);
        remoteViews.setTextViewText(R.id.update_notification_progresstext, "0%");
        // FLAG_NO_CLEAR keeps the user's clear-all action from removing the progress notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        notifications.put(downloadInfo.getTaskId(), notification);
        return notificationId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // shutdown accepts no new tasks but lets running and queued downloads finish.
            executor.shutdown();
        } catch (Exception e) {
        }
        // Drops any messages already queued, so handleMessage does not run them against the
        // cleared maps.
        handler.removeCallbacksAndMessages(null);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        tasks.clear();

    }

    class DownloadTask implements Runnable {

        DownloadInfo downloadInfo;

        public DownloadTask(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void run() {

            download(downloadInfo);

        }

        private void download(DownloadInfo downloadInfo) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // The taskId is the address that is fetched; a null body is reported as a failure.
                ResponseBody response = HttpUtils.fetchResponse(downloadInfo.getTaskId());
                if (null == response) {
                    Message msg = Message.obtain(handler, MSG_FAILED, downloadInfo);
                    msg.sendToTarget();
                    return;
                }
                is = response.byteStream();
                String fullPath = downloadInfo.getFullPath();
                // Bytes go to a .tmp sibling first, so the final path appears only after the
                // stream ends without error.
                File file = new File(fullPath + ".tmp");
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int readLength = 0;
                int bytesSum = 0;
                int progress = 0;
                // OkHttp reports -1 when the length is unknown; then progress keeps its old value
                // and no progress messages are sent.
                long contentLength = response.contentLength();

                while ((readLength = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, readLength);
                    bytesSum += readLength;
                    // With contentLength 1,000,000, progress is 25 at 250,000 bytes, which is odd
                    // and not posted, and 26 at 260,000 bytes, which is posted. Posting only
                    // changed, even values keeps progress messages to about 50 per download.
                    progress = contentLength > 0 ? (int) (bytesSum * 100.0f / contentLength)
                            : downloadInfo.getProgress();
                    if (progress != downloadInfo.getProgress() && progress % 2 == 0) {
                        downloadInfo.setProgress(progress);
                        Message msg = Message.obtain(handler, MSG_PROGRESS, downloadInfo);
                        msg.sendToTarget();
                    }
                }
                // 将文件流写入到空间
                fos.flush();
                // The .tmp file is renamed to fullPath before the completion message is sent, so
                // the handler installs or reports the file at its final name.
                file.renameTo(new File(fullPath));
                Message msg = Message.obtain(handler, MSG_COMPLETE, downloadInfo);
                msg.sendToTarget();

            } catch (IOException e) {
                // An I/O error mid-stream is reported as a failure, and the handler then deletes
                // the .tmp file.
                Message msg = Message.obtain(handler, MSG_FAILED, downloadInfo);
                msg.sendToTarget();
            } finally {
                // Both streams are closed whether the download succeeded or failed; errors from
                // closing are only printed.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
