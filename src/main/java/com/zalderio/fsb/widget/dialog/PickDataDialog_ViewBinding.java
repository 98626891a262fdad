/*
 * Wires PickDataDialog's annotated fields to views found by id in source and installs a debouncing
 * click listener on the OK button that calls OnBtnOkClicked. unbind reverses this once by nulling
 * each bound field and removing the listener, and a second unbind throws IllegalStateException.
 */
package com.zalderio.fsb.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.pickerview.lib.WheelView;
import com.zalderio.fsb.R;

public class PickDataDialog_ViewBinding<T extends PickDataDialog> implements Unbinder {
    protected T target;

    private View btnOkView;

    @UiThread
    public PickDataDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup names the field in its error text, so a missing or wrongly typed view can be
        // traced.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'OnBtnOkClicked'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        // This reference is kept so unbind can remove the listener after target.btnOk is cleared.
        btnOkView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps calls
        // OnBtnOkClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBtnOkClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.llContent = null;
        target.wheelView = null;
        target.btnOk = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;

        // Clearing target makes any later unbind call throw.
        this.target = null;
    }
}
