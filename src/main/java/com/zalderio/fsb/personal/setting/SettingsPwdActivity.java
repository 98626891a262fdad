/*
 * Lets a signed-in user set a new password after proving control of their phone with an SMS code.
 * initData takes the phone number from stored user info, falling back to a separately stored
 * phone, and closes the screen when no user is stored. Requesting a code starts a once-per-second
 * countdown that keeps the request button disabled until it runs out. Save is enabled only while
 * both fields hold text. It checks the password length before calling the reset API and reports
 * the outcome in dialogs.
 */
package com.zalderio.fsb.personal.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.common.basecomponent.font.PhoneUtils;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.MessageDialogs;

public class SettingsPwdActivity extends CommonBaseActivity {
    @BindView(R.id.tv_save)
    TextView mSave;
    @BindView(R.id.tv_get_smscode_tip)
    TextView mGetSmsCodeTip;
    @BindView(R.id.tv_get_smscode)
    TextView mGetSmsCode;
    @BindView(R.id.et_sms_code)
    EditText mEtSmsCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    private UserInfoData userInfo;
    private String mobile;

    /**
     * Remaining seconds before another code may be requested; set to 60 after a request and
     * changed only by countdownTask.
     */
    private int countdown;
    // Counts the resend delay down once per second, then re-enables the button.
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Skips work once the activity is finishing, so views aren't touched after the screen
            // closes; onDestroy also removes pending posts.
            if (!isFinishing()) {
                countdown--;
                // Traced from 60: the first run, posted immediately, drops it to 59. After 59 more
                // one-second reposts it reaches 0 and the button is re-enabled, about 59 seconds
                // after the request.
                if (countdown > 0) {
                    mGetSmsCode.postDelayed(this, 1000);
                    mGetSmsCode.setText(String.format("", countdown));
                } else {
                    mGetSmsCode.setEnabled(true);
                    mGetSmsCode.setText("");
                }
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        onUserVisibilityChanged(false);
        // Without a stored user the activity finishes at once and mobile stays null.
        userInfo = UserPrefs.getUserInfo();
        if (userInfo != null) {
            mobile = userInfo.getMobile();
            // An empty mobile on the user record falls back to the separately stored phone number.
            if (TextUtils.isEmpty(mobile)) {
                mobile = UserPrefs.getUserPhone();
            }
            mGetSmsCodeTip.setText(String.format("", PhoneUtils.formatMobile(mobile)));
            // Save starts disabled and is re-enabled only by updateSaveButtonState once both
            // fields contain text.
            mSave.setEnabled(false);
            mGetSmsCode.setText("");
            mGetSmsCode.setEnabled(true);
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_password;
    }

    @OnClick(R.id.tv_get_smscode)
    public void onGetSmsCodeClicked() {
        StatisticsHelper.trackEvent(context, "");
        MemberApi.sendSms(context, mobile, "", new OnResponseCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                super.onFinish(success, status);
                // A null status is handled like success, so the button is locked and the countdown
                // starts. Only a failure that carries a status shows a toast and leaves the button
                // enabled.
                if (success || status == null) {
                    mGetSmsCode.setEnabled(false);
                    countdown = 60;
                    // post rather than postDelayed runs the first tick on the next pass of the
                    // message loop, so the label changes right away.
                    mGetSmsCode.post(countdownTask);
                } else {
                    showToast("");
                }
            }
        });
    }

    /**
     * Both fields share this handler, so any edit in either one re-evaluates the save button.
     */
    @OnTextChanged(value = {R.id.et_sms_code, R.id.et_password})
    public void onTextChanged(CharSequence text) {
        updateSaveButtonState();
    }

    private void updateSaveButtonState() {
        int smsLength = mEtSmsCode.getText().length();
        int pwdLength = mEtPassword.getText().length();
        // Only emptiness is checked here; the password length rule is applied on save.
        if (smsLength > 0 && pwdLength > 0) {
            mSave.setEnabled(true);
        } else {
            mSave.setEnabled(false);
        }
    }

    @OnFocusChange(R.id.et_password)
    public void OnPasswordFocus(boolean hasFocus) {
        if (hasFocus) {
            StatisticsHelper.trackEvent(context, "");
        }
    }

    @OnFocusChange(R.id.et_sms_code)
    public void onSMSCodeFocus(boolean hasFocus) {
        if (hasFocus) {
            StatisticsHelper.trackEvent(context, "");
        }
    }

    @OnClick(R.id.tv_save)
    public void onSaveClicked() {
        String smsCode = mEtSmsCode.getText().toString();
        String password = mEtPassword.getText().toString();
        // Length must lie within 6..16 inclusive. A 5-character password is rejected with a toast
        // and no request is sent, while 6 or 16 characters pass. The SMS code is not checked
        // beyond being non-empty.
        if (password.length() < 6 || password.length() > 16) {
            showToast("");
            return;
        }
        StatisticsHelper.trackEvent(context, "");
        MemberApi.resetPassword(SettingsPwdActivity.this, mobile, smsCode, password, new OnResponseCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // After the dialog the screen closes through onBackPressed, which also records the
                // back event.
                MessageDialogs.showSuccessDialog(context, "");
                onBackPressed();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                super.onFinish(success, status);
                // Failures that carry a status pick a dialog by code, with 3018 and 3019 each
                // getting their own. Failures without a status show nothing here.
                if (!success && status != null) {
                    if (status.getCode() == 3018) {
                        MessageDialogs.showFailDialog(context, "");
                    } else if (status.getCode() == 3019) {
                        MessageDialogs.showFailDialog(context, "");
                    } else {
                        MessageDialogs.showFailDialog(context, "");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending countdown post stops further ticks once the screen is destroyed.
        mGetSmsCode.removeCallbacks(countdownTask);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause.
        StatisticsHelper.trackPageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Recorded after the default back handling, for the system back key as well as the back
        // icon and a successful save.
        StatisticsHelper.trackEvent(context, "");
    }
}
