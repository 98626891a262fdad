/*
 * Turns news-list clicks into navigation and server calls. Open actions launch detail screens with
 * a ComponentData copy of the model. Follow and praise calls go through CollectApi and BehaviorApi
 * and post an event on success, and the two status-changed methods bring other list rows in line
 * with those events. Login-gated actions call checkLogin, which opens the login screen and stops
 * the action when no token is stored. Generic clicks pass through onItemClick, onComponentClick
 * and onItemClicked in turn, so a subclass can override at any level.
 */
package com.zalderio.fsb.news;

import android.content.Intent;
import android.view.View;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.api.BehaviorApi;
import com.zalderio.basebusiness.api.CollectApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.constant.EventKeys;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.VideoInfoModel;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.auth.LoginActivity;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.expert.ExpertInfoActivity;
import com.zalderio.fsb.health.article.ArticleDetailActivity;
import com.zalderio.fsb.mall.category.MallCategoryDetailActivity;
import com.zalderio.fsb.personal.bluetooth.HeTaiDeviceActivity;
import com.zalderio.fsb.share.ShareEditActivity;
import com.zalderio.fsb.widget.ToastUtil;

/**
 * 资讯列表的点击：打开文章、专家、视频、栏位，关注专家、点赞视频和分享
 */
public class NewsActionListener implements BaseRecycleViewAdapter.OnItemClickListener {

    protected CommonBaseActivity activity;

    public NewsActionListener(CommonBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Position-only clicks are ignored; adapters call the typed methods.
     */
    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * 列表条目点击，交给onComponentClick
     */
    public void onItemClick(ComponentModel model) {
        onComponentClick(model);
    }

    public void onComponentClick(ComponentModel model) {
        onItemClicked(model);
    }

    /**
     * 按组件类型打开详情
     */
    public void onItemClicked(ComponentModel model) {
        JumpRouter.openComponentByType(activity, model);
    }

    public void onArticleClick(ComponentModel model) {
        // The detail screen receives a ComponentData copy under "request_key", not the list model
        // itself.
        activity.launchWithParcelable(ArticleDetailActivity.class, "request_key", toComponentData(model));
    }

    public void onExpertClick(ComponentModel model) {
        activity.launchWithParcelable(ExpertInfoActivity.class, "request_key", toComponentData(model));
    }

    /**
     * The view and the playing flag are not used; a video title opens the same screen as an
     * article.
     */
    public void onVideoTitleClick(ComponentModel model, View view, boolean playing) {
        onArticleClick(model);
    }

    public void onShareClick(ComponentModel model) {
        activity.launchWithParcelable(ShareEditActivity.class, "request_key", toComponentData(model));
    }

    /**
     * 关注专家即收藏专家(收藏的专家列表)，成功后发出EVENT_FOLLOW_EXPERT
     */
    public void onFocusClick(final NewsItemAdapter.ExpertListViewHolder holder, final ComponentModel model) {
        if (!checkLogin()) {
            return;
        }
        // The new status is 0 when already following and 1 otherwise.
        final int status = model.isConcern() ? 0 : 1;
        CollectApi.collectComponent(activity, model.getComponentId(), status, new OnResponseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The model and icon change only after the server confirms, so a failed call
                // leaves the row unchanged.
                model.setConcernStatus(status);
                holder.ivFocus.setSelected(model.isConcern());
                // The event carries the component ID and the new status, matching the userId and
                // status parameters of onFollowStatusChanged.
                EventBusHelper.getInstance().post(new EventMessage(EventKeys.EVENT_FOLLOW_EXPERT, model.getComponentId(), status));
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                if (!success) {
                    // Any failed request shows the response status message as a toast.
                    ToastUtil.showFailure(activity, status.getMessage());
                }
            }
        });
    }

    /**
     * 视频点赞/取消，成功后发出EVENT_VIDEO_PRAISE_STATUS
     */
    public void onPraiseClick(final NewsItemAdapter.VideoListViewHolder holder, final ComponentModel model) {
        final VideoInfoModel videoInfo = model.getVedioInfo();
        // Items without video info are skipped before the login check, so such a tap never opens
        // login.
        if (videoInfo == null || !checkLogin()) {
            return;
        }
        // The status returned by reversalPraised is sent as is and applied locally only on
        // success.
        final int status = videoInfo.reversalPraised();
        BehaviorApi.setPraise(activity, model.getComponentId(), status, new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                videoInfo.setPraiseStatus(status);
                // Adds 1 when the new status is 1 and otherwise subtracts 1, floored at 0: a count
                // of 0 with status 0 stays 0.
                videoInfo.setPraiseNum(Math.max(0, videoInfo.getPraiseNum() + (status == 1 ? 1 : -1)));
                // Posts the whole model, whose video info onPraiseStatusChanged copies into
                // matching rows.
                EventBusHelper.getInstance().post(new EventMessage(EventKeys.EVENT_VIDEO_PRAISE_STATUS, model));
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                if (!success) {
                    ToastUtil.showFailure(activity, status.getMessage());
                }
            }
        });
    }

    public void onHeadlineClick(FenceData fenceData) {
        onFenceClick(fenceData);
    }

    public void onCategoryClick(FenceData parent, FenceData child) {
        onFenceClick(child);
    }

    /**
     * 健康评分栏位打开体脂秤(要登录)，其他栏位打开栏位详情
     */
    public void onFenceClick(FenceData fenceData) {
        if (fenceData == null) {
            return;
        }
        // Health-score fences never reach the category screen, even when the login check fails.
        if (fenceData.getFenceType() == FenceData.TYPE_NEWS_HEALTH) {
            if (checkLogin()) {
                activity.launchClass(HeTaiDeviceActivity.class);
            }
            return;
        }
        Intent intent = new Intent(activity, MallCategoryDetailActivity.class);
        intent.putExtra("fence", fenceData);
        // Every fence other than health score opens MallCategoryDetailActivity, whatever its type.
        intent.putExtra("isCategory", fenceData.isCategory());
        activity.launchIntent(intent);
    }

    /**
     * 别处改了点赞状态：同一内容的条目跟着更新
     */
    public void onPraiseStatusChanged(BaseRecycleViewAdapter adapter, ComponentModel changed) {
        if (adapter == null || changed == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Skips the changed instance itself and any row without a matching ID; a null ID on
            // the changed model matches nothing.
            if (item instanceof ComponentModel && item != changed
                    && changed.getComponentId() != null && changed.getComponentId().equals(((ComponentModel) item).getComponentId())) {
                ((ComponentModel) item).setVedioInfo(changed.getVedioInfo());
            }
        }
        // Refreshes the whole list even when no row matched.
        adapter.notifyDataSetChanged();
    }

    /**
     * 别处改了关注状态：同一专家的条目跟着更新
     */
    public void onFollowStatusChanged(BaseRecycleViewAdapter adapter, String userId, int status) {
        if (adapter == null || userId == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // The userId is compared with each row's component ID.
            if (item instanceof ComponentModel && userId.equals(((ComponentModel) item).getComponentId())) {
                ((ComponentModel) item).setConcernStatus(status);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean checkLogin() {
        if (UserPrefs.hasToken()) {
            return true;
        }
        // Opens login and reports false so the caller stops.
        activity.launchClass(LoginActivity.class);
        return false;
    }

    public static ComponentData toComponentData(ComponentModel model) {
        // Copies only the ID, type, title, subtitle, jump URL and medium URL; other model fields
        // are not carried over.
        ComponentData data = new ComponentData();
        data.setComponentId(model.getComponentId());
        data.setComponentType(model.getComponentType());
        data.setTitle(model.getTitle());
        data.setSubtitle(model.getSubtitle());
        data.setJumpUrl(model.getJumpUrl());
        data.setMediumUrl(model.getMediumUrl());
        return data;
    }
}
