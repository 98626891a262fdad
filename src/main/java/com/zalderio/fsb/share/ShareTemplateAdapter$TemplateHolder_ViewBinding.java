/*
 * Binds a template row's text view into the holder's field and clears it on unbind; a second
 * unbind throws, because the first one nulls the stored target.
 */
package com.zalderio.fsb.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ShareTemplateAdapter$TemplateHolder_ViewBinding<T extends ShareTemplateAdapter.TemplateHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShareTemplateAdapter$TemplateHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id.
    target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_template, "field 'tvTemplate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTemplate = null;

    this.target = null;
  }
}
