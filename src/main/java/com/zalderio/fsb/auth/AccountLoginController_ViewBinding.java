/*
 * Connects AccountLoginController's view fields to views found under a given root view, and
 * disconnects them again. The constructor looks up each id and casts it to the field's type, and
 * fails if a required view is missing. unbind sets every field back to null and may be called only
 * once.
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

public class AccountLoginController_ViewBinding<T extends AccountLoginController> implements Unbinder {
    protected T target;

    @UiThread
    public AccountLoginController_ViewBinding(T target, View source) {
        this.target = target;

        // The description strings appear only in the error raised when the id is missing or the
        // view has the wrong type.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.llAccountScale = Utils.findRequiredViewAsType(source, R.id.ll_account_scale, "field 'llAccountScale'", LinearLayout.class);
        // dividerLineAcctount is declared as a plain View, so it is looked up without a type cast.
        target.dividerLineAcctount = Utils.findRequiredView(source, R.id.divider_line_acctount, "field 'dividerLineAcctount'");
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        target.llAccountPwd = Utils.findRequiredViewAsType(source, R.id.ll_account_pwd, "field 'llAccountPwd'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etAccount = null;
        target.llAccountScale = null;
        target.dividerLineAcctount = null;
        target.etPassword = null;
        target.btnConfirm = null;
        target.llAccountPwd = null;

        this.target = null;
    }
}
