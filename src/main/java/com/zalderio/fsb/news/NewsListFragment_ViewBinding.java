/*
 * ButterKnife view binding for the fragment's notice bar. The constructor looks up the two
 * required views in the inflated layout and assigns them to the fragment's fields. unbind nulls
 * those fields and drops the target, so a second unbind throws.
 */
package com.zalderio.fsb.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class NewsListFragment_ViewBinding<T extends NewsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRefreshNotify = Utils.findRequiredViewAsType(source, R.id.tv_refresh_notify, "field 'tvRefreshNotify'", TextView.class);
    target.llTopNotify = Utils.findRequiredViewAsType(source, R.id.ll_top_notify, "field 'llTopNotify'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRefreshNotify = null;
    target.llTopNotify = null;

    this.target = null;
  }
}
