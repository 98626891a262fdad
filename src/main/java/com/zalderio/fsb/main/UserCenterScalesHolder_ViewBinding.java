/*
 * Binds UserCenterScalesHolder's view fields to its inflated layout and routes four views to click
 * handlers: tvStartWeight, rlBind, ivScalesBanner and tvStartBind. Fields that only display are
 * found and type-checked in one call. Clickable views are found, cast, remembered in a private
 * field and given a debouncing listener that calls the holder's method. unbind clears every target
 * field, detaches the four listeners and then drops target, so a second call throws.
 */
package com.zalderio.fsb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class UserCenterScalesHolder_ViewBinding<T extends UserCenterScalesHolder> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can still reach these views to detach
     * listeners after those fields are nulled.
     */
    private View viewStartWeight;
    private View viewBind;
    private View viewScalesBanner;
    private View viewStartBind;

    /**
     * Reached from ButterKnife.bind(this) in the holder's constructor after the layout is
     * attached; a missing id or a view of another type throws here rather than leaving a null
     * field.
     */
    @UiThread
    public UserCenterScalesHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // Lookup and cast in one step, used for the views that need only a field, such as the text
        // views filled by showScalesData.
        target.ivFatScales = Utils.findRequiredViewAsType(source, R.id.iv_fat_scales, "field 'ivFatScales'", ImageView.class);
        target.tvMyWeightTip = Utils.findRequiredViewAsType(source, R.id.tv_my_weight_tip, "field 'tvMyWeightTip'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvWeightTip = Utils.findRequiredViewAsType(source, R.id.tv_weight_tip, "field 'tvWeightTip'", TextView.class);
        target.tvFat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tvFat'", TextView.class);
        target.tvFatTip = Utils.findRequiredViewAsType(source, R.id.tv_fat_tip, "field 'tvFatTip'", TextView.class);
        View view;
        // For clickable views the lookup and cast are split so the uncast view can be saved for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_start_weight, "field 'tvStartWeight' and method 'onStartWeightClick'");
        target.tvStartWeight = Utils.castView(view, R.id.tv_start_weight, "field 'tvStartWeight'", TextView.class);
        viewStartWeight = view;
        // The listener calls through the captured constructor parameter, so it keeps reaching this
        // holder until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartWeightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bind, "field 'rlBind' and method 'onShowDetailClicked'");
        target.rlBind = Utils.castView(view, R.id.rl_bind, "field 'rlBind'", RelativeLayout.class);
        viewBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowDetailClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scales_banner, "field 'ivScalesBanner' and method 'onScalesBannerClick'");
        target.ivScalesBanner = Utils.castView(view, R.id.iv_scales_banner, "field 'ivScalesBanner'", ImageView.class);
        viewScalesBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onScalesBannerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_bind, "field 'tvStartBind' and method 'onStartBindClick'");
        target.tvStartBind = Utils.castView(view, R.id.tv_start_bind, "field 'tvStartBind'", TextView.class);
        viewStartBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartBindClick();
            }
        });
        // rlUnbind gets no listener; the holder only switches its visibility.
        target.rlUnbind = Utils.findRequiredViewAsType(source, R.id.rl_unbind, "field 'rlUnbind'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivFatScales = null;
        target.tvMyWeightTip = null;
        target.tvRecordTime = null;
        target.tvScore = null;
        target.tvWeight = null;
        target.tvWeightTip = null;
        target.tvFat = null;
        target.tvFatTip = null;
        target.tvStartWeight = null;
        target.rlBind = null;
        target.ivScalesBanner = null;
        target.tvStartBind = null;
        target.rlUnbind = null;
        // Listeners are removed through the saved views because the target fields above are
        // already null.
        viewStartWeight.setOnClickListener(null);
        viewStartWeight = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
        viewScalesBanner.setOnClickListener(null);
        viewScalesBanner = null;
        viewStartBind.setOnClickListener(null);
        viewStartBind = null;

        this.target = null;
    }
}
