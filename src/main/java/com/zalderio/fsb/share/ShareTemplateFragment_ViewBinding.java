/*
 * Connects the template fragment's editor and character counter to its fields, and routes every
 * text change in the editor to the fragment's onTextChanged. The constructor looks up both views
 * in the source view and adds one TextWatcher to the editor. unbind removes that same watcher
 * instance, clears the fields, and throws if it is called again.
 */
package com.zalderio.fsb.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ShareTemplateFragment_ViewBinding<T extends ShareTemplateFragment> implements Unbinder {
  protected T target;

  private View etTemplateView;
  /**
   * Held so unbind can remove this exact watcher instance, since a different instance would not
   * match.
   */
  private TextWatcher etTemplateTextWatcher;

  @UiThread
  public ShareTemplateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_template, "field 'etTemplate' and method 'onTextChanged'");
    target.etTemplate = Utils.castView(view, R.id.et_template, "field 'etTemplate'", EditText.class);
    etTemplateView = view;
    etTemplateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs during the edit, before afterTextChanged, and the fragment reads the already
        // updated text length.
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etTemplateTextWatcher);
    target.tvCountTip = Utils.findRequiredViewAsType(source, R.id.tv_count_tip, "field 'tvCountTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etTemplate = null;
    target.tvCountTip = null;

    ((TextView) etTemplateView).removeTextChangedListener(etTemplateTextWatcher);
    etTemplateTextWatcher = null;
    etTemplateView = null;

    this.target = null;
  }
}
