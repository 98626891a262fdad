/*
 * Binds SearchPainActivity's name label and follow button to its fields and forwards follow
 * clicks, debounced, to onFollowChicked. unbind nulls both fields, detaches the click listener,
 * and can run only once.
 */
package com.zalderio.fsb.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SearchPainActivity_ViewBinding<T extends SearchPainActivity> implements Unbinder {
    protected T target;

    private View view2131624210;

    @UiThread
    public SearchPainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mPainName = Utils.findRequiredViewAsType(source, R.id.tv_search_pain_name, "field 'mPainName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pain_follow, "field 'mFollow' and method 'onFollowChicked'");
        // The one follow view serves as the field, after the ImageView type check, and as the
        // click source kept for unbind.
        target.mFollow = Utils.castView(view, R.id.iv_pain_follow, "field 'mFollow'", ImageView.class);
        view2131624210 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowChicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mPainName = null;
        target.mFollow = null;

        view2131624210.setOnClickListener(null);
        view2131624210 = null;

        this.target = null;
    }
}
