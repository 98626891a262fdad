/*
 * Shows one article in a web view and lets the user share it, praise it, add its actions to a
 * plan, or buy its linked goods. initData reads the ComponentData extra under "request_key" and
 * then calls loadArticleData. When the article loads, its URL is extended, an EVENT_DETAIL_DATA
 * event is posted, the page is loaded, the toolbar share and praise buttons are set up, and the
 * bottom action bar is filled. Page script calls handlerHtmlMessage, which parses the JSON and
 * posts it to a main-thread Handler that opens another article, a product URL or an expert.
 * componentData must be set before loading, because almost every request and launch reads its ids.
 */
package com.zalderio.fsb.health.article;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.util.DensityUtil;
import com.common.basecomponent.font.Logger;
import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.api.BehaviorApi;
import com.zalderio.basebusiness.base.BaseBusinessWebViewActivity;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.entity.ActionData;
import com.zalderio.basebusiness.entity.ArticleDetailData;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.Html5RequestData;
import com.zalderio.basebusiness.entity.PraiseData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.UrlRouter;
import com.zalderio.fsb.expert.ExpertInfoActivity;
import com.zalderio.fsb.share.ShareEditActivity;
import com.zalderio.fsb.widget.ActionTip;
import com.zalderio.fsb.widget.ActionTipHelper;
import com.zalderio.fsb.widget.ScrollWebView;
import com.zalderio.fsb.widget.ToastUtil;

/**
 * 文章详情页
 */

public class ArticleDetailActivity extends BaseBusinessWebViewActivity {

    @BindView(R.id.web_detail)
    ScrollWebView mWebView;
    @BindView(R.id.tv_add_tip)
    TextView tvAddTip;
    @BindView(R.id.tv_add_success)
    TextView tvAddSuccess;
    @BindView(R.id.add_action_layout)
    View llAddAction;
    @BindView(R.id.tv_add_action)
    View vAddAction;
    @BindView(R.id.tv_purchase)
    View vPurchase;

    /**
     * Created on the first add-action click, then reused for later clicks and destroyed in
     * onDestroy.
     */
    private ArticleActionPopup actionPopup;
    /**
     * Stays null until the first successful load, which is why the statistics calls fall back to
     * empty strings.
     */
    private ArticleDetailData articleDetail;
    /**
     * Stays null until getPraiseStatus succeeds, and praise clicks do nothing before then.
     */
    private PraiseData praiseData;
    /**
     * The scroll distance in pixels over which the toolbar fades from transparent to opaque white.
     */
    private int scrollThreshold;
    private ComponentData componentData;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. JavaScript bridge calls are therefore dispatched there.
     */
    private Handler htmlHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            dispatchHtmlMessage((com.zalderio.basebusiness.entity.Html5RequestData) message.obj);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolBarDividerVisible(false);
        // This must be assigned before loadArticleData runs, because the request reads its
        // component id.
        componentData = (ComponentData) getParcelableExtra("request_key");
        getToolbar().getBackImageView().setImageResource(R.drawable.btn_back);
        scrollThreshold = DensityUtil.dp2px(context, 88.0F);
        loadArticleData();

        mWebView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollBottom(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollTop(int l, int t, int oldl, int oldt) {
                // Makes the toolbar fully transparent again when the page returns to the top.
                getToolbar().setBackgroundColor(Color.argb(0, 255, 255, 255));
            }

            @Override
            public void onScrolling(int l, int t, int oldl, int oldt) {
                if (t <= scrollThreshold) {
                    // Multiplying t by 1.0f makes the division a float division; with integer
                    // division every t below the threshold would give alpha 0. Example: with a
                    // threshold of 264 px and t = 132, alpha = 255 * 0.5 = 127.
                    int alpha = (int) (255 * (t * 1.0f / scrollThreshold));
                    getToolbar().setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                } else
                    getToolbar().setBackgroundColor(Color.argb(255, 255, 255, 255));
            }
        });

        // A retry from the loading or error view reruns the whole article request.
        setLoadingActionListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadArticleData();
            }
        });
    }

    private void loadArticleData() {
        // onStart shows the loading view. onFinish shows the content, the removed-content state or
        // an error state.
        ComponentApi.getComponentDetail(context, componentData.getComponentId(), new OnResponseCallback<ArticleDetailData>() {
            @Override
            public void onSuccess(ArticleDetailData articleDetailData) {
                onArticleLoaded(articleDetailData);
            }

            // A plain method on the anonymous callback that is called only from onSuccess.
            public void onArticleLoaded(ArticleDetailData articleDetail) {
                ArticleDetailActivity.this.articleDetail = articleDetail;

                //拼接URL
                if (articleDetail != null && articleDetail.getArticleUrl() != null)
                    articleDetail.setArticleUrl(articleDetail.getArticleUrl() + "&painId=" + componentData.getPainId() + "&device=android");

                // The event is posted after the URL is extended, so subscribers see the full URL;
                // the payload may be null.
                com.common.basecomponent.event.EventBusHelper.getInstance().post(new EventMessage("EVENT_DETAIL_DATA", articleDetail));
                // The later steps all read the articleDetail field that was just stored.
                loadWebContent();
                setupShareAction();
                setupPraiseAction();
                updateActionTip();
            }

            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                if (!success) {
                    // Status code 6671 selects the CONTENT_REMOVED loading state instead of the
                    // generic error view.
                    if (status.getCode() == 6671) {
                        setLoadingStatus(com.common.basecomponent.fragment.refresh.LoadingStatus.CONTENT_REMOVED);
                    } else
                        showErrorState(status);
                } else
                    showContentView();
            }
        });
    }

    private void setupShareAction() {
        // Toolbar image slot 0 holds share, and slot 1 holds praise.
        getToolbar().setImage(0, R.drawable.btn_share,
                new ToolBarEx.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id, View view) {
                        StatisticsHelper.trackEvent(context, "{\"event_id\":218002," +
                                "\"event_name\":\"分享\"," +
                                "\"action_type\":\"点击\"}", StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(), articleDetail == null ? "" : articleDetail.getTitle()));
                        // The same componentData is passed on, so the share screen receives the
                        // same component and pain ids.
                        launchWithParcelable(ShareEditActivity.class, "request_key", componentData);
                    }
                });
    }

    private void setupPraiseAction() {
        getToolbar().setImage(1, R.drawable.ic_44_good_b_normal,
                new ToolBarEx.OnItemClickListener() {
                    @Override
                    public void onItemClick(int id, View view) {
                        if (praiseData != null) {

                            // Any status other than NOT_PRAISE toggles to NOT_PRAISE. The target
                            // is final so the request callback can read it.
                            final int target = praiseData.getPraiseStatus() == PraiseData.NOT_PRAISE ? PraiseData.PRAISED : PraiseData.NOT_PRAISE;
                            StatisticsHelper.trackEvent(context, "{\"event_id\":218001," +
                                    "\"event_name\":\"点赞\"," +
                                    "\"action_type\":\"点击\"}", StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(), articleDetail == null ? "" : articleDetail.getTitle()));

                            // The local status and the icon change only in onSuccess, so a failed
                            // request leaves the old state shown. The dialog shown in onStart is
                            // hidden in onFinish.
                            BehaviorApi.setPraise(context, componentData.getComponentId(), target,
                                    new OnResponseCallback<String>() {
                                        @Override
                                        public void onSuccess(String o) {
                                            onPraiseUpdated(o);
                                        }

                                        @Override
                                        public void onStart() {
                                            showLoadingDialog(null);
                                        }

                                        public void onPraiseUpdated(String o) {
                                            if (target == PraiseData.NOT_PRAISE) {
                                                praiseData.setPraiseStatus(PraiseData.NOT_PRAISE);
                                                getToolbar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_normal);
                                            } else {
                                                praiseData.setPraiseStatus(PraiseData.PRAISED);
                                                getToolbar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_selected);
                                            }
                                        }

                                        @Override
                                        public void onFinish(boolean success, ResponseStatus status) {
                                            hideLoadingDialog();
                                        }
                                    });
                        }
                    }
                });
        // The status is requested after the click listener is installed, and every article load
        // repeats this request.
        BehaviorApi.getPraiseStatus(context, componentData.getComponentId(),
                new OnResponseCallback<PraiseData>() {
                    @Override
                    public void onSuccess(PraiseData praiseData) {
                        onPraiseLoaded(praiseData);
                    }

                    public void onPraiseLoaded(PraiseData praiseData) {
                        ArticleDetailActivity.this.praiseData = praiseData;

                        // Any status other than NOT_PRAISE shows the selected icon.
                        if (praiseData.getPraiseStatus() == PraiseData.NOT_PRAISE)
                            getToolbar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_normal);
                        else
                            getToolbar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_selected);
                    }
                });
    }

    /**
     * Hides the bottom bar when articleDetail or its children are missing. Shows it when there is
     * something to add or buy. Example: 2 goods, 1 action, 0 services gives "2个商品，1个行动".
     */
    private void updateActionTip() {
        if (articleDetail == null || articleDetail.getChildren() == null) {
            llAddAction.setVisibility(android.view.View.GONE);
            return;
        }
        ActionData actionData = articleDetail.getChildren();

        int actionNum = actionData.getActionNum();
        int serviceNum = actionData.getServiceNum();
        int productNum = actionData.getGoodsNum();

        // A jump type of 1 or more enables the purchase button in both branches below.
        boolean canJump = articleDetail.getJumpType() >= 1;
        boolean hasPrescription = articleDetail.getPrescriptionStatus() == ArticleDetailData.PRESCRIPTION_STATUS_ALLOW;

        // An allowed prescription alone is enough to show the bar, even when all three counts are
        // zero.
        if (actionNum > 0 || serviceNum > 0 || productNum > 0 || hasPrescription) {

            llAddAction.setVisibility(android.view.View.VISIBLE);
            llAddAction.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));


            // The parts are appended in a fixed order: goods, then actions, then services. The
            // comma is added only when an earlier part exists, so 0 goods, 0 actions and 3
            // services give "3个服务".
            String tip = "";
            if (productNum > 0)
                tip += String.format("%s个商品", productNum);
            if (actionNum > 0)
                tip += (tip.length() > 0 ? "，" : "") + String.format("%s个行动", actionNum);
            if (serviceNum > 0)
                tip += (tip.length() > 0 ? "，" : "") + String.format("%s个服务", serviceNum);
            // The fixed text is used only when no count produced text, which here means the
            // prescription alone triggered the bar.
            if (hasPrescription && tip.length() <= 0)
                tip = "建议不错";

            tvAddTip.setText(tip);

            vPurchase.setVisibility(canJump ? android.view.View.VISIBLE : android.view.View.GONE);

            // This runs on every update that takes this branch, not only on the first one.
            ActionTipHelper.showTip(context, ActionTip.ActionTipType.ARTICLE_ACTION);

        } else {
            // With nothing to add, the bar is shown only for purchasing, and the add button is
            // hidden.
            if (canJump) {
                llAddAction.setVisibility(android.view.View.VISIBLE);
                vPurchase.setVisibility(android.view.View.VISIBLE);
                vAddAction.setVisibility(android.view.View.GONE);
                tvAddTip.setText("建议不错");
            } else
                llAddAction.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses page id 218, the same prefix as this screen's 2180xx event ids. It
        // runs only when componentData exists.
        if (componentData != null)
            StatisticsHelper.trackPageStart(context, "{" +
                    "\"page_id\":218," +
                    "\"page_name\":\"内容页\" " +
                    "}");

        // Hides any loading dialog still showing, for example one opened before openProduct or
        // onPurchaseClicked left the screen.
        hideLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is the counterpart of trackPageStart in onResume, sent with the current URL and
        // title.
        if (componentData != null)
            StatisticsHelper.trackPageEndWithParams(context, StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(), articleDetail == null ? "" : articleDetail.getTitle()), "218");
    }

    @Override
    protected void loadWebContent() {
        // loadWebUrl is called with null when there is no article or no URL.
        if (articleDetail != null && articleDetail.getArticleUrl() != null)
            loadWebUrl(articleDetail.getArticleUrl());
        else
            loadWebUrl(null);
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_detail;
    }

    /**
     * Page script calls this method on a WebView thread, not on the main thread. That is why the
     * parsed data is handed to htmlHandler instead of touching views here.
     */
    @JavascriptInterface
    public void handlerHtmlMessage(String response) {
        Logger.log((Object) response);
        // Gson throws on malformed JSON, so nothing is posted in that case.
        com.zalderio.basebusiness.entity.Html5RequestData data = com.zalderio.basebusiness.util.JsonUtil.getGson().fromJson(response, com.zalderio.basebusiness.entity.Html5RequestData.class);

        // The message uses what 0, carries the parsed data as obj, and comes from the Message
        // pool.
        Message.obtain(htmlHandler, 0, data).sendToTarget();
    }

    private void dispatchHtmlMessage(com.zalderio.basebusiness.entity.Html5RequestData data) {
        // HTML_JUMP and PRODUCT_JUMP both route to openProduct, and unlisted types are ignored.
        switch (data.getType()) {
            case 0:
                openArticle(data);
                break;

            case Html5RequestData.HTML_JUMP:
                openProduct(data);
                break;

            case 7:
                openExpert(data);
                break;

            case Html5RequestData.PRODUCT_JUMP:
                openProduct(data);
                break;
        }
    }

    private void openArticle(com.zalderio.basebusiness.entity.Html5RequestData data) {
        // A fresh ComponentData carries the clicked id but keeps the current pain id. A new
        // instance of this activity is then launched with it.
        ComponentData componentData = new ComponentData();
        componentData.setComponentId(data.getData().getId());
        componentData.setPainId(this.componentData.getPainId());
        launchWithParcelable(ArticleDetailActivity.class, "request_key", componentData);
    }

    private void openProduct(com.zalderio.basebusiness.entity.Html5RequestData data) {
        // The loading dialog is shown only when UrlRouter.open returns true, and onResume clears
        // it later.
        if (UrlRouter.open(context, data.getData().getUrl(), "tbopen://m.store.example/detail.html"))
            showLoadingDialog(null);
    }

    private void openExpert(com.zalderio.basebusiness.entity.Html5RequestData data) {
        ComponentData componentData = new ComponentData();
        componentData.setComponentId(data.getData().getId());
        componentData.setPainId(this.componentData.getPainId());
        launchWithParcelable(ExpertInfoActivity.class, "request_key", componentData);
    }

    /**
     * Backslashes are doubled first, so the backslashes added later for quotes and line breaks are
     * not doubled again; for example it's becomes it\'s. A null html is formatted by %s as the
     * text null.
     */
    public final void setHtml(String html) {
        // 转义后放入JS单引号字符串
        String escaped = html == null ? null : html.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        mWebView.loadUrl(String.format("javascript:zaldeRio.setHtml('%s');", escaped));
    }

    @Override
    public void onDestroy() {
        // Removes a pending hide so it does not run against this screen after it is destroyed.
        tvAddSuccess.removeCallbacks(hideSuccessRunnable);
        if (actionPopup != null)
            actionPopup.destroy();
        actionPopup = null;

        super.onDestroy();
    }

    @OnClick(R.id.tv_add_action)
    public void onAddActionClicked() {
        // The popup and its callback are created only once; later clicks just show it again.
        if (actionPopup == null) {
            actionPopup = new ArticleActionPopup(context, LayoutInflater.from(context));
            actionPopup.setCallback(new OnResponseCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    onActionAdded(aVoid);
                }

                @Override
                public void onStart() {
                    showLoadingDialog("加入良方中");
                }

                public void onActionAdded(Void aVoid) {
                    // The pain id is posted under EVENT_SOLUTION_ADD before the success banner
                    // appears.
                    com.common.basecomponent.event.EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_ADD", componentData.getPainId()));
                    showAddSuccess();
                }

                @Override
                public void onFinish(boolean success, ResponseStatus status) {
                    // On failure a toast is shown, and the loading dialog opened in onStart is
                    // hidden in every case.
                    super.onFinish(success, status);
                    if (!success) {
                        ToastUtil.showFailure(context, "添加失败");
                    }
                    hideLoadingDialog();
                }
            });
        }
        // Each click passes the current articleDetail and componentData to the popup.
        actionPopup.show(articleDetail, componentData);
    }

    @OnClick(R.id.tv_purchase)
    public void onPurchaseClicked() {
        // Purchases use the jump URL, not the article URL, and are tracked as event 218005 before
        // routing.
        String url = articleDetail.getJumpUrl();
        StatisticsHelper.trackEvent(context, "{\"event_id\":218005," +
                "\"event_name\":\"购买\"," +
                "\"action_type\":\"点击\"}", StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(), articleDetail == null ? "" : articleDetail.getTitle()));
        if (UrlRouter.open(context, url, "tbopen://m.store.example/detail.html"))
            showLoadingDialog(null);
    }

    private void showAddSuccess() {
        tvAddSuccess.setVisibility(android.view.View.VISIBLE);
        tvAddSuccess.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in));
        // Removing the earlier callback first means repeated adds restart the 3000 ms timer
        // instead of hiding the banner early.
        tvAddSuccess.removeCallbacks(hideSuccessRunnable);
        tvAddSuccess.postDelayed(hideSuccessRunnable, 3000);
    }

    /**
     * Shared by showAddSuccess, which schedules it, and onDestroy, which cancels it.
     */
    private Runnable hideSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            // Plays the slide-out animation and then hides the banner.
            tvAddSuccess.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
            tvAddSuccess.setVisibility(android.view.View.GONE);
        }
    };

    @Override
    public void onBackPressed() {
        // The back event is tracked after the superclass has handled the back press.
        super.onBackPressed();
        StatisticsHelper.trackEvent(context, "{\"event_id\":218003," +
                "\"event_name\":\"返回\"," +
                "\"action_type\":\"点击\"}", StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(), articleDetail == null ? "" : articleDetail.getTitle()));
    }

    protected boolean isToolBarOverlay() {
        return true;
    }
}
