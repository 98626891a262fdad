/*
 * Binds ShopLocationViewHolder's tvLocation field to the tv_location view and releases it on
 * unbind.
 */
package com.zalderio.fsb.mall.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ShopLocationAdapter$ShopLocationViewHolder_ViewBinding<T extends ShopLocationAdapter.ShopLocationViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ShopLocationAdapter$ShopLocationViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if tv_location is absent from the item view or is not a TextView.
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvLocation = null;

        this.target = null;
    }
}
