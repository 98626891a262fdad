/*
 * Collects sex, birth year and month, height and a goal type on a first-run form, sends them to
 * the member API, and once they are saved closes this screen and opens HeTaiDeviceActivity. Three
 * RulerView listeners copy each ruler's value into its label. A radio-group listener keeps
 * targetType in step with the chosen goal. onStartWeightClicked reads the controls at tap time,
 * merges them into the cached UserInfoData or a new one, and writes the cache only after the
 * server accepts the update.
 */
package com.zalderio.fsb.personal;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.personal.bluetooth.HeTaiDeviceActivity;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.RulerView;

public class UserCompleteInfoActivity extends CommonBaseActivity {

    @BindView(R.id.cbx_gender)
    AppCompatCheckBox cbxGender;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.rv_height)
    RulerView rvHeight;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.rv_year)
    RulerView rvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rv_month)
    RulerView rvMonth;
    @BindView(R.id.rdg_target)
    RadioGroup rdgTarget;

    /**
     * Goal code sent to the server, 1, 2 or 3, kept current by the radio listener; it starts at 1
     * to match the button checked at the end of initData.
     */
    private int targetType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_complete;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getToolbar().setTitle("完善资料").setBackVisible(true);
        // Rulers report floats and labels show them cut to an int, e.g. 172.6 shows as 172, the
        // same int cast used when saving.
        rvHeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tvHeight.setText(String.valueOf((int) value));
            }
        });
        rvYear.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tvYear.setText(String.valueOf((int) value));
            }
        });
        rvMonth.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                tvMonth.setText(String.valueOf((int) value));
            }
        });

        rdgTarget.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Reduction maps to 1, muscle to 2 and modeling to 3; any other id leaves the
                // previous value in place.
                switch (i) {
                    case R.id.tv_reduction:
                        targetType = 1;
                        break;
                    case R.id.tv_modeling:
                        targetType = 3;
                        break;
                    case R.id.tv_muscle:
                        targetType = 2;
                        break;
                }
            }
        });
        // Checking the default button fires the listener above, so this call must come after the
        // listener is set; it leaves targetType at 1.
        rdgTarget.check(R.id.tv_reduction);
    }

    @OnClick(R.id.tv_start_weight)
    public void onStartWeightClicked() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":606003,\"event_name\":\"点击准备好了开始上秤\",\"action_type\":\"点击\"}");
        // Starting from the cached profile keeps fields this form does not edit, such as nickname
        // and avatar, in the update; a new object is used when nothing is cached.
        UserInfoData userInfo = UserPrefs.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfoData();
        }
        // A checked box stores sex 2 and an unchecked one stores 1.
        userInfo.setSex(cbxGender.isChecked() ? 2 : 1);
        // The day is always the first, e.g. year 1990 and month 3 give "1990-03-01".
        userInfo.setBirthday(String.format("%d-%02d-01", (int) rvYear.getSelectorValue(), (int) rvMonth.getSelectorValue()));
        userInfo.setHeight((int) rvHeight.getSelectorValue());
        userInfo.setTargetType(targetType);

        // userInfo is reassigned above, so it is not effectively final and the callback cannot
        // capture it; this final copy can be captured.
        final UserInfoData info = userInfo;
        MemberApi.updateUserInfo(context, userInfo, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                onUserInfoSaved(response);
            }

            // The cache is written only after the server accepts the update, so a failed request
            // leaves the stored profile unchanged.
            public void onUserInfoSaved(String response) {
                UserPrefs.setUserInfo(info);
                openDeviceScreen();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus rs) {
                // On failure a dialog is shown and this screen stays open so the user can try
                // again.
                super.onFinish(success, rs);
                if (!success) {
                    MessageDialogs.showFailDialog(context, "设置失败");
                }
            }
        });
    }

    private void openDeviceScreen(){
        // Finishing first takes this form off the back stack, so backing out of the device screen
        // does not return here.
        finish();
        launchClass(HeTaiDeviceActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackPageStart(context, "{\"page_id\":606,\"page_name\":\"信息补全页\"}");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "606");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsHelper.trackEvent(context, "{\"event_id\":606005,\"event_name\":\"返回\",\"action_type\":\"点击\"}");
    }
}
