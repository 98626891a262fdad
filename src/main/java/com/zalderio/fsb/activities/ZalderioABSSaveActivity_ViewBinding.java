/*
 * Binds the save screen's views into the activity's fields by resource ID and attaches debounced
 * click listeners to the two tab labels, which forward to changeBgTemplateClick and
 * changeTitleTemplateClick. unbind undoes the constructor: it clears every bound field, detaches
 * both listeners and drops the target, and a second call throws.
 */
package com.zalderio.fsb.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ZalderioABSSaveActivity_ViewBinding<T extends ZalderioABSSaveActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View bgClickView;

  private View titleClickView;

  @UiThread
  public ZalderioABSSaveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing from the layout or the view has a different
    // type, so layout mismatches fail at bind time.
    target.tvAfter = Utils.findRequiredViewAsType(source, R.id.tv_after, "field 'tvAfter'", TextView.class);
    target.tvBefore = Utils.findRequiredViewAsType(source, R.id.tv_before, "field 'tvBefore'", TextView.class);
    target.rlAfter = Utils.findRequiredViewAsType(source, R.id.rl_after, "field 'rlAfter'", RelativeLayout.class);
    target.ivAfter = Utils.findRequiredViewAsType(source, R.id.iv_after, "field 'ivAfter'", ImageView.class);
    target.ivBefore = Utils.findRequiredViewAsType(source, R.id.iv_before, "field 'ivBefore'", ImageView.class);
    target.rlBefore = Utils.findRequiredViewAsType(source, R.id.rl_before, "field 'rlBefore'", RelativeLayout.class);
    target.llCapture = Utils.findRequiredViewAsType(source, R.id.llCapture, "field 'llCapture'", LinearLayout.class);
    target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rvTemplate'", RecyclerView.class);
    target.rvTitleTemplate = Utils.findRequiredViewAsType(source, R.id.rv_title_template, "field 'rvTitleTemplate'", RecyclerView.class);
    target.ivTitleTemplate = Utils.findRequiredViewAsType(source, R.id.iv_title_template, "field 'ivTitleTemplate'", ImageView.class);
    View view;
    // Looked up as a plain View first because the same instance both fills a field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_change_bg, "field 'tvChangeBg' and method 'changeBgTemplateClick'");
    target.tvChangeBg = Utils.castView(view, R.id.tv_change_bg, "field 'tvChangeBg'", TextView.class);
    bgClickView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until its posted
    // reset runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeBgTemplateClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_title, "field 'tvChangeTitle' and method 'changeTitleTemplateClick'");
    target.tvChangeTitle = Utils.castView(view, R.id.tv_change_title, "field 'tvChangeTitle'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeTitleTemplateClick(clickedView);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivAfterMask = Utils.findRequiredViewAsType(source, R.id.iv_after_mask, "field 'ivAfterMask'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.tvAfter = null;
    target.tvBefore = null;
    target.rlAfter = null;
    target.ivAfter = null;
    target.ivBefore = null;
    target.rlBefore = null;
    target.llCapture = null;
    target.rvTemplate = null;
    target.rvTitleTemplate = null;
    target.ivTitleTemplate = null;
    target.tvChangeBg = null;
    target.tvChangeTitle = null;
    target.tvCount = null;
    target.ivAfterMask = null;
    target.llBottom = null;

    // Listeners are removed so the views no longer reference this binding or the activity.
    bgClickView.setOnClickListener(null);
    bgClickView = null;
    titleClickView.setOnClickListener(null);
    titleClickView = null;

    this.target = null;
  }
}
