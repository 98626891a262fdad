/*
 * Pairs each launched Intent with a callback. launchForResult uses a new request code, counting up
 * from 40001, and stores the callback under it. dispatchResult, fed from onActivityResult, calls
 * the matching callback once and removes it, and codes with no stored callback are ignored.
 */
package com.common.basecomponent.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * @描述: 操作startActivityForResult类似的操作工具
 */
public class ActivityResultHelper {
    private int requestCode = 40000;
    private Activity activity;
    private SparseArray<ResultCallback> callbacks;

    public ActivityResultHelper(Activity activity) {
        this.activity = activity;
        callbacks = new SparseArray<ResultCallback>();
    }

    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        if (callbacks.get(requestCode) != null) {
            callbacks.get(requestCode).onResult(resultCode, data);
            callbacks.remove(requestCode);
        }
    }

    public void launchForResult(Intent intent, ResultCallback callback) {
        requestCode++;
        activity.startActivityForResult(intent, requestCode);
        callbacks.put(requestCode, callback);
    }

    public interface ResultCallback {

        void onResult(int resultCode, Intent data);
    }
}
