/*
 * A RelativeLayout for the user center that shows either the latest body-fat scale reading or an
 * unbound panel, and starts the scale pairing flow. updateScales picks the panel; showScalesData
 * also keeps the reading so the detail click can pass it on. The start-bind click checks BLE
 * support, then login, then profile completeness. If login is missing it sets pendingLogin, so
 * resumeAfterLogin can continue the same flow once it is called with the logged-in user's info.
 */
package com.zalderio.fsb.main;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.basecomponent.activity.BaseActivity;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.auth.LoginActivity;
import com.zalderio.fsb.core.JumpData;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.personal.UserCompleteInfoActivity;
import com.zalderio.fsb.personal.bluetooth.HeTaiDeviceActivity;
import com.zalderio.fsb.personal.bluetooth.HealthRecommendActivity;
import com.lefu.hetai_bleapi.api.service.BluetoothUtils;

public class UserCenterScalesHolder extends RelativeLayout {

    @BindView(R.id.iv_fat_scales)
    ImageView ivFatScales;
    @BindView(R.id.tv_my_weight_tip)
    TextView tvMyWeightTip;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_weight_tip)
    TextView tvWeightTip;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_fat_tip)
    TextView tvFatTip;
    @BindView(R.id.tv_start_weight)
    TextView tvStartWeight;
    @BindView(R.id.rl_bind)
    RelativeLayout rlBind;
    @BindView(R.id.iv_scales_banner)
    ImageView ivScalesBanner;
    @BindView(R.id.tv_start_bind)
    TextView tvStartBind;
    @BindView(R.id.rl_unbind)
    RelativeLayout rlUnbind;

    BaseActivity activity;
    /**
     * Set only by showScalesData; showUnbound does not clear it, so it can still hold an older
     * reading.
     */
    private HealthScalesData scalesData;

    // set when the bind button sends the user to log in, so the flow continues after login
    private boolean pendingLogin;

    public UserCenterScalesHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterScalesHolder(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view must be created with a BaseActivity context, or construction
        // throws ClassCastException.
        activity = (BaseActivity) context;
        // Inflates with this view as parent and attaches the result, so the ButterKnife.bind on
        // the next line can find the child ids.
        inflate(context, R.layout.layout_fat_weight, this);
        ButterKnife.bind(this);

    }

    /**
     * A bound scale with null data still shows the unbound panel; both conditions must hold to
     * show a reading.
     */
    public void updateScales(boolean isScalesBind, HealthScalesData healthScalesData) {
        if (isScalesBind && healthScalesData != null) {
            showScalesData(healthScalesData);
        } else {
            showUnbound();
        }
    }

    /**
     * Data must be non-null because its getters are called directly; tvFatTip and tvMyWeightTip
     * are not updated here.
     */
    public void showScalesData(HealthScalesData healthScalesData) {
        scalesData = healthScalesData;
        ivFatScales.setImageResource(R.drawable.bg_594_scales_one);
        tvRecordTime.setText(healthScalesData.getCreateTimeFormat());
        tvScore.setText(String.valueOf(healthScalesData.getScore()));
        tvWeight.setText(String.valueOf(healthScalesData.getWeight()));
        tvWeightTip.setText(healthScalesData.getHealthTypeStr());
        tvFat.setText(String.valueOf(healthScalesData.getBfp()));

        rlBind.setVisibility(VISIBLE);
        rlUnbind.setVisibility(GONE);
    }

    public void showUnbound() {
        ivFatScales.setImageResource(R.drawable.bg_594_scales_two);
        rlUnbind.setVisibility(VISIBLE);
        rlBind.setVisibility(GONE);
    }

    @OnClick(R.id.iv_scales_banner)
    public void onScalesBannerClick() {
        StatisticsHelper.trackEvent(activity,
                "{\"event_id\":104015,\"event_name\":\"点击立即抢购体脂秤\",\"action_type\":\"点击\"}");
        JumpRouter.openExternalLink(activity, new JumpData(ApiConfig.scalesBannerLink, ""), "");
    }

    @OnClick(R.id.tv_start_bind)
    public void onStartBindClick() {
        StatisticsHelper.trackEvent(activity,
                "{\"event_id\":104016,\"event_name\":\"点击开始上秤\",\"action_type\":\"点击\"}");
        // Without BLE support nothing launches and only the toast from checkBluetoothSupport
        // appears.
        if (checkBluetoothSupport()) {
            if (UserPrefs.hasToken()) {
                if (isCurrentUserInfoComplete()) {
                    activity.launchClass(HeTaiDeviceActivity.class);
                } else {
                    activity.launchClass(UserCompleteInfoActivity.class);
                }
            } else {
                // Set before launching login so that a later resumeAfterLogin call knows this
                // login came from the bind button.
                pendingLogin = true;
                activity.launchClass(LoginActivity.class);
            }
        }
    }

    @OnClick(R.id.rl_bind)
    public void onShowDetailClicked() {
        StatisticsHelper.trackEvent(activity,
                "{\"event_id\":104017,\"event_name\":\"点击我的体重记录\",\"action_type\":\"点击\"}");
        activity.launchWithParcelable(HealthRecommendActivity.class, HealthRecommendActivity.HISTORY_DATA_KEY, scalesData);
    }

    private boolean checkBluetoothSupport() {
        if (!BluetoothUtils.isBluetoothLeSupported(activity)) {
            activity.showToast("你的手机不支持连接“低功耗蓝牙”");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike onStartBindClick, this skips the BLE and login checks and goes straight to the
     * profile test.
     */
    @OnClick(R.id.tv_start_weight)
    public void onStartWeightClick() {
        if (isCurrentUserInfoComplete()) {
            activity.launchClass(HeTaiDeviceActivity.class);
        } else {
            activity.launchClass(UserCompleteInfoActivity.class);
        }
    }

    private boolean isCurrentUserInfoComplete() {
        return isUserInfoComplete(UserPrefs.getUserInfo());
    }

    /**
     * For example, a user with height 0 or an empty birthday counts as incomplete and is sent to
     * UserCompleteInfoActivity.
     */
    private boolean isUserInfoComplete(UserInfoData userInfoData) {
        return userInfoData != null &&
                userInfoData.getSex() > 0 &&
                userInfoData.getHeight() > 0 &&
                userInfoData.getTargetType() > 0 &&
                !TextUtils.isEmpty(userInfoData.getBirthday());
    }

    /**
     * Does nothing unless the bind button set pendingLogin. The flag is cleared before launching,
     * so a repeated call opens no second screen. It tests the passed-in info rather than the
     * stored prefs, and it does not recheck BLE support.
     */
    public void resumeAfterLogin(UserInfoData userInfoData) {
        if (pendingLogin) {
            pendingLogin = false;
            if (isUserInfoComplete(userInfoData)) {
                activity.launchClass(HeTaiDeviceActivity.class);
            } else {
                activity.launchClass(UserCompleteInfoActivity.class);
            }
        }
    }
}
