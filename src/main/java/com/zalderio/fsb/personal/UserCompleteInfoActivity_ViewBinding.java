/*
 * Connects UserCompleteInfoActivity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it in the activity. It also wires the start button
 * to onStartWeightClicked through a debouncing click listener. unbind undoes all of this by
 * clearing the fields and the listener, and it may be called only once.
 */
package com.zalderio.fsb.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.RulerView;

public class UserCompleteInfoActivity_ViewBinding<T extends UserCompleteInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener from the same view.
     */
    private View startWeightView;

    @UiThread
    public UserCompleteInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view has another type; the string names
        // the field in that error message.
        target.cbxGender = Utils.findRequiredViewAsType(source, R.id.cbx_gender, "field 'cbxGender'", AppCompatCheckBox.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.rvHeight = Utils.findRequiredViewAsType(source, R.id.rv_height, "field 'rvHeight'", RulerView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.rvYear = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'rvYear'", RulerView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RulerView.class);
        target.rdgTarget = Utils.findRequiredViewAsType(source, R.id.rdg_target, "field 'rdgTarget'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_start_weight, "method 'onStartWeightClicked'");
        startWeightView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a burst of
        // taps does not send several update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartWeightClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cbxGender = null;
        target.tvHeight = null;
        target.rvHeight = null;
        target.tvYear = null;
        target.rvYear = null;
        target.tvMonth = null;
        target.rvMonth = null;
        target.rdgTarget = null;

        // Removing the listener drops its reference to the activity, so the view no longer calls
        // back into it.
        startWeightView.setOnClickListener(null);
        startWeightView = null;

        this.target = null;
    }
}
