/*
 * Tracks soft keyboard show and hide for one view at a time through a single global layout
 * listener and static fields. attach hooks the listener and resets state, register sets the
 * receiver, and release unhooks the listener and clears the receiver. Since attach calls release,
 * which clears the listener, register must be called after attach.
 */
package com.zalderio.fsb.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：比较根布局可见区域和屏幕高度，差值超过屏幕的1/4视为键盘弹出。
 * 同一时间只跟踪一个页面。
 */
public class KeyboardHeightHelper {

    public interface KeyboardHeightListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private static View rootView;
    private static KeyboardHeightListener listener;
    private static boolean keyboardShown;

    private static final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            // E.g. a root height of 2000 and a visible bottom of 1200 give 800, which is above
            // 500, so the keyboard counts as shown.
            int keyboardHeight = screenHeight - visible.bottom;
            boolean shown = keyboardHeight > screenHeight / 4;
            // Only a change of state is reported, so repeated layouts with the keyboard open fire
            // once.
            if (listener == null || shown == keyboardShown) {
                return;
            }
            keyboardShown = shown;
            if (shown) {
                listener.onKeyboardShown(keyboardHeight);
            } else {
                listener.onKeyboardHidden();
            }
        }
    };

    public static void attach(Activity activity, View view) {
        release();
        rootView = view != null ? view : activity.getWindow().getDecorView();
        keyboardShown = false;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void register(KeyboardHeightListener keyboardHeightListener) {
        listener = keyboardHeightListener;
    }

    public static void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        rootView = null;
        listener = null;
    }
}
