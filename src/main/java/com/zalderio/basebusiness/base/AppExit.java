/*
 * Holds a process-wide exit flag, kills the current process on demand, and offers a one-shot
 * screen-off receiver. The flag is only stored and read here. ScreenOffReceiver registers in its
 * constructor and unregisters itself after the first broadcast it gets, so unregister() is needed
 * only if the context goes away first.
 */
package com.zalderio.basebusiness.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 提供应用退出相关的功能
 */
public class AppExit {

    /**
     * 标示APP是否处于进行推出状态
     */
    private static boolean sExiting = false;

    /**
     * 标示程序是否真正退出
     */
    public static boolean isExiting() {
        return sExiting;
    }

    public static void setExiting(boolean isClosing) {
        sExiting = isClosing;
    }

    /**
     * 关闭进程
     */
    public static void exitProcess() {
        // Kills this process by its own pid, so no code after the call should be expected to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 接收屏幕关闭广播的对象，收到任意广播后注销自身
     */
    public static class ScreenOffReceiver {

        private final Context mContext;
        private BroadcastReceiver mReceiver;

        public ScreenOffReceiver(final Context context, final ScreenOffListener listener) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext = context;
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // A null intent is compared against the empty string, so it counts as a
                    // non-matching action and the listener is skipped.
                    if (Intent.ACTION_SCREEN_OFF.equals(intent != null ? intent.getAction() : "")
                            && listener != null) {
                        listener.onScreenOff();
                    }
                    ctx.unregisterReceiver(this);
                    // Nulling the field turns a later unregister() into a no-op; unregistering the
                    // same receiver twice would throw IllegalArgumentException.
                    mReceiver = null;
                }
            };
            context.registerReceiver(mReceiver, filter);
        }

        /**
         * 注销尚未收到广播的接收器，应在注册所用的 Context 销毁前调用
         */
        public void unregister() {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }

        public interface ScreenOffListener {

            void onScreenOff();
        }
    }
}
