/*
 * Wires the search bar click to the fragment. The constructor looks up search_bar as a required
 * view, keeps it, and sets a debouncing listener that calls onSearchBarClicked. unbind removes
 * that listener, drops the view and the target, and throws if it is called a second time.
 */
package com.zalderio.fsb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  private View searchBarView;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'onSearchBarClicked'");
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBarClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Removing the listener means the view no longer holds the fragment, which the anonymous
    // listener captures.
    searchBarView.setOnClickListener(null);
    searchBarView = null;

    this.target = null;
  }
}
