/*
 * Fills the three view fields of a TemplateBgTitleAdapter holder with the views found by id in the
 * item layout, and sets them back to null on unbind.
 */
package com.zalderio.fsb.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class TemplateBgTitleAdapter$TemplateHolder_ViewBinding<T extends TemplateBgTitleAdapter.TemplateHolder>
        implements Unbinder {

    protected T target;

    @UiThread
    public TemplateBgTitleAdapter$TemplateHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has a
        // different type, so a layout that does not match fails as soon as the holder is built.
        target.ivTemplate = Utils.findRequiredViewAsType(source, R.id.iv_template, "field 'ivTemplate'", ImageView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivTemplate = null;
        target.ivSelect = null;
        target.tvName = null;
        this.target = null;
    }
}
