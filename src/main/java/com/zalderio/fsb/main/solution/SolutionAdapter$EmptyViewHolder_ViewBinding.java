/*
 * Binds the placeholder row's image, tip text, look link and content area to the empty-state
 * holder and clears them on unbind. It stands alone rather than building on the shared card
 * binding, because this holder has none of the card views.
 */
package com.zalderio.fsb.main.solution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SolutionAdapter$EmptyViewHolder_ViewBinding<T extends SolutionAdapter.EmptyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SolutionAdapter$EmptyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    // The content area is looked up without a type cast, matching its plain View field.
    target.rlContent = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEmpty = null;
    target.tvEmptyTip = null;
    target.tvLook = null;
    target.rlContent = null;

    this.target = null;
  }
}
