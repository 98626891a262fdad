/*
 * Connects MallShopListActivity's drawer and location fields to views found by id in source, and
 * clears them again on unbind. Each binding can be unbound only once.
 */
package com.zalderio.fsb.mall.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class MallShopListActivity_ViewBinding<T extends MallShopListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MallShopListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and names the field in the message.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", FrameLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // On a second unbind, target is already null, so the call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.drawer = null;
        target.location = null;

        this.target = null;
    }
}
