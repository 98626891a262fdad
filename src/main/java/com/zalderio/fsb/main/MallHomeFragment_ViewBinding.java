/*
 * Finds the fragment's three bound views in the inflated layout and wires three click targets
 * through debouncing listeners to searchBarClick, cartClick and contactClick. unbind clears the
 * fields and listeners set here and may be called only once.
 */
package com.zalderio.fsb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class MallHomeFragment_ViewBinding<T extends MallHomeFragment> implements Unbinder {
    /**
     * Cleared in unbind; a second unbind throws.
     */
    protected T target;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View searchBarView;
    private View cartView;
    private View contactView;

    @UiThread
    public MallHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of the wrong type; the description string is used in
        // that error message.
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.tvRefreshNotify = Utils.findRequiredViewAsType(source, R.id.tv_refresh_notify, "field 'tvRefreshNotify'", TextView.class);
        target.llTopNotify = Utils.findRequiredViewAsType(source, R.id.ll_top_notify, "field 'llTopNotify'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'searchBarClick'");
        searchBarView = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not call the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchBarClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cart, "method 'cartClick'");
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cartClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_contact, "method 'contactClick'");
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contactClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Checked first so a repeated unbind fails before touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields releases the views.
        target.tvSearch = null;
        target.tvRefreshNotify = null;
        target.llTopNotify = null;

        searchBarView.setOnClickListener(null);
        searchBarView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        contactView.setOnClickListener(null);
        contactView = null;

        this.target = null;
    }
}
