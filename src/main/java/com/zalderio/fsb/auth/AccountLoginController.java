/*
 * Runs the account-and-password login form that LoginActivity shows as its second tab. It keeps
 * the confirm button's enabled state in step with what is typed into the two fields. On confirm it
 * either reveals and focuses the password field or sends a password login through MemberApi.
 * checkAccountInput must run after the view fields are bound, because it reads them and installs
 * every listener. A successful response goes to the inherited onLoginSuccess and is recorded as
 * login type 2, and getLayoutResId hands LoginActivity the button position it needs when the
 * keyboard opens.
 */
package com.zalderio.fsb.auth;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.font.KeyboardUtils;
import com.common.basecomponent.font.PhoneUtils;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.MessageDialogs;

public class AccountLoginController extends LoginBase {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.ll_account_scale)
    LinearLayout llAccountScale;
    @BindView(R.id.divider_line_acctount)
    View dividerLineAcctount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.ll_account_pwd)
    LinearLayout llAccountPwd;
    /**
     * Zero means not measured yet; getLayoutResId fills it on its first call and returns the
     * stored value from then on, so later layout moves of the button are not seen.
     */
    private int confirmBottomY;

    public AccountLoginController(Context context) {
        super(context);
    }

    /**
     * 判断账号输入框输入的格式
     */
    public void checkAccountInput() {
        // Sets the starting state before any typing: if the account field already passes the
        // length check with 6, confirm is enabled at once; otherwise the button keeps its state
        // from the layout.
        if (PhoneUtils.checkLength(etAccount, 6)) {
            btnConfirm.setEnabled(true);
        }
        // All listeners are attached here, so this method is the only point where the form becomes
        // interactive.
        setupListeners();
    }

    private void setupListeners() {
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    StatisticsHelper.trackEvent(context, "");
                    // Puts the cursor after any text already in the field when it gains focus,
                    // then starts the press animation on the account row.
                    etAccount.setSelection(etAccount.getText().length());
                    animatePress(llAccountScale, true);
                }
            }
        });

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Account text of 6 or more characters enables confirm. Both watchers write to the
                // same button, so the field edited last decides: typing "abcdef" as the account
                // enables it, then typing "ab" as the password disables it again.
                setConfirmEnabled(sequence.length() >= 6);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    StatisticsHelper.trackEvent(context, "");
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Password length must be 6 to 16 inclusive: 16 characters enables confirm, 17
                // disables it, and 5 disables it.
                setConfirmEnabled(sequence.length() >= 6 && sequence.length() < 17);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A password that passes the check with 1 goes straight to login, after the
                // keyboard is hidden; otherwise the password step is shown instead of sending
                // anything.
                if (PhoneUtils.checkLength(etPassword, 1)) {
                    KeyboardUtils.hideKeyboard(etPassword, context);
                    StatisticsHelper.trackEvent(context, "");
                    login();
                } else {
                    // Reveals the password field and clears account focus, and keeps confirm
                    // disabled until the password watcher enables it.
                    etPassword.setVisibility(View.VISIBLE);
                    etAccount.clearFocus();
                    setConfirmEnabled(false);
                    animatePress(llAccountScale);
                    // The focus request is posted 250 ms later, so it runs after the account field
                    // has dropped focus and the row animation has started, rather than in the same
                    // click.
                    activity.postDelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            etPassword.requestFocus();
                        }
                    }, 250L);
                }
            }
        });
    }

    private void login() {
        // Both fields are read as plain strings at the moment of the request; the callback below
        // shows the loading dialog on start and always hides it in onFinish.
        MemberApi.loginByPassword(context, etAccount.getText().toString(), etPassword.getText().toString(), new OnResponseCallback<String>() {
            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showLoadingDialog("");
                }
            }

            @Override
            public void onSuccess(String response) {
                handleLoginSuccess(response);
            }

            @Override
            public void onFinish(boolean isSuccess, ResponseStatus failed) {
                super.onFinish(isSuccess, failed);
                if (activity != null) {
                    activity.hideLoadingDialog();
                }

                // Reports an error only when the request failed and a status came back; a business
                // error shows the generic fail dialog, and any other type goes to showLoginError
                // with the status.
                if (!isSuccess && failed != null) {
                    if (failed.getErrorType() == ErrorType.BUSINESS_ERROR) {
                        MessageDialogs.showFailDialog(context, "");
                    } else {
                        showLoginError(failed);
                    }
                }
            }

            /**
             * 登录成功
             *
             * @param response 登录时的response
             */
            public void handleLoginSuccess(String response) {
                onLoginSuccess(response);
                // Login type 2 matches LoginActivity.LOGIN_MODE_ACCOUNT and is stored after
                // onLoginSuccess has handled the response.
                UserPrefs.setLoginType(2);
            }
        });
    }

    public void setConfirmEnabled(boolean enabled) {
        btnConfirm.setEnabled(enabled);
    }

    // Bottom edge of the confirm button on screen, measured once and cached
    @Override
    protected int getLayoutResId() {
        if (confirmBottomY == 0) {
            int[] xy = new int[2];
            // getLocationOnScreen writes the top-left corner into xy, so xy[1] is the top edge; a
            // top of 1400 px plus a height of 144 px gives a stored bottom of 1544.
            btnConfirm.getLocationOnScreen(xy);
            confirmBottomY = xy[1] + btnConfirm.getHeight();
        }
        return confirmBottomY;
    }
}
