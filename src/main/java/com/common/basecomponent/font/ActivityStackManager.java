/*
 * Singleton list of activities kept in insertion order. addActivity ignores an activity that is
 * already present, so size counts each one once. removeActivity for an activity that is not
 * present changes nothing.
 */
package com.common.basecomponent.font;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的 Activity（BaseActivity 创建时加入、销毁时移除）
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    /**
     * Holds strong references, so an activity stays reachable until removeActivity is called for
     * it.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int size() {
        return activities.size();
    }
}
