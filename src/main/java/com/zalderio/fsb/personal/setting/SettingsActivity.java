/*
 * Builds and runs the settings screen: ButterKnife assigns the list rows and routes their clicks
 * to the handler methods below, and initData fills titles and visibility from stored login state
 * once the layout is bound. showCacheSize and clearCache share the "cacheSize" and
 * "lastCacheSizeTime" preference keys, so a measured size can be reused for a minute and a cleared
 * cache shows no size. Most click handlers first send a statistics event and then open another
 * screen, show a dialog or start a network call. onResume and onPause bracket each visible period
 * with page start and end tracking.
 */
package com.zalderio.fsb.personal.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.font.AppPathManager;
import com.common.basecomponent.font.FileUtils;
import com.common.basecomponent.font.PreferenceHelper;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.AppApi;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.base.TemplateClickListener;
import com.zalderio.basebusiness.history.WeightHistory;
import com.zalderio.basebusiness.entity.UpdateAppData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.ZaldeRioApplication;
import com.zalderio.fsb.news.detail.CommonWebViewActivity;
import com.zalderio.fsb.widget.ListItemLayout;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.SharePopupWindow;
import com.zalderio.fsb.widget.dialog.AppUpdateDialog;
import com.zalderio.fsb.widget.dialog.CommonAlertDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @description: 设置页
 */

public class SettingsActivity extends CommonBaseActivity {

    /**
     * Built on the first share click and reused by later clicks, so the popup keeps its content
     * and listener.
     */
    private SharePopupWindow shareDialog;

    /**
     * These rows are assigned by SettingsActivity_ViewBinding from the inflated layout and set
     * back to null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.li_set_pwd)
    ListItemLayout liSetPwd;       // 设置密码
    @BindView(R.id.li_clear_cache)
    ListItemLayout liClearCache;       // 清除缓存
    @BindView(R.id.li_user_protocol)
    ListItemLayout liUserProtocol;       // 用户协议
    @BindView(R.id.li_about)
    ListItemLayout liAbout;       // 关于
    @BindView(R.id.li_share_friends)
    ListItemLayout liShareFriends;       // 分享给朋友
    @BindView(R.id.li_feedback)
    ListItemLayout liFeedback;       // 意见反馈
    @BindView(R.id.li_versioncode)
    ListItemLayout liVersioncode;       // 版本号
    /**
     * This is a plain TextView rather than a ListItemLayout, so it only has its visibility set
     * here and gets no title.
     */
    @BindView(R.id.tv_logout)
    TextView liLogout;       // 退出登录
    @BindView(R.id.li_switch_environment)
    ListItemLayout liSwitchEnvironment;       // 切换环境

    @Override
    protected boolean isMaskEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings2;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onUserVisibilityChanged(false);

        getToolbar().setTitle("设置").setBackVisible(true);

        showCacheSize();

        // The set-password row is hidden when there is no stored user, or when both the profile
        // mobile and the separately stored phone are empty; either number alone keeps the row
        // visible.
        UserInfoData userInfoData = UserPrefs.getUserInfo();
        liSetPwd.setTitle("设置密码");
        if (userInfoData == null || (TextUtils.isEmpty(userInfoData.getMobile()) && TextUtils.isEmpty(
                UserPrefs.getUserPhone()))) {
            liSetPwd.setVisibility(View.GONE);
        }

        liClearCache.setTitle("清除缓存");
        liUserProtocol.setTitle("用户协议");
        liAbout.setTitle("关于");
        liFeedback.setTitle("意见反馈");
        liShareFriends.setTitle("分享APP给好友");
        // Logout is offered only when a token is stored, which is the same state that logout later
        // clears through UserPrefs.logout.
        if (UserPrefs.hasToken()) {
            liLogout.setVisibility(View.VISIBLE);
        } else {
            liLogout.setVisibility(View.GONE);
        }

        liVersioncode.setValue(ZaldeRioApplication.get().getAppVersionName());
        liVersioncode.setTitle("版本号");
        liVersioncode.setMode(ListItemLayout.MODE_VALUE);

        liSwitchEnvironment.setTitle("切换环境");
        liSwitchEnvironment.setValue("");
        // The row is hidden here, so switchEnvironment can only run if something else makes the
        // row visible again.
        liSwitchEnvironment.setVisibility(View.GONE);
    }

    /**
     * Measures the cache folder in MB at most once per 60 000 ms and otherwise reuses the stored
     * string. Example: if "lastCacheSizeTime" was saved 30 000 ms ago, the difference is not above
     * 60 000, so a stored "12.5" is shown as "12.5MB"; at 61 000 ms the folder is measured again.
     * The default of 0L makes the first call always measure.
     */
    public final void showCacheSize() {
        // 限制缓存大小的计算频率，一分钟内使用上次保存的结果
        if ((System.currentTimeMillis() - (long) PreferenceHelper.getInstance().get("lastCacheSizeTime", 0L)) > 60 * 1000) {
            double cacheSize = 0;
            // Any failure while measuring is swallowed, and the size then counts as 0.
            try {
                cacheSize = FileUtils.getFolderSize(AppPathManager.getInstance().getCacheDir(),
                        FileUtils.SIZE_TYPE_MB);
            } catch (Exception e) {
            }
            // Zero is stored as "0" rather than cacheSize + "", which would give "0.0", so that
            // the "0".equals check in the cached branch recognises it.
            if (cacheSize == 0) {
                PreferenceHelper.getInstance().put("cacheSize", "0");
            } else {
                PreferenceHelper.getInstance().put("cacheSize", cacheSize + "");
            }
            PreferenceHelper.getInstance().put("lastCacheSizeTime", System.currentTimeMillis());
            // A zero size leaves the row's current value as it is instead of writing "0MB".
            if (cacheSize != 0) {
                liClearCache.setValue(cacheSize + "MB");
            }
        } else {
            String cacheSize = (String) PreferenceHelper.getInstance().get("cacheSize", "0");
            if (!"0".equals(cacheSize)) {
                liClearCache.setValue(cacheSize + "MB");
            }
        }
    }

    /**
     * Both rows open CommonWebViewActivity with a URL from ApiConfig and a distinct tag string;
     * the view id picks which one.
     */
    @OnClick({R.id.li_user_protocol, R.id.li_about})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.li_user_protocol) {
            // 用户协议
            String json = "{\"event_id\":205003,\"event_name\":\"点击用户协议\",\"action_type\":\"点击\"}";
            StatisticsHelper.trackEvent(context, json);
            TemplateClickListener.launch(context, CommonWebViewActivity.class, ApiConfig.USER_PROTOCOL_URL, "", "user_protocal");
        } else if (i == R.id.li_about) {
            // 关于
            String json = "{\"event_id\":205004,\"event_name\":\"点击关于\",\"action_type\":\"点击\"}";
            StatisticsHelper.trackEvent(context, json);
            TemplateClickListener.launch(context, CommonWebViewActivity.class, ApiConfig.ABOUT_URL, "", "about");
        }
    }

    @OnClick(R.id.li_set_pwd)
    public void setPassword() {
        String json = "{\"event_id\":205001,\"event_name\":\"点击设置密码\",\"action_type\":\"点击\"}";
        StatisticsHelper.trackEvent(context, json);
        launchClass(SettingsPwdActivity.class);
    }

    /**
     * Asks for confirmation first; the cancel button only dismisses and records an event, so
     * nothing is cleared.
     */
    @OnClick(R.id.tv_logout)
    public void logout() {
        String json = "{\"event_id\":205006,\"event_name\":\"点击退出登录页\",\"action_type\":\"点击\"}";
        StatisticsHelper.trackEvent(context, json);

        new CommonAlertDialog.Builder(context).setMessage("确定要退出登录吗？").setLeftButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String json = "{\"event_id\":301002,\"event_name\":\"点击否\",\"action_type\":\"点击\"}";
                        StatisticsHelper.trackEvent(context, json);
                    }
                }).setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String json = "{\"event_id\":301001,\"event_name\":\"点击是\",\"action_type\":\"点击\"}";
                StatisticsHelper.trackEvent(context, json);

                // The server logout is fired with a null callback and not waited on, so local
                // state is cleared whether or not that call succeeds.
                MemberApi.logout(context, null);
                UserPrefs.logout();
                WeightHistory.getInstance().clear();
                dialog.dismiss();
                // Posted after UserPrefs and WeightHistory are cleared, so any listener reading
                // them at that point finds no login; the activity finishes only after the success
                // dialog runs its Runnable.
                EventBusHelper.getInstance().post(new EventMessage("EVENT_ON_LOGIN_OUT"));
                MessageDialogs.showSuccessDialog(context, "退出登录成功", new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }).show();
    }

    /**
     * onStart shows the loading dialog, onSuccess hands the data to handleUpdate, and onFinish
     * hides the loading dialog again. An up-to-date version shows a message, a newer version with
     * a download URL opens AppUpdateDialog, and a newer version with an empty URL shows nothing.
     */
    @OnClick(R.id.li_versioncode)
    void checkUpdate() {
        AppApi.checkLatestVersion(context, new OnResponseCallback<UpdateAppData>() {

            @Override
            public void onStart() {
                showLoadingDialog((String) null);
            }

            @Override
            public void onSuccess(UpdateAppData data) {
                handleUpdate(data);
            }

            // A plain method of the anonymous callback, not an override, so it runs only when
            // onSuccess calls it.
            public void handleUpdate(UpdateAppData data) {
                hideLoadingDialog();
                if (!data.hasUpdateVersion()) {
                    MessageDialogs.showSuccessDialog2(context, "已是最新版本");
                } else if (!TextUtils.isEmpty(data.getDownUrl())) {
                    boolean showMsg = false;
                    if (data.hasUpdateVersion() && !TextUtils.isEmpty(data.getDownUrl())) {   // 有新版本才显示
                        AppUpdateDialog appUpdateDialog = new AppUpdateDialog(SettingsActivity.this, data);
                        appUpdateDialog.showUpdate(showMsg);
                    } else {
                        // 清理页面缓存
                        AppPathManager.getInstance().clearCache();
                    }
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Glide's disk cache must be cleared off the main thread, so the work is subscribed on the io
     * scheduler and the row is reset on the main thread. Binding until DESTROY drops the result if
     * the activity is destroyed first, so the UI is not touched after that.
     */
    @OnClick(R.id.li_clear_cache)
    public final void clearCache() {
        String json = "{\"event_id\":205005,\"event_name\":\"清除缓存\",\"action_type\":\"点击\"}";
        StatisticsHelper.trackEvent(context, json);
        showLoadingDialog((String) null);

        Observable.create(new Observable.OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Glide.get(context).clearDiskCache();
                subscriber.onNext(new Object());
            }
        }).compose(this.<Object>bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        hideLoadingDialog();
                        // Storing "0" makes showCacheSize show no size until the next
                        // measurement.
                        liClearCache.setValue("");
                        // "lastCacheSizeTime" is left unchanged, so showCacheSize measures again
                        // once the minute that started at the previous measurement has passed.
                        PreferenceHelper.getInstance().put("cacheSize", "0");

                        MessageDialogs.showSuccessDialog2(context, "清理完成");
                    }
                });
    }

    /**
     * The first click builds the popup and shows it at the clicked view; later clicks reuse the
     * stored popup through showAtAnchor. Only cancellation is tracked, because onShare is empty.
     */
    @OnClick(R.id.li_share_friends)
    public void onShareToFriends(View view) {
        String json = "{\"event_id\":104002,\"event_name\":\"分享给好友\",\"action_type\":\"点击\"}";
        StatisticsHelper.trackEvent(context, json);

        if (shareDialog == null) {
            shareDialog = new SharePopupWindow.ShareWindowBuilder(context).setShareType(SharePopupWindow.SHARE_TYPE_WEB_LOGO)
                    .setShareContent("爱健康，爱上示例应用！", "唯有爱让生命更丰盛！", ApiConfig.SHARE_URL)
                    .setListener(new SharePopupWindow.ShareListener() {

                        @Override
                        public void onShare(int shareType, SHARE_MEDIA media) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            String json = "{\"event_id\":104010,\"event_name\":\"取消分享\",\"action_type\":\"点击\"}";
                            StatisticsHelper.trackEvent(context, json);
                        }
                    }).showAt(view);
        } else {
            shareDialog.showAtAnchor(view);
        }
    }

    @OnClick(R.id.li_feedback)
    public void onFeedback() {
        String json = "{\"event_id\":104003,\"event_name\":\"点击意见反馈\",\"action_type\":\"点击\"}";
        StatisticsHelper.trackEvent(context, json);
        launchClass(FeedbackActivity.class);
    }

    /**
     * Item indexes 0, 1 and 2 map to DEVELOP, TEST and RELEASE. The screen finishes before
     * EVENT_CHANGE_ENVIRONMENT is posted, so listeners react after this screen is on its way out.
     */
    @OnClick(R.id.li_switch_environment)
    public void switchEnvironment() {
        new android.support.v7.app.AlertDialog.Builder(context).setItems(new String[]{"开发", "测试", "正式"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ServerConfig.setEnvironment(ServerConfig.Environment.DEVELOP);
                        } else if (which == 1) {
                            ServerConfig.setEnvironment(ServerConfig.Environment.TEST);
                        } else if (which == 2) {
                            ServerConfig.setEnvironment(ServerConfig.Environment.RELEASE);
                        }
                        dialog.dismiss();
                        finish();

                        EventBusHelper.getInstance().post(new EventMessage("EVENT_CHANGE_ENVIRONMENT"));
                    }
                }).setTitle("切换环境").show();
    }

    /**
     * Paired with onPause, so each visible period of page 205 is recorded as one start and one
     * end.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackPageStart(this, "{\"page_id\":205,\"page_name\":\"设置\" }");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "205");
    }

    /**
     * The event is sent after super.onBackPressed, so it is still recorded while the activity is
     * finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String json = "{\"event_id\":205002,\"event_name\":\"点击返回\",\"action_type\":\"点击\"}";
        StatisticsHelper.trackEvent(context, json);
    }
}
