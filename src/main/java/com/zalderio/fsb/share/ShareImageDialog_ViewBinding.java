/*
 * Wires the share image dialog's views to its fields and click handlers, and undoes that wiring
 * later. The constructor looks up the share image and share widget in the source view and stores
 * them in the dialog's fields. It also attaches debounced click listeners that forward to the
 * dialog's handler methods. unbind clears the fields and listeners, so it can succeed only once
 * per binding.
 */
package com.zalderio.fsb.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.CommonShareView2;

public class ShareImageDialog_ViewBinding<T extends ShareImageDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the share image view.
   */
  private View ivShareView;

  private View rootView;

  @UiThread
  public ShareImageDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShareImageClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareImageClicked();
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", CommonShareView2.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onRootClicked'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRootClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivShare = null;
    target.share = null;

    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
