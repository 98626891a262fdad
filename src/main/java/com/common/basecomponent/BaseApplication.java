/*
 * Abstract Application that stores itself in a static field during onCreate so get() can reach it
 * anywhere, and requires subclasses to report build and environment settings; get() returns null
 * until onCreate has run.
 */
package com.common.basecomponent;

import android.app.Application;

public abstract class BaseApplication extends Application {
    protected static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        init();
    }

    private void init() {
    }

    public static BaseApplication get() {
        return instance;
    }



    public abstract void onExitApp();

    public abstract boolean isDebug();

    public abstract boolean isLogDebug();

    public abstract String getAppVersionName();

    public abstract int getAppVersionCode();

    public abstract int getEnvironment();

    public abstract String getApplicationId();

    public abstract String getChannel();
}
