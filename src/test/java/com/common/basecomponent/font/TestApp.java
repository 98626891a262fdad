package com.common.basecomponent.font;

import com.common.basecomponent.BaseApplication;

/**
 * 测试用的应用：BaseApplication.get() 在 onCreate 后指向它
 */
public class TestApp extends BaseApplication {
    @Override public void onCreate() {
        super.onCreate();
        // the paths are chosen once per process; each test's application has its own files dir
        AppPathManager.getInstance().resetPaths();
    }
    @Override public void onExitApp() { }
    @Override public boolean isDebug() { return true; }
    @Override public boolean isLogDebug() { return true; }
    @Override public String getAppVersionName() { return "1.0"; }
    @Override public int getAppVersionCode() { return 1; }
    @Override public int getEnvironment() { return 0; }
    @Override public String getApplicationId() { return "com.zalderio.fsb"; }
    @Override public String getChannel() { return "test"; }
}
