package com.zalderio.fsb.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.MessageApi;
import com.zalderio.basebusiness.base.BaseBusinessFragment;
import com.zalderio.basebusiness.history.WeightHistory;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.MessageUnReadData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.auth.LoginActivity;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.personal.UserInfoActivity;
import com.zalderio.fsb.personal.collection.UserCollectionActivity;
import com.zalderio.fsb.personal.message.MessageCenterActivity;
import com.zalderio.fsb.personal.setting.SettingsActivity;
import com.zalderio.fsb.widget.GuideDialog;
import com.zalderio.fsb.widget.GuideManager;
import com.zalderio.fsb.widget.ListItemLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

/**
 * Profile tab showing the avatar, unread-message icon and latest scale data. Everything shown
 * depends on whether a login token is present.
 */
public class UserCenterFragment extends BaseBusinessFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.scales_holder)
    UserCenterScalesHolder scalesHolder;

    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.li_collection)
    ListItemLayout liCollection;
    @BindView(R.id.li_orders)
    ListItemLayout liOrders;
    @BindView(R.id.li_cart)
    ListItemLayout liCart;
    @BindView(R.id.li_setting)
    ListItemLayout liSetting;

    UserInfoData userInfo;
    private HealthScalesData healthScalesData;

    public static UserCenterFragment newInstance(int superPosition) {
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION_KEY, superPosition);
        userCenterFragment.setArguments(bundle);

        return userCenterFragment;
    }

    @Override
    protected void initData(View view) {
        liCollection.setTitle("收藏").setArrowIcon(R.drawable.ic_88_collect_normal);
        liOrders.setTitle("订单").setArrowIcon(R.drawable.ic_88_order_normal);
        liCart.setTitle("购物车").setArrowIcon(R.drawable.ic_88_buy_normal);
        liSetting.setTitle("设置").setArrowIcon(R.drawable.ic_88_set_normal);

        refreshHeader();
    }

    /**
     * When logged in, cached user info is used if present; otherwise it is fetched. Scale data is
     * first shown from local history. When logged out, the default avatar and the holder's
     * logged-out state are shown.
     */
    private void refreshHeader() {
        if (UserPrefs.hasToken()) {
            userInfo = UserPrefs.getUserInfo();
            if (userInfo != null) {
                ImageLoader.loadImage(context, ivAvatar, userInfo.getAvatarUrl(), R.drawable.ic_72_head_normal);
            } else {
                loadUserData();
            }

            healthScalesData = WeightHistory.getInstance().getLatest();
            scalesHolder.updateScales(true, healthScalesData);

        } else {
            ivAvatar.setImageResource(R.drawable.ic_72_head_normal);
            scalesHolder.updateScales(false, null);
        }
    }


    @Override
    protected void loadData() {
        loadUserData();
    }

    /**
     * Sends up to three independent requests. Their callbacks may arrive in any order.
     */
    void loadUserData() {
        // 我的信息
        MemberApi.getMyInfo(context, new OnResponseCallback<UserInfoData>() {
            @Override
            public void onSuccess(UserInfoData userInfoData) {
                UserPrefs.setUserInfo(userInfoData);

                // The scale overview needs a memberId. If userInfo was null when loadScalesData
                // ran below (first load or after logout), that call did nothing, so it is repeated
                // once user info arrives.
                if (userInfo == null) {
                    userInfo = userInfoData;
                    loadScalesData();
                }
                userInfo = userInfoData;
                scalesHolder.resumeAfterLogin(userInfoData);

                // UserPrefs was updated above, so this header refresh takes the cached path.
                refreshHeader();
            }
        });

        // 未读消息
        MessageApi.getUnreadCount(context, new OnResponseCallback<MessageUnReadData>() {
            @Override
            public void onSuccess(MessageUnReadData messageUnReadData) {
                if (messageUnReadData.getUnReadNum() > 0) {
                    ivMessage.setImageResource(R.drawable.ic_88_message_update);
                } else {
                    ivMessage.setImageResource(R.drawable.btn_message);
                }
            }
        });

        loadScalesData();
    }

    private void loadScalesData() {
        if (UserPrefs.hasToken() && userInfo != null) {
            // 身体数据摘要
            HealthScalesApi.getOverview(context, userInfo.getMemberId(), new OnResponseCallback<HealthScalesData>() {
                @Override
                public void onSuccess(HealthScalesData healthScalesData) {
                    UserCenterFragment.this.healthScalesData = healthScalesData;
                    WeightHistory.getInstance().add(healthScalesData);
                    scalesHolder.updateScales(true, healthScalesData);
                }
            });

            // Shows the stored latest reading immediately. The network result replaces it when it
            // arrives and is also added to the history.
            healthScalesData = WeightHistory.getInstance().getLatest();
            scalesHolder.updateScales(true, healthScalesData);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_center;
    }

    @Subscribe
    @Override
    public void onMainEvent(EventMessage eventMessage) {
        if ("EVENT_UPDATE_SCALES_DATA".equals(eventMessage.getType())) {
            healthScalesData = (HealthScalesData) eventMessage.getData();
            scalesHolder.updateScales(true, healthScalesData);
        } else if ("EVENT_ON_LOGIN".equals(eventMessage.getType())) {
            loadUserData();
        } else if ("EVENT_ON_LOGIN_OUT".equals(eventMessage.getType())) {
            // userInfo is cleared so the reload cannot request scale data with the previous
            // member's id.
            userInfo = null;
            loadUserData();
        }
    }

    @OnClick(R.id.iv_avatar)
    public void onUserClick() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":104001,\"event_name\":\"点击头像\",\"action_type\":\"点击\"}");
        if (UserPrefs.hasToken()) {
            launchActivity(UserInfoActivity.class);
        } else {
            launchIntent(new Intent(context, LoginActivity.class));
        }
    }

    @OnClick(R.id.iv_message)
    public void onMessageClick() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":104005,\"event_name\":\"点击站内信\",\"action_type\":\"点击\"}");
        launchActivity(MessageCenterActivity.class);
    }

    @OnClick(R.id.li_collection)
    public void onCollectionClick() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":104014,\"event_name\":\"点击我的收藏\",\"action_type\":\"点击\" }");
        launchActivity(UserCollectionActivity.class);
    }

    @OnClick(R.id.li_orders)
    public void onOrderClick() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":104012,\"event_name\":\"个人中心页-点击我的订单\",\"action_type\":\"点击\"}");
        JumpRouter.openOrders(context);
    }

    @OnClick(R.id.li_cart)
    public void onCartClick() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":104013,\"event_name\":\"个人中心页-点击购物车\",\"action_type\":\"点击\"}");
        JumpRouter.openCart(context);
    }

    @OnClick(R.id.li_setting)
    public void onSettingClick() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":104004,\"event_name\":\"点击设置\",\"action_type\":\"点击\"}");
        launchActivity(SettingsActivity.class);
    }

    private void refreshScalesIfVisible(boolean visible) {
        if (visible) {
            refreshHeader();
        }
    }

    @Override
    public void onLazyVisible(boolean visible, boolean isFirstVisible) {
        super.onLazyVisible(visible, isFirstVisible);

        if (visible) {
            StatisticsHelper.trackPageStart(context, "{\"page_id\":104,\"page_name\":\"个人中心页\" }");

            // The guide is positioned at the bottom edge of tv_start_bind in window coordinates.
            // For example, a top at y=600 with a measured height of 48 gives 648. Before layout,
            // both values can be 0.
            HashMap<String, Object> map = new HashMap<>();
            int[] location = new int[2];
            TextView line1 = (TextView) scalesHolder.findViewById(R.id.tv_start_bind);
            line1.getLocationInWindow(location);
            int start = location[1];
            int height = line1.getMeasuredHeight();

            map.put("location", height + start);

            GuideManager.showOnce(context, GuideDialog.GuidePage.MINE, map);
        } else {
            StatisticsHelper.trackPageEnd(context, "104");
        }
        // The header and scales are refreshed on every change to visible, after the statistics
        // call and the guide.
        refreshScalesIfVisible(visible);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so that share or login flows started from this
        // fragment receive their callbacks.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
