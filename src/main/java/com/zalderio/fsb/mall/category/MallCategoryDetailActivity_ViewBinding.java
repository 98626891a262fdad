/*
 * Binds the tab-strip container and content frame of a MallCategoryDetailActivity to its fields
 * from a given root view, and clears them again on unbind. The constructor throws if either view
 * is missing or has the wrong type. unbind may be called only once, because a second call throws
 * IllegalStateException.
 */
package com.zalderio.fsb.mall.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class MallCategoryDetailActivity_ViewBinding<T extends MallCategoryDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MallCategoryDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlTablayout = Utils.findRequiredViewAsType(source, R.id.rl_tablayout, "field 'rlTablayout'", RelativeLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlTablayout = null;
        target.contentLayout = null;

        this.target = null;
    }
}
