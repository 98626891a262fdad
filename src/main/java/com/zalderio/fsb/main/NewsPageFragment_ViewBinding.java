/*
 * Connects NewsPageFragment's layout to its fields and search-bar handler: the constructor looks
 * up the edit-channel icon and the search text view, failing if either is missing, and routes
 * debounced search-bar clicks to onSearchBarClicked.
 */
package com.zalderio.fsb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class NewsPageFragment_ViewBinding<T extends NewsPageFragment> implements Unbinder {
  protected T target;

  private View viewSearchBar;

  @UiThread
  public NewsPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivEditChannel = Utils.findRequiredViewAsType(source, R.id.iv_edit_channel, "field 'ivEditChannel'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'onSearchBarClicked'");
    // Kept in a field so unbind can detach the listener.
    viewSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchBarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEditChannel = null;
    target.tvSearch = null;

    viewSearchBar.setOnClickListener(null);
    viewSearchBar = null;

    this.target = null;
  }
}
