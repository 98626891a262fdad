/*
 * Looks up the six views by id in the given root view and assigns them to the activity's
 * package-private fields; each lookup is required and type-checked. Unbinding nulls those fields
 * and drops the target.
 */
package com.zalderio.fsb.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ZalderioABSEditActivity_ViewBinding<T extends ZalderioABSEditActivity> implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public ZalderioABSEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.frame, "field 'container'", WaterMarkContainer.class);
    target.ivSource = Utils.findRequiredViewAsType(source, R.id.iv_source, "field 'ivSource'", ImageView.class);
    target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'rvTemplate'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.captureLayout = Utils.findRequiredViewAsType(source, R.id.rl_capture, "field 'captureLayout'", RelativeLayout.class);
    target.llSelection = Utils.findRequiredViewAsType(source, R.id.ll_selection, "field 'llSelection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.ivSource = null;
    target.rvTemplate = null;
    target.seekBar = null;
    target.captureLayout = null;
    target.llSelection = null;

    // Drops the reference so that this binding no longer holds on to the activity.
    this.target = null;
  }
}
