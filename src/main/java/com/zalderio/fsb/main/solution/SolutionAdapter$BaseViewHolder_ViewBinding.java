/*
 * Looks up the views that product and action cards share inside an item view, stores them on the
 * holder, and later clears those references. Subclass bindings call this constructor first and
 * then add their own fields, and call unbind() here before clearing theirs.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SolutionAdapter$BaseViewHolder_ViewBinding<T extends SolutionAdapter.BaseViewHolder> implements Unbinder {
  /**
   * Set only between construction and unbind(); subclasses read it before calling super.unbind().
   */
  protected T target;

  @UiThread
  public SolutionAdapter$BaseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // field description goes into the exception thrown when the id is missing, so a layout lacking
    // any of these ids fails as soon as the holder is created.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlContent = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llFrom = Utils.findRequiredViewAsType(source, R.id.ll_from, "field 'llFrom'", LinearLayout.class);
    target.llFromFirst = Utils.findRequiredViewAsType(source, R.id.ll_from_first, "field 'llFromFirst'", LinearLayout.class);
    target.llFromFirstBottom = Utils.findRequiredViewAsType(source, R.id.ll_from_bottom, "field 'llFromFirstBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() is rejected because the first one leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.rlContent = null;
    target.ivSelect = null;
    target.llFrom = null;
    target.llFromFirst = null;
    target.llFromFirstBottom = null;

    this.target = null;
  }
}
