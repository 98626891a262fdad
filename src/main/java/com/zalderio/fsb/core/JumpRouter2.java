/*
 * Turns the "jumpType" extra of its host activity's Intent into one navigation and then finishes
 * the host. dispatch reads and parses the type and picks one private opener. Each opener reads its
 * own extras (url and title, componentId, expertId, or none) from the same activity before it
 * launches the target screen. The host is finished on every path that returns normally, including
 * when jumpType is missing or matches no case, so the host only passes the jump along.
 */
package com.zalderio.fsb.core;

import android.content.Context;
import android.content.Intent;

import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.fsb.main.HomeActivity;
import com.zalderio.fsb.expert.ExpertInfoActivity;
import com.zalderio.fsb.health.article.ArticleDetailActivity;
import com.zalderio.fsb.personal.message.MessageCenterActivity;

/**
 * 根据 Intent 中的 jumpType 在Activity内部完成跳转
 */

public class JumpRouter2 {
    /**
     * These are the values accepted in the jumpType extra. dispatch has cases for 1, 2, 3, 4 and 6
     * only, so 5 and any unknown value fall to the default branch and simply finish the host.
     */
    public static final int jumpTypeUrl = 1;
    public static final int jumpTypeArticle = 2;
    public static final int jumpTypeMessage = 3;
    public static final int jumpTypeExpert = 4;
    public static final int jumpTypeReserved = 5;
    public static final int jumpTypeVideo = 6;

    private CommonBaseActivity activity;
    public JumpRouter2(CommonBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息，完成跳转
     */
    public void dispatch() {
        // Without a jumpType extra there is nothing to route, so the host closes at once.
        if (!activity.getIntent().hasExtra("jumpType")) {
            activity.finish();
            return;
        }

        // The extra is read as a string and must be a decimal integer; for example "2" opens the
        // article detail, and Integer.parseInt throws on any other text.
        int type = Integer.parseInt(activity.getStringExtra("jumpType"));
        switch (type) {
            case jumpTypeUrl:
                openUrl();
                break;
            case jumpTypeArticle:
                openArticleDetail();
                break;
            case jumpTypeMessage:
                openMessageCenter();
                break;
            case jumpTypeExpert:
                openExpertInfo();
                break;
            case jumpTypeVideo:
                openVideoHome();
                break;
            default:
                break;
        }
        activity.finish();
    }

    /**
     * Returns to the home screen with request_jump_video set to true, which HomeActivity handles
     * by selecting page and tab index 1.
     */
    private void openVideoHome() {
        activity.launchIntent(new Intent(activity, HomeActivity.class)
        .putExtra("request_jump_video", true));
    }
    /**
     * The expert id travels as the component id of a ComponentData under the same "request_key"
     * the article detail uses.
     */
    private void openExpertInfo() {
        String expertId = activity.getStringExtra("expertId");
        ComponentData model = new ComponentData();
        model.setComponentId(expertId);
        activity.launchWithParcelable(ExpertInfoActivity.class, "request_key", model);
    }

    private void openMessageCenter() {
        activity.launchClass(MessageCenterActivity.class);
    }

    private void openArticleDetail() {
        // The componentId extra is wrapped in a ComponentData and passed under "request_key" to
        // the detail screen.
        String componentId = activity.getStringExtra("componentId");
        ComponentData model = new ComponentData();
        model.setComponentId(componentId);
        activity.launchWithParcelable(ArticleDetailActivity.class, "request_key", model);
    }

    private void openUrl() {
        String url = activity.getStringExtra("url");
        String title = activity.getStringExtra("title");
        // 有赞商品链接单独处理
        if (url != null && (url.contains(".youzan.") || url.contains("kdt."))) {
            JumpRouter.openYouzanGoods((Context) activity, new JumpData(url, title));
        } else {
            JumpRouter.openJumpData(activity, new JumpData(url, title));
        }
    }
}
