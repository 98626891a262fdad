/*
 * Binds the holder's icon ImageView from the item view by id when constructed, and clears it again
 * in unbind; each binding instance serves one holder and one unbind call.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ActionProductAdapter$ActionProductViewHolder_ViewBinding<T extends ActionProductAdapter.ActionProductViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ActionProductAdapter$ActionProductViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;

        this.target = null;
    }
}
