/*
 * Turns fragment lifecycle events and ViewPager visibility hints into a single visible/invisible
 * signal. The fragment forwards onActivityCreated, setUserVisibleHint, onResume and onPause. A
 * hint is dispatched only once the activity is created and while the fragment is resumed. dispatch
 * drops repeats and reports firstTime on the first visible transition unless data came from cache.
 */
package com.common.basecomponent.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载：把 setUserVisibleHint 和 onResume/onPause 合成“对用户可见/不可见”的回调，
 * 可见性改变时回调 LazyCallback.onLazyVisible，第一次可见时 firstTime 为 true。
 */
public class LazyLoader {

    private final Fragment fragment;
    private final LazyCallback callback;

    /**
     * Until this is set, hints and resumes dispatch nothing.
     */
    private boolean activityCreated;
    private boolean resumed;
    /**
     * Last dispatched visibility. It starts false, so an onPause before any visible event produces
     * no callback.
     */
    private boolean visible;
    private boolean enabled;
    /**
     * Set on the first visible dispatch and never reset.
     */
    private boolean loaded;
    private boolean useCache;

    public LazyLoader(Fragment fragment, LazyCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void onActivityCreated() {
        activityCreated = true;
    }

    /**
     * 由 setUserVisibleHint 调用（ViewPager 中切换页面）
     */
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // 收到过可见性提示，才按提示懒加载
        enabled = true;
        // Hints that arrive before onActivityCreated or while paused are not replayed; onResume
        // reads getUserVisibleHint instead.
        if (activityCreated && resumed) {
            dispatch(isVisibleToUser);
        }
    }

    public void onResume() {
        resumed = true;
        // A hidden fragment, for example after FragmentTransaction.hide, is not reported visible
        // on resume.
        if (activityCreated && fragment.getUserVisibleHint() && !fragment.isHidden()) {
            dispatch(true);
        }
    }

    public void onPause() {
        resumed = false;
        // Sent even if the activity was never created; dispatch ignores it when the fragment is
        // already invisible.
        dispatch(false);
    }

    /**
     * true 时数据从缓存恢复，第一次可见不算首次加载
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * 是否按 setUserVisibleHint 懒加载（ViewPager 中的页面）
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 是否已经可见过
     */
    public boolean isLoaded() {
        return loaded;
    }

    private void dispatch(boolean isVisible) {
        // Repeated signals with the same visibility produce no callback, for example onResume
        // after a visible hint has already been dispatched.
        if (visible == isVisible) {
            return;
        }
        visible = isVisible;
        boolean firstTime = false;
        if (isVisible && !loaded) {
            loaded = true;
            // With useCache true, the first visible dispatch reports firstTime false but still
            // sets loaded, so no later dispatch ever reports true.
            firstTime = !useCache;
        }
        callback.onLazyVisible(isVisible, firstTime);
    }

    public interface LazyCallback {

        void updateUseCache(boolean useCache);

        boolean isLazyEnabled();

        boolean isLazyLoaded();

        /**
         * 只改 Fragment 的 userVisibleHint，不再通知 LazyLoader
         */
        void setVisibleHint(boolean isVisibleToUser);

        void onLazyVisible(boolean visible, boolean firstTime);
    }
}
