/*
 * Wires GoodSolutionFragment to its layout. The constructor looks up the action bar and both
 * buttons by id, keeps the share and delete views, and attaches click listeners that call share()
 * and delete(). unbind later nulls the fields and detaches those listeners.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class GoodSolutionFragment_ViewBinding<T extends GoodSolutionFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View shareView;
    private View deleteView;

    @UiThread
    public GoodSolutionFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'share'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        shareView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable
        // runnable runs on the main thread, so a fast double tap triggers share() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'delete'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llAction = null;
        target.btnShare = null;
        target.btnDelete = null;

        shareView.setOnClickListener(null);
        shareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        this.target = null;
    }
}
