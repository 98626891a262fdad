/*
 * Requests several runtime permissions through RxPermissions and reports one combined result. The
 * fluent setters, several of them aliases, store the permissions, denial message and callback, so
 * request() must come last because it reads them when it subscribes. Each per-permission result
 * from requestEach is folded into a granted flag and a rationale flag, and on completion or error
 * a toast may show the message before the callback gets both flags.
 */
package com.zalderio.fsb.permission;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

/**
 * 运行时权限申请。一次申请多个权限，全部授予才算授予；被拒绝时可提示一句话。
 * 结果由RxPermissions收取，Activity无需处理onRequestPermissionsResult。
 */
public class PermissionHelper {

    public interface PermissionCallback {
        /**
         * @param granted       是否全部授予
         * @param showRationale 被拒绝的权限中是否有应向用户说明理由的(未勾选"不再询问")
         */
        void onResult(boolean granted, boolean showRationale);
    }

    private Activity activity;
    private boolean showDeniedMessage;
    /**
     * Starts as an empty array rather than null, so calling request() before setting permissions
     * passes an empty array to requestEach.
     */
    private String[] permissions = new String[0];
    private String deniedMessage;
    private PermissionCallback callback;

    public PermissionHelper(Activity activity) {
        this(activity, true);
    }

    /**
     * @param showDeniedMessage 被拒绝时是否提示deniedMessage
     */
    public PermissionHelper(Activity activity, boolean showDeniedMessage) {
        this.activity = activity;
        this.showDeniedMessage = showDeniedMessage;
    }

    public PermissionHelper requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        return requestPermissions(permissions);
    }

    public PermissionHelper setPermissions(String... permissions) {
        return requestPermissions(permissions);
    }

    public PermissionHelper setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionHelper deniedTip(String deniedMessage) {
        return setDeniedMessage(deniedMessage);
    }

    public PermissionHelper deniedMessage(String deniedMessage) {
        return setDeniedMessage(deniedMessage);
    }

    public PermissionHelper setRationale(String deniedMessage) {
        return setDeniedMessage(deniedMessage);
    }

    public PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionHelper callback(PermissionCallback callback) {
        return setCallback(callback);
    }

    public void request() {
        new RxPermissions(activity).requestEach(permissions).subscribe(new Subscriber<Permission>() {
            // Starts true and only becomes false on a denied permission or an error, so a stream
            // that ends without any item reports granted.
            boolean granted = true;
            boolean showRationale;

            @Override
            public void onNext(Permission permission) {
                if (!permission.granted) {
                    granted = false;
                    // OR-ed so that one denied permission that still allows a rationale makes the
                    // whole result true; e.g. camera denied with rationale and storage denied with
                    // "never ask" gives granted=false, showRationale=true.
                    showRationale |= permission.shouldShowRequestPermissionRationale;
                }
            }

            @Override
            public void onCompleted() {
                // The toast needs all three: something denied, the constructor flag (true by
                // default) and a non-empty message.
                if (!granted && showDeniedMessage && !TextUtils.isEmpty(deniedMessage)) {
                    Toast.makeText(activity, deniedMessage, Toast.LENGTH_SHORT).show();
                }
                if (callback != null) {
                    callback.onResult(granted, showRationale);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error is reported through the completion path as a denial, so the callback
                // runs once either way.
                granted = false;
                onCompleted();
            }
        });
    }
}
