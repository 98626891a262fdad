/*
 * Binds the login controller's view fields to views found in a source view, and clears them again
 * on unbind. Each field is looked up by id and cast to its declared type. A required view that is
 * missing makes the lookup throw, so the layout must contain every id listed. unbind may be called
 * only once per binding.
 */
package com.zalderio.fsb.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.InputSmsLayout;

public class PhoneLoginController_ViewBinding<T extends PhoneLoginController> implements Unbinder {
  protected T target;

  @UiThread
  public PhoneLoginController_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails loudly when the id is absent or the view is not of the requested class,
    // instead of leaving the field null.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.smsInput = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'smsInput'", InputSmsLayout.class);
    target.tvGetSmscode = Utils.findRequiredViewAsType(source, R.id.tv_get_smscode, "field 'tvGetSmscode'", TextView.class);
    target.llGetSms = Utils.findRequiredViewAsType(source, R.id.ll_get_sms, "field 'llGetSms'", LinearLayout.class);
    target.tvProtocalTip = Utils.findRequiredViewAsType(source, R.id.tv_protocal_tip, "field 'tvProtocalTip'", TextView.class);
    target.contanier = Utils.findRequiredView(source, R.id.container, "field 'contanier'");
    target.llScale = Utils.findRequiredViewAsType(source,R.id.ll_scale,"field 'llScale'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the controller's references to the views, so it cannot touch a
    // destroyed layout.
    target.etPhone = null;
    target.dividerLine = null;
    target.smsInput = null;
    target.tvGetSmscode = null;
    target.llGetSms = null;
    target.tvProtocalTip = null;
    target.contanier = null;
    target.llScale = null;

    this.target = null;
  }
}
