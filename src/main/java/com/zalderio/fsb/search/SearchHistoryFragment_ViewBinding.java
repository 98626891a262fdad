/*
 * Binds SearchHistoryFragment's two tag containers and its history block to the fragment's fields,
 * and routes the clear-history button to onClearClicked. unbind nulls those fields and detaches
 * the listener. The button has no fragment field, so its view is kept here only so that unbind can
 * reach it.
 */
package com.zalderio.fsb.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.google.android.flexbox.FlexboxLayout;

public class SearchHistoryFragment_ViewBinding<T extends SearchHistoryFragment> implements Unbinder {
    protected T target;

    private View view2131624340;

    @UiThread
    public SearchHistoryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class, failing with the given description
        // if it does not match.
        target.mHistory = Utils.findRequiredViewAsType(source, R.id.fbl_search_history, "field 'mHistory'", FlexboxLayout.class);
        target.mRecommend = Utils.findRequiredViewAsType(source, R.id.fbl_search_recommend, "field 'mRecommend'", FlexboxLayout.class);
        target.mHistoryLayout = Utils.findRequiredView(source, R.id.fl_history_layout, "field 'mHistoryLayout'");
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onClearClicked'");
        view2131624340 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target marks the binding as spent, so a second unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mHistory = null;
        target.mRecommend = null;
        target.mHistoryLayout = null;

        view2131624340.setOnClickListener(null);
        view2131624340 = null;

        this.target = null;
    }
}
