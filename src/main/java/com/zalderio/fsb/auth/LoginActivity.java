/*
 * Hosts the login screen, with a phone tab and an account tab in a ViewFlipper, plus social login.
 * initData creates the three controllers, binds each against this activity's views, and only then
 * initialises them. The tab listeners flip between the two pages and keep isPhoneTab in step. A
 * keyboard height listener asks the current tab's controller where its confirm button ends and
 * shrinks a spacer view enough to keep that button above the keyboard. Lifecycle callbacks release
 * the keyboard helper, forward activity results to UMShareAPI and report page start and end to
 * StatisticsHelper.
 */
package com.zalderio.fsb.auth;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;
import com.zalderio.fsb.helper.KeyboardHeightHelper;
import com.umeng.socialize.UMShareAPI;

public class LoginActivity extends CommonBaseActivity {
    public static final String REDIRECT_CLASS_KEY = "redirect_class";
    public static final String REDIRECT_BUNDLE_KEY = "redirect_bundle";
    @BindView(R.id.container)
    View contanier;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_protocal_tip)
    TextView tvProtocalTip;
    @BindView(R.id.ll_tab_phone)
    LinearLayout llTabPhone;
    @BindView(R.id.ll_tab_account)
    LinearLayout llTabAccount;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.ll_animation)
    View llEmptyAnimationView;
    private PhoneLoginController phoneController;
    private AccountLoginController accountController;
    private SocialLoginController socialController;
    /**
     * True while the phone page is shown; both the tab guards and the keyboard listener read it to
     * pick which page to act on.
     */
    private boolean isPhoneTab = true;
    public static final int LOGIN_MODE_PHONE = 1;
    /**
     * Matches the login type that AccountLoginController stores after a successful login.
     */
    public static final int LOGIN_MODE_ACCOUNT = 2;
    public static final int LOGIN_MODE_SOCIAL = 3;
    public static final int LOGIN_MODE_OTHER = 4;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setRequestTag("request_key");
        setTitleBarEnabled(false);
        phoneController = new PhoneLoginController(context);
        accountController = new AccountLoginController(context);
        socialController = new SocialLoginController(context);
        // Each controller is bound against the activity, so all three find their fields among this
        // activity's views; this must come before the init calls below, which read those fields.
        ButterKnife.bind(phoneController, this);
        ButterKnife.bind(accountController, this);
        ButterKnife.bind(socialController, this);

        phoneController.initSmsState();
        accountController.checkAccountInput();

        initAll();
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        onBackPressed();
    }

    private void initAll() {
        setupKeyboardListener();
        setupTabClicks();
    }

    private void setupTabClicks() {
        llTabPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard keeps flips alternating: a second tap on the active tab does nothing,
                // so the flipper never steps past either page.
                if (!isPhoneTab) {
                    isPhoneTab = true;
                    showPhoneTab();
                }
            }
        });
        llTabAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPhoneTab) {
                    // The phone controller's SMS input is hidden before leaving the phone page and
                    // shown again in showPhoneTab.
                    phoneController.setSmsInputVisible(false);
                    isPhoneTab = false;
                    showAccountTab();
                }
            }
        });
    }

    /**
     * 设置键盘操作
     */
    public void setupKeyboardListener() {
        KeyboardHeightHelper.attach(this, findViewById(R.id.container));
        KeyboardHeightHelper.register(new KeyboardHeightHelper.KeyboardHeightListener() {
            /**
             * 键盘显示
             *
             * @param keyboardHeight 键盘高度
             */
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                int confirmButtonY;
                if (isPhoneTab) {
                    // Both controllers report the confirm button's bottom screen Y through
                    // getLayoutResId.
                    confirmButtonY = phoneController.getLayoutResId();
                } else {
                    confirmButtonY = accountController.getLayoutResId();
                }
                // Shrinks only when the button would end below the screen: with a screen height of
                // 1920, Y 1500 and a keyboard of 600, the overlap is 180, which is passed as the
                // offset.
                if (confirmButtonY + keyboardHeight > DensityUtil.getScreenHeight(context)) {
                    animateContainerHeight(true, (confirmButtonY + keyboardHeight) - DensityUtil.getScreenHeight(context));
                }
            }

            @Override
            public void onKeyboardHidden() {
                animateContainerHeight(false, 0);
            }
        });
    }

    /**
     * 动画更改高度
     *
     * @param show :是否显示
     */
    public final void animateContainerHeight(boolean show, int offsetHeight) {
        int start;
        int end;
        if (show) {
            // Showing starts from the spacer's 80 dp height and subtracts the overlap, clamped at
            // 0. At 3 px per dp that is 240 px, so an overlap of 180 ends at 60, while an overlap
            // of 300 ends at 0.
            start = DensityUtil.dp2px(context, 80.0F);
            end = start - offsetHeight;
            if (end < 0) {
                end = 0;
            }
        } else {
            // Hiding starts from the spacer's current height, so it grows back to 80 dp from
            // wherever the show animation stopped.
            start = llEmptyAnimationView.getHeight();
            end = DensityUtil.dp2px(context, 80.0F);
        }

        ValueAnimator containerAnim = ValueAnimator.ofInt(start, end);
        containerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is turned into a string and parsed back to an int before it
                // is applied as the spacer's height.
                int value = Integer.valueOf(valueAnimator.getAnimatedValue() + "");
                llEmptyAnimationView.getLayoutParams().height = value;
                llEmptyAnimationView.requestLayout();
            }
        });
        containerAnim.setDuration(250L);
        containerAnim.start();
    }

    public void showPhoneTab() {
        TextView phoneTxt = (TextView) llTabPhone.getChildAt(0);
        View phoneLine = llTabPhone.getChildAt(1);
        phoneLine.setVisibility(View.VISIBLE);

        TextView accountTxt = (TextView) llTabAccount.getChildAt(0);
        View accountLine = llTabAccount.getChildAt(1);
        accountLine.setVisibility(View.INVISIBLE);

        phoneTxt.setTextColor(getResources().getColor(R.color.app_text_color));
        phoneLine.setBackgroundColor(getResources().getColor(R.color.app_text_color));

        accountTxt.setTextColor(getResources().getColor(R.color.common_text_color));
        accountLine.setBackgroundColor(getResources().getColor(R.color.common_text_color));


        viewflipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
        viewflipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
        // Steps back one page with right-moving animations, then restores the SMS input.
        viewflipper.showPrevious();


        phoneController.setSmsInputVisible(true);
    }

    private void showAccountTab() {
        TextView phoneTxt = (TextView) llTabPhone.getChildAt(0);
        View phoneLine = llTabPhone.getChildAt(1);
        phoneLine.setVisibility(View.INVISIBLE);

        TextView accountTxt = (TextView) llTabAccount.getChildAt(0);
        View accountLine = llTabAccount.getChildAt(1);
        accountLine.setVisibility(View.VISIBLE);

        phoneTxt.setTextColor(getResources().getColor(R.color.common_text_color));
        phoneLine.setBackgroundColor(getResources().getColor(R.color.common_text_color));

        accountTxt.setTextColor(getResources().getColor(R.color.app_text_color));
        accountLine.setBackgroundColor(getResources().getColor(R.color.app_text_color));

        viewflipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
        viewflipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
        // Steps forward one page with left-moving animations.
        viewflipper.showNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        phoneController.onDestroy();
        // Releases the keyboard height helper that was attached in setupKeyboardListener.
        KeyboardHeightHelper.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI, so a social login started from this screen receives
        // its reply.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading dialog still open when the screen comes back into view.
        hideLoadingDialog();
        StatisticsHelper.trackPageStart(context, "{\"page_id\":203,\"page_name\":\"\u767b\u5f55\u9875\" }");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-203 tracking started in onResume.
        StatisticsHelper.trackPageEnd(context, "203");
    }
}
