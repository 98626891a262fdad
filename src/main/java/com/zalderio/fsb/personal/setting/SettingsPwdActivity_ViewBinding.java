/*
 * Connects the activity's view fields and handlers to the inflated layout in Butter Knife's
 * binding pattern. The constructor looks up each required view, assigns it to the target's field,
 * and installs click, focus and text listeners that forward to the activity's annotated methods.
 * Each listened-to view and watcher is kept so unbind can detach exactly those listeners and null
 * the fields. After unbind the binding can't be used again.
 */
package com.zalderio.fsb.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SettingsPwdActivity_ViewBinding<T extends SettingsPwdActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;
    /**
     * These views are kept only so unbind can remove the listeners attached here.
     */
    private View saveView;
    private View getSmsCodeView;
    private View smsCodeView;
    private TextWatcher smsCodeTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View backView;

    @UiThread
    public SettingsPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout. The description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSave' and method 'onSaveClicked'");
        target.mSave = Utils.castView(view, R.id.tv_save, "field 'mSave'", TextView.class);
        saveView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // doesn't fire the save request twice; the same applies to the code button below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
        // The tip view has no listener, so it isn't kept for unbind.
        target.mGetSmsCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_get_smscode_tip, "field 'mGetSmsCodeTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_smscode,
                "field 'mGetSmsCode' and method 'onGetSmsCodeClicked'");
        target.mGetSmsCode = Utils.castView(view, R.id.tv_get_smscode, "field 'mGetSmsCode'", TextView.class);
        getSmsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetSmsCodeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_sms_code,
                "field 'mEtSmsCode', method 'onSMSCodeFocus', and method 'onTextChanged'");
        target.mEtSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'mEtSmsCode'", EditText.class);
        smsCodeView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onSMSCodeFocus(hasFocus);
            }
        });
        // Only onTextChanged is forwarded. The before and after callbacks are required by
        // TextWatcher and do nothing.
        smsCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_password,
                "field 'mEtPassword', method 'OnPasswordFocus', and method 'onTextChanged'");
        target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
        passwordView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.OnPasswordFocus(hasFocus);
            }
        });
        // Each field gets its own watcher instance so unbind can remove it from its own view.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        // The back icon binds only a method, not a field, so the activity holds no reference to
        // it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // With the fields cleared, activity code that runs after unbind sees null views.
        target.mSave = null;
        target.mGetSmsCodeTip = null;
        target.mGetSmsCode = null;
        target.mEtSmsCode = null;
        target.mEtPassword = null;

        saveView.setOnClickListener(null);
        saveView = null;
        getSmsCodeView.setOnClickListener(null);
        getSmsCodeView = null;
        smsCodeView.setOnFocusChangeListener(null);
        ((TextView) smsCodeView).removeTextChangedListener(smsCodeTextWatcher);
        smsCodeTextWatcher = null;
        smsCodeView = null;
        passwordView.setOnFocusChangeListener(null);
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        backView.setOnClickListener(null);
        backView = null;

        // Nulled last; this is what the check at the top of unbind tests.
        this.target = null;
    }
}
