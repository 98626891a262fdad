/*
 * Gives each login method a shared way to finish a login. On success it saves the token,
 * broadcasts the login event and closes the page; on failure it shows a dialog. Subclasses supply
 * their layout resource and use the press animation for their input areas.
 */
package com.zalderio.fsb.auth;

import android.content.Context;
import android.widget.LinearLayout;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.exception.ErrorType;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.constant.EventKeys;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.widget.MessageDialogs;

/**
 * 登录方式(手机、账号、第三方)的共同部分：保存登录结果、通知登录、错误提示
 */
public abstract class LoginBase {
    protected Context context;
    protected CommonBaseActivity activity;

    public LoginBase(Context context) {
        this.context = context;
        // The context must be a CommonBaseActivity, or this cast throws ClassCastException when
        // the subclass is constructed.
        this.activity = (CommonBaseActivity) context;
    }

    /**
     * 确认按钮底边在屏幕上的Y坐标，键盘弹出时据此上移界面
     */
    protected abstract int getLayoutResId();

    /**
     * 输入区获得焦点时缩小，表示正在输入
     */
    protected void animatePress(LinearLayout layout) {
        animatePress(layout, true);
    }

    /**
     * @param pressed true缩小，false恢复
     */
    protected void animatePress(LinearLayout layout, boolean pressed) {
        // Scales about the view's pivot, by default its centre, to 96% over 150 ms; passing false
        // returns to full size.
        float scale = pressed ? 0.96f : 1f;
        layout.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }

    /**
     * 保存token，通知各页面已登录(个人中心收到后加载用户信息)，关闭登录页
     */
    protected void onLoginSuccess(String token) {
        // The token is saved before the event is posted, so listeners that react to the login can
        // already read it from UserPrefs.
        UserPrefs.setToken(token);
        EventBusHelper.getInstance().post(new EventMessage(EventKeys.EVENT_ON_LOGIN));
        activity.finish();
    }

    protected void showLoginError(ResponseStatus status) {
        // Only the error type decides the text; any non-network failure, including a server
        // message, shows the same generic message. The status must not be null.
        if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
            showMessage("网络异常，请稍后重试");
        } else {
            showMessage("登录失败");
        }
    }

    protected void showMessage(String message) {
        MessageDialogs.showFailDialog(context, message);
    }
}
