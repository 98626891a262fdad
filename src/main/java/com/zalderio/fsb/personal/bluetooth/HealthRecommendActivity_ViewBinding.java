/*
 * Connects HealthRecommendActivity's fields to views by id and wires its back, share and status
 * clicks, then undoes all of it in unbind. The constructor looks up each view in source, assigns
 * it to the target's field, and attaches debounced listeners that call the activity's handlers.
 * The three clickable views are also kept here so unbind can detach their listeners after the
 * target's fields are cleared. unbind may run only once; a second call throws.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class HealthRecommendActivity_ViewBinding<T extends HealthRecommendActivity> implements Unbinder {
    @UiThread
    public HealthRecommendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // description string names the field in that message.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // Debounced, so a second click arriving before the shared flag is reset on the main thread
        // is dropped instead of running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShare'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onShare can anchor the share popup to it.
                target.onShare(p0);
            }
        });
        target.weightDataHolder = Utils.findRequiredViewAsType(source, R.id.weight_data_holder, "field 'weightDataHolder'", WeightDataHolder.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onStatusClicked'");
        target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
        statusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStatusClicked();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webview = null;
        target.ivBack = null;
        target.ivAvatar = null;
        target.ivShare = null;
        target.weightDataHolder = null;
        target.contentLayout = null;
        target.tvStatus = null;
        target.scrollView = null;

        // The saved views are used here because the target's fields were already set to null
        // above.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        statusView.setOnClickListener(null);
        statusView = null;

        this.target = null;
    }

    /**
     * Cleared at the end of unbind, which is how a repeated call is detected.
     */
    protected T target;

    private View backView;

    private View shareView;

    private View statusView;
}
