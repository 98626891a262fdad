/*
 * Drives the phone-number and SMS-code login screen. The button for getting a code is enabled only
 * while the number is valid and no countdown is running. A successful send reveals the code input
 * and starts a countdown. A complete code triggers the login request. Each countdown tick records
 * the tick time and the remaining milliseconds in an AuthSession. onDestroy stores that session in
 * ObjectStore, and initSmsState reads it back so a reopened screen resumes the countdown instead
 * of allowing an immediate resend. initSmsState must run after the views are bound, because it
 * reads and wires them.
 */
package com.zalderio.fsb.auth;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.exception.ErrorType;
import com.common.basecomponent.font.PhoneUtils;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.ObjectStore;
import com.zalderio.fsb.widget.InputSmsLayout;
import com.zalderio.fsb.widget.MessageDialogs;

public class PhoneLoginController extends LoginBase {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.fl_input)
    InputSmsLayout smsInput;
    @BindView(R.id.tv_get_smscode)
    TextView tvGetSmscode;
    @BindView(R.id.ll_get_sms)
    LinearLayout llGetSms;
    @BindView(R.id.tv_protocal_tip)
    TextView tvProtocalTip;
    @BindView(R.id.container)
    View contanier;
    @BindView(R.id.ll_scale)
    LinearLayout llScale;

    /**
     * Holds the phone number (as the token), the wall-clock time of the last countdown tick (as
     * the expire time) and the milliseconds left at that tick (as the refresh time).
     */
    private AuthSession smsCache;//验证码缓存

    /**
     * True from the first tick until the countdown finishes; it stops the text watcher from
     * re-enabling the send button while counting.
     */
    private boolean counting;

    //验证码计时器
    private CountDownTimer countDownTimer;

    /**
     * The context must be a CommonBaseActivity, or the cast throws ClassCastException; the
     * activity is used for loading dialogs and posted tasks.
     */
    public PhoneLoginController(Context context) {
        super(context);
        activity = (CommonBaseActivity) context;
    }

    @Override
    protected int getLayoutResId() {
        // Returns the on-screen y coordinate of the bottom edge of llGetSms, not a layout id, so
        // it only gives a real value once that view has been laid out.
        int[] location = new int[2];
        llGetSms.getLocationOnScreen(location);
        return location[1] + llGetSms.getHeight();
    }

    public void initSmsState() {
        // Builds, without starting, a default 60-second timer so that countDownTimer is never null
        // when showSmsInput or onDestroy use it.
        startCountDown(60 * 1000);
        if (ObjectStore.getForActivity(context) == null) {
            smsCache = new AuthSession();
            setSendEnabled(false);
        } else {
            smsCache = (AuthSession) ObjectStore.getForActivity(context);
            // An expire time of 0 means no tick was ever recorded, so the send button stays
            // disabled until the text watcher sees a valid number.
            if (smsCache.getExpireTime() == 0) {
                setSendEnabled(false);
            } else {
                // Measures the time since the last recorded tick. For example, 10000 ms after a
                // tick that left 45000 ms gives a delta of 10000, which is not above 45000, so a
                // 35000 ms countdown resumes; a delta of 50000 would instead re-enable sending.
                long deltaTime = System.currentTimeMillis() - smsCache.getExpireTime();
                if (deltaTime > smsCache.getRefreshTime()) {
                    setSendEnabled(true);
                } else {
                    setSendEnabled(false);
                    startCountDown(smsCache.getRefreshTime() - deltaTime);
                    // Posted rather than run inline, so the input is shown and the layout animated
                    // after the current pass; showSmsInput starts the shortened timer created just
                    // above.
                    activity.postDelayedTask(new Runnable() {
                        @Override
                        public void run() {
                            showSmsInput();
                            animatePress(llScale);
                        }
                    }, 0);
                }
                etPhone.setText(smsCache.getToken());
            }
        }
        tvGetSmscode.setText("获取验证码");
        bindListeners();
    }

    /**
     * Only replaces the timer without starting it; showSmsInput starts whichever timer was created
     * last.
     */
    private void startCountDown(long durationTime) {
        countDownTimer = new CountDownTimer(durationTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                // Re-disables the button on every tick, since the text watcher may have enabled it
                // between ticks.
                setSendEnabled(false);
                // Integer division floors the seconds, so 59400 ms left shows as 59.
                tvGetSmscode.setText(millisUntilFinished / 1000 + "S后重新获取");
                // Saves the tick time and the remaining time into the session, giving initSmsState
                // what it needs to resume after the screen is rebuilt.
                smsCache.setExpireTime(System.currentTimeMillis());
                smsCache.setRefreshTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                counting = false;
                tvGetSmscode.setText("重新获取");
                setSendEnabled(true);
                // Prepares a fresh full-minute timer so that the next successful send counts down
                // from 60 seconds again.
                startCountDown(60 * 1000);
            }
        };
    }

    private void bindListeners() {
        //获取验证码
        tvGetSmscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhoneUtils.checkPhone(etPhone)) {
                    StatisticsHelper.trackEvent(context,
                            "{\"event_id\":203002,\"event_name\":\"获取验证码\",\"action_type\":\"点击\"}");
                    // The number is saved before the request so that the session restores it even
                    // if the screen is destroyed while the send is in flight.
                    smsCache.setToken(etPhone.getText().toString());
                    requestSmsCode();

                    // The tag marks that the layout has already been animated, so the press
                    // animation runs only on the first valid click.
                    if(tvGetSmscode.getTag()==null){
                        animatePress(llScale);
                        tvGetSmscode.setTag(true);
                    }
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An invalid number always disables sending, while a valid one enables it only
                // when no countdown is running.
                if (PhoneUtils.isPhoneNumber(s.toString())) {
                    if (!counting) {
                        setSendEnabled(true);
                    }
                } else {
                    setSendEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatisticsHelper.trackEvent(context,
                            "{\"event_id\":203001,\"event_name\":\"输入手机号\",\"action_type\":\"点击\"}");
                    // Moves the caret to the end of the text already entered before the layout
                    // animates.
                    etPhone.setSelection(etPhone.getText().length());
                    animatePress(llScale, true);
                }
            }
        });
        // Fires once InputSmsLayout reports a complete code; that code and the current field text
        // are sent as the login.
        smsInput.setOnSmsInputReadyListener(new InputSmsLayout.OnSmsInputReadyListener() {
            @Override
            public void onSmsInputReady(String smsCode) {
                StatisticsHelper.trackEvent(context,
                        "{\"event_id\":203004,\"event_name\":\"点击登录\",\"action_type\":\"点击\"}");
                requestSmsLogin(smsCode);
            }
        });


    }

    private void requestSmsLogin(String code) {
        // The callback is told to parse the response as SmsLoginData, which is why onSuccess can
        // cast it.
        MemberApi.loginBySms(context, getPhoneNumber(), code, new OnResponseCallback(SmsLoginData.class) {
            @Override
            public void onSuccess(Object data) {
                handleSmsLogin((SmsLoginData) data);
            }

            @Override
            public void onStart() {
                if (activity != null) {
                    activity.showLoadingDialog("");
                }
            }

            @Override
            public void onFinish(boolean isSuccess, ResponseStatus status) {
                if (activity != null) {
                    activity.hideLoadingDialog();
                }
                // Failures with a null status show no dialog at all; network errors and server
                // codes 3018 and 3019 get their own messages, and every other failure goes to
                // showLoginError.
                if (!isSuccess) {
                    if (status != null) {
                        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
                            MessageDialogs.showFailDialog(context, "网络异常，请稍后重试");
                        } else if (status.getCode() == 3018) {
                            MessageDialogs.showFailDialog(context, "验证码错误");
                        } else if (status.getCode() == 3019) {
                            MessageDialogs.showFailDialog(context, "验证码已失效，请重新获取");
                        } else {
                            showLoginError(status);
                        }
                    }

                }
            }

            // Saves the number that is in the field when the response arrives, passes the
            // authorization to onLoginSuccess, and then records login type 1.
            public void handleSmsLogin(SmsLoginData data) {
                UserPrefs.setUserPhone(etPhone.getText().toString());
                onLoginSuccess(data.getAuthorization());
                UserPrefs.setLoginType(1);
            }
        });
    }

    private void requestSmsCode() {
        // Sends the number currently in the field, with "2" as the third argument.
        MemberApi.sendSms(context, etPhone.getText().toString(), "2", new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSmsSent((String) data);
            }

            @Override
            public void onFinish(boolean isSuccess, ResponseStatus status) {
                // The base handling runs first, before the input is shown or a failure message is
                // displayed.
                super.onFinish(isSuccess, status);
                // The code input and the resend countdown appear only once a code was sent, so a
                // failed send can be retried at once.
                if (isSuccess) {
                    showSmsInput();
                } else {
                    if (status != null) {
                        showMessage("发送短信失败，请重试");
                    }

                }
            }

            public void handleSmsSent(String msg) {
            }
        });
    }


    /**
     * When the input becomes visible, focus returns to it only if a code was already sent and the
     * input is showing; when hidden, edit mode is left. That hidden branch does not check smsInput
     * for null.
     */
    public void setSmsInputVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (smsInput != null && smsInput.getVisibility() == View.VISIBLE) {
                smsInput.getFocus();
            }
        } else {
            smsInput.exitEditMode();
        }
    }

    private void showSmsInput() {
        // Starts the current timer, which is either the default 60-second one or the
        // remaining-time one built by initSmsState.
        countDownTimer.start();
        setSendEnabled(false);
        dividerLine.setVisibility(View.GONE);
        etPhone.clearFocus();
        smsInput.setVisibility(View.VISIBLE);
        smsInput.getFocus();
    }

    public void setSendEnabled(boolean enable) {
        tvGetSmscode.setEnabled(enable);
    }

    public String getPhoneNumber() {
        return etPhone.getText().toString();
    }

    /**
     * Cancels the timer so that no ticks touch views after destroy, then keeps the session for the
     * next initSmsState of the same activity.
     */
    public void onDestroy() {
        countDownTimer.cancel();
        ObjectStore.putForActivity(context, smsCache);
    }
}
