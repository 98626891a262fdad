/*
 * Binds ShareEditActivity's annotated view fields and its edit-greeting click, matching the
 * BindView and OnClick annotations there. The constructor looks up each view by id in source,
 * failing when a required view is missing or of the wrong type, and keeps target; unbind nulls
 * those fields, detaches the click listener and clears target.
 */
package com.zalderio.fsb.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.CommonShareView2;
import com.zalderio.fsb.widget.SizeRatioImageView;

public class ShareEditActivity_ViewBinding<T extends ShareEditActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View editBlessView;

    @UiThread
    public ShareEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvBless = Utils.findRequiredViewAsType(source, R.id.tv_bless, "field 'tvBless'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SizeRatioImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", CommonShareView2.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.ivVideoMask = Utils.findRequiredView(source, R.id.iv_video_mask, "field 'ivVideoMask'");
        editBlessView = Utils.findRequiredView(source, R.id.iv_edit_bless, "method 'onChooseBlessWords'");
        // A debouncing listener is used, so a burst of repeated taps is collapsed before
        // onChooseBlessWords runs.
        editBlessView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseBlessWords();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so unbinding twice throws instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvBless = null;
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.share = null;
        target.llContent = null;
        target.tvDate = null;
        target.ivVideoMask = null;


        editBlessView.setOnClickListener(null);
        editBlessView = null;

        this.target = null;
    }
}
