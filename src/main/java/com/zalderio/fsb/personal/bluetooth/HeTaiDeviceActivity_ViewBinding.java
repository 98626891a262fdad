/*
 * Connects the activity's annotated fields to views in the inflated layout and sends clicks on the
 * retry and shop views to their handler methods. The constructor finds each required view by id
 * and attaches click listeners, keeping the two clickable views in fields. unbind clears all of
 * it, and it may be called only once per binding.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.GradientAnimationCircle;

public class HeTaiDeviceActivity_ViewBinding<T extends HeTaiDeviceActivity> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept so unbind can remove their listeners after the target's fields
     * have been nulled.
     */
    private View viewConnectStatus;
    private View viewBuyScales;

    @UiThread
    public HeTaiDeviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivScanAnim = Utils.findRequiredViewAsType(source, R.id.iv_scan_anim, "field 'ivScanAnim'", GradientAnimationCircle.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);

        View view;
        // One lookup serves both the status text field and its click handler.
        view = Utils.findRequiredView(source, R.id.tv_connect_status, "field 'tvConnectStatus' and method 'onConnectStatusClicked'");
        target.tvConnectStatus = Utils.castView(view, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
        viewConnectStatus = view;
        // DebouncingOnClickListener passes on only the first of several quick taps, so the retry
        // flow is not started twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConnectStatusClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_buy_scales, "method 'onBuyScalesClicked'");
        viewBuyScales = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyScalesClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of failing later on the
        // cleared views.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            target.ivScanAnim = null;
            target.ivStatus = null;
            target.tvMessage = null;

            target.tvConnectStatus = null;

            this.viewConnectStatus.setOnClickListener((View.OnClickListener)null);
            this.viewConnectStatus = null;
            this.viewBuyScales.setOnClickListener((View.OnClickListener)null);
            this.viewBuyScales = null;
            this.target = null;
        }
    }
}
