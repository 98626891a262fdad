package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Stand-in for bilibili Boxing's entry point (com.bilibili.boxing), which no registry serves.
 * Builds the intent that opens a picker activity with a {@link BoxingConfig}, starts it for a
 * result, and reads the picked media back from the result.
 */
public class Boxing {
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final Intent mIntent;

    private Boxing(BoxingConfig config) {
        mIntent = new Intent();
        mIntent.putExtra(EXTRA_CONFIG, config);
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /** The picker activity to open. */
    public Boxing withIntent(Context context, Class<?> cls) {
        mIntent.setClass(context, cls);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    /** The picked media from a picker's result, or null. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
