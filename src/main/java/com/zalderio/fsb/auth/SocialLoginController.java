/*
 * Handles login through Weibo, WeChat or QQ. A click records a statistics event and starts
 * authorization through the SocialManager singleton, with this controller as the listener. When
 * authorization completes, the platform data is sent to the member API. A success reaches
 * onLoginSuccess and then records a login type for the platform. Errors and cancellations close
 * the loading dialog that onAuthStart opened.
 */
package com.zalderio.fsb.auth;

import android.content.Context;

import butterknife.OnClick;

import com.common.basecomponent.font.Logger;
import com.common.basecomponent.social.SocialAuthListener;
import com.common.basecomponent.social.SocialManager;
import com.common.basecomponent.social.SocialPlatform;
import com.zalderio.basebusiness.api.MemberApi;
import com.zalderio.basebusiness.entity.PlatformInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.MessageDialogs;

import java.util.Map;

public class SocialLoginController extends LoginBase implements SocialAuthListener {
  public SocialLoginController(Context context) {
    super(context);
  }

  @OnClick(R.id.webo_login)
  public void onWeBoLoginClicked() {
    StatisticsHelper.trackEvent(context,"{\"event_id\":203008,\"event_name\":\"微博登录\",\"action_type\":\"点击\"}");
    SocialManager.getInstance().authorize(activity, SocialPlatform.SINA, this);
  }

  @OnClick(R.id.wechat_login)
  public void onWeChatLogin() {
    StatisticsHelper.trackEvent(context,"{\"event_id\":203009,\"event_name\":\"微信登录\",\"action_type\":\"点击\"}");
    SocialManager.getInstance().authorize(activity, SocialPlatform.WEIXIN, this);
  }

  @OnClick(R.id.qq_login)
  public void onQQLogin() {
    StatisticsHelper.trackEvent(context,"{\"event_id\":203010,\"event_name\":\"QQ登录\",\"action_type\":\"点击\"}");
    SocialManager.getInstance().authorize(activity, SocialPlatform.QQ, this);
  }

  @Override
  protected int getLayoutResId() {
    // Returns 0 instead of a layout resource.
    return 0;
  }

  @Override
  public void onAuthStart(SocialPlatform platform) {
    // The loading dialog opens as soon as authorization begins, and onAuthError and onCancel are
    // the calls that close it.
    activity.showLoadingDialog((String) null);
  }

  @Override
  public void onAuthComplete(SocialPlatform platform, int action, Map<String, String> data) {
    // Converts the raw key-value data from the platform into PlatformInfoData, which tags it with
    // the platform so the success handler can tell which login type to save.
    final PlatformInfoData platformInfo = PlatformInfoData.initWithResponse(data, platform);
    MemberApi.loginByPlatform(context, platformInfo, new OnResponseCallback() {
      @Override
      public void onSuccess(Object data) {
        handleSuccess((String) data);
      }

      @Override
      public void onStart() {
        activity.showLoadingDialog((String) null);
      }

      @Override
      public void onFinish(boolean isSuccess, ResponseStatus status) {
        // Closes the dialog on success and failure alike; only failures go on to showLoginError.
        activity.hideLoadingDialog();
        if (!isSuccess) {
          showLoginError(status);
        }
      }

      public void handleSuccess(String data) {
        // The login completes first, and then the type is recorded as 5 for Sina, 4 for QQ or 3
        // for WeChat. Any other platform leaves the saved type unchanged.
        onLoginSuccess(data);
        switch (platformInfo.getType()) {
          case SINA:
            UserPrefs.setLoginType(5);
            break;
          case QQ:
            UserPrefs.setLoginType(4);
            break;
          case WEIXIN:
            UserPrefs.setLoginType(3);
            break;
        }
      }
    });
  }

  @Override
  public void onAuthError(SocialPlatform platform, int action, Throwable t) {
    // Every error closes the dialog and is logged, but only action 2008 shows a message to the
    // user.
    activity.hideLoadingDialog();
    Logger.error(t, "");
    // 2008: the app of the platform is not installed
    switch (action) {
      case 2008:
        MessageDialogs.showFailDialog(context, "未安装该APP");
        break;
    }
    switch (platform) {

    }
  }

  @Override
  public void onCancel(SocialPlatform platform, int action) {
    Logger.debug((Object) "onCancel");
    // A cancel only closes the dialog, so the user stays on the login screen with no message.
    activity.hideLoadingDialog();
  }

}
