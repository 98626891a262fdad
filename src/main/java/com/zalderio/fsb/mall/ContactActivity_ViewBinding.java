/*
 * Butter Knife Unbinder that assigns ContactActivity's copy icon, QR image and phone text fields
 * by id on construction and nulls them on unbind.
 */
package com.zalderio.fsb.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the source view tree lacks the id or the view is of another type.
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.ivErweima = Utils.findRequiredViewAsType(source, R.id.iv_erweima, "field 'ivErweima'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once per binding; a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCopy = null;
    target.ivErweima = null;
    target.tvPhone = null;

    this.target = null;
  }
}
