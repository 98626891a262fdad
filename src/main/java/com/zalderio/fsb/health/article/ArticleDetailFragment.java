/*
 * Shows one article in a web view and builds the native controls around it. initData calls
 * loadDetail, whose success path extends the article URL, loads it, installs the share and praise
 * toolbar items and sets up the bottom action bar, while failure switches the loading view to a
 * removed or retry state. Page script calls handlerHtmlMessage, which parses the message and
 * passes it through mHandler to dispatchHtml5Response to open another article, an external link or
 * an expert page. The click handlers share articleDetail, componentData and praiseData.
 */
package com.zalderio.fsb.health.article;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.font.Logger;
import com.common.basecomponent.util.DensityUtil;
import com.common.basecomponent.widget.ToolBarEx;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.api.BehaviorApi;
import com.zalderio.basebusiness.base.BaseWebViewFragment;
import com.zalderio.basebusiness.entity.ActionData;
import com.zalderio.basebusiness.entity.ArticleDetailData;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.entity.Html5RequestData;
import com.zalderio.basebusiness.entity.PraiseData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.util.JsonUtil;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.UrlRouter;
import com.zalderio.fsb.expert.ExpertInfoActivity;
import com.zalderio.fsb.share.ShareEditActivity;
import com.zalderio.fsb.widget.ActionTip;
import com.zalderio.fsb.widget.ActionTipHelper;
import com.zalderio.fsb.widget.ScrollWebView;
import com.zalderio.fsb.widget.ToastUtil;

public class ArticleDetailFragment extends BaseWebViewFragment {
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
     * Created without a Looper, so it binds to the looper of the thread that constructs the
     * fragment; handlerHtmlMessage posts here because script bridge calls arrive on a web view
     * background thread, and dispatching here lets the handlers touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Html5RequestData data = (Html5RequestData) msg.obj;
            dispatchHtml5Response(data);
        }
    };
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque white, set
     * in initData from 88dp.
     */
    private int scrollThreshold;

    /**
     * Last detail returned by the server, null until loadDetail succeeds; the statistics calls
     * substitute empty strings while it is null.
     */
    private ArticleDetailData articleDetail;
    /**
     * Request read from the arguments; its component id keys every server call and its pain id is
     * passed on to child pages.
     */
    private ComponentData componentData;
    /**
     * Praise state from getPraiseStatus; null until that call succeeds, and while it is null the
     * praise button ignores clicks.
     */
    private PraiseData praiseData;

    /**
     * Stores the request under "request_key", the key initArguments reads back and the key used
     * for every activity this fragment launches.
     */
    public static ArticleDetailFragment newInstance(ComponentData componentData) {
        ArticleDetailFragment detailFragment = new ArticleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("request_key", componentData);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article_detail;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        componentData = getArguments().getParcelable("request_key");
    }

    @Override
    protected void initData(View rootView) {
        super.initData(rootView);
        getToolBar().getBackImageView().setImageResource(R.drawable.btn_back);
        // 88dp in pixels, e.g. 264px at density 3.
        scrollThreshold = DensityUtil.dp2px(context, 88.0f);
        loadDetail();

        // Fade the toolbar background in while the page scrolls down
        mWebView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollBottom(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollTop(int l, int t, int oldl, int oldt) {
                // Reaching the top forces full transparency whatever alpha the last scroll step
                // left.
                getToolBar().setBackgroundColor(Color.argb(0, 255, 255, 255));
            }

            @Override
            public void onScrolling(int l, int t, int oldl, int oldt) {
                if (t <= scrollThreshold) {
                    // Alpha grows linearly with the offset: with a 264px threshold, t=132 gives
                    // 0.5*255 = 127.5, truncated to 127.
                    int factor = (int) ((1.0f * t / scrollThreshold) * 255);
                    getToolBar().setBackgroundColor(Color.argb(factor, 255, 255, 255));
                } else {
                    // Past the threshold the toolbar stays fully opaque.
                    getToolBar().setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });

        // The retry action on the loading view repeats the whole detail request.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });
    }

    /**
     * Fetches the detail for componentData's id; success fills articleDetail and drives all page
     * setup, and onFinish picks the view state. Each successful load reruns the toolbar setup,
     * registering the share and praise items and re-querying the praise status.
     */
    private void loadDetail() {
        ComponentApi.getComponentDetail(context,
                componentData.getComponentId(),
                new OnResponseCallback<ArticleDetailData>() {
                    @Override
                    public void onStart() {
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(ArticleDetailData data) {
                        articleDetail = data;

                        if(articleDetail != null && articleDetail.getArticleUrl() != null) {
                            // Appends with '&', so the server URL is expected to carry a query
                            // string already; this extended URL is also what the statistics calls
                            // report.
                            articleDetail.setArticleUrl(articleDetail.getArticleUrl() + "&painId=" + componentData.getPainId() + "&device=android");
                        }

                        // Subscribers receive the detail, which may be null, before the page
                        // starts loading.
                        EventBusHelper.getInstance().post(new EventMessage("EVENT_DETAIL_DATA", articleDetail));
                        // These steps all read articleDetail as set above, so they must follow
                        // that assignment.
                        loadInitialUrl();
                        setupShareAction();
                        setupPraiseAction();

                        updateActionTip();
                    }

                    @Override
                    public void onFinish(boolean success, ResponseStatus status) {
                        if (!success) {
                            // 6671: the content has been removed
                            if(status.getCode() == 6671) {
                                setLoadingStatus(LoadingStatus.CONTENT_REMOVED);
                            } else {
                                // Other failures show the retry state, labelled as a network
                                // problem only for NETWORK_ERROR and as a server error for
                                // everything else.
                                setRefreshListener(status.getErrorType() == com.common.basecomponent.exception.ErrorType.NETWORK_ERROR
                                        ? com.common.basecomponent.fragment.refresh.LoadFailure.NETWORD_UNAVAILABLE : com.common.basecomponent.fragment.refresh.LoadFailure.SERVER_ERROR);
                            }
                        } else {
                            showContentView();
                        }
                    }
                });
    }

    /**
     * Toolbar slot 0 is share; a click logs the event with the article URL and title, then opens
     * the share editor with the same request.
     */
    private void setupShareAction() {
        getToolBar().setImage(0, R.drawable.btn_share, new ToolBarEx.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                StatisticsHelper.trackEvent(context,
                        "{\"event_id\":218002,\"event_name\":\"分享\",\"action_type\":\"点击\"}",
                        StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(),
                                articleDetail == null ? "" : articleDetail.getTitle()));
                launchActivityWithParcelable(ShareEditActivity.class, "request_key", componentData);
            }
        });
    }

    /**
     * Slot 1 is praise. A click requests the opposite state and changes praiseData and the icon
     * only in onSuccess, so a failed request leaves both as they were; onFinish hides the dialog
     * either way.
     */
    private void setupPraiseAction() {
        getToolBar().setImage(1, R.drawable.ic_44_good_b_normal, new ToolBarEx.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View view) {
                if (praiseData != null) {
                    // Opposite of the current state: NOT_PRAISE becomes PRAISED, anything else
                    // becomes NOT_PRAISE.
                    final int targetStatus = praiseData.getPraiseStatus() == PraiseData.NOT_PRAISE ? PraiseData.PRAISED : PraiseData.NOT_PRAISE;

                    StatisticsHelper.trackEvent(context,
                        "{\"event_id\":218001,\"event_name\":\"点赞\",\"action_type\":\"点击\"}",
                        StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(),
                        articleDetail == null ? "" : articleDetail.getTitle()));

                    BehaviorApi.setPraise(context,
                            componentData.getComponentId(),
                            targetStatus,
                            new OnResponseCallback<String>() {

                                @Override
                                public void onStart() {
                                    showLoadingDialog(null);
                                }

                                @Override
                                public void onSuccess(String data) {
                                    if (targetStatus == PraiseData.NOT_PRAISE) {
                                        praiseData.setPraiseStatus(PraiseData.NOT_PRAISE);
                                        getToolBar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_normal);
                                    } else {
                                        praiseData.setPraiseStatus(PraiseData.PRAISED);
                                        getToolBar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_selected);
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

        // Initial status load: setting praiseData here enables the click handler above, and the
        // icon is chosen to match.
        OnResponseCallback<PraiseData> callback = new OnResponseCallback<PraiseData>() {
            @Override
            public void onSuccess(PraiseData data) {
                praiseData = data;
                if (data.getPraiseStatus() == PraiseData.NOT_PRAISE) {
                    getToolBar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_normal);
                } else {
                    getToolBar().getImageView(1).setImageResource(R.drawable.ic_44_good_b_selected);
                }
            }
        };

        BehaviorApi.getPraiseStatus(context,
                componentData.getComponentId(),
                callback);
    }

    /**
     * Decides the bottom bar from the child counts, the jump type and the prescription status.
     * Counts or an allowed prescription show the bar with a summary; with none of those a jump
     * shows the bar with the purchase button; otherwise, or with no detail or no children, the bar
     * is hidden.
     */
    private void updateActionTip() {
        if (articleDetail == null || articleDetail.getChildren() == null) {
            llAddAction.setVisibility(View.GONE);
            return;
        }
        ActionData actionData = articleDetail.getChildren();
        int action = actionData.getActionNum();
        int goods = actionData.getGoodsNum();
        int service = actionData.getServiceNum();
        boolean hasJump = articleDetail.getJumpType() >= 1;
        boolean hasPrescription = articleDetail.getPrescriptionStatus() == ArticleDetailData.PRESCRIPTION_STATUS_ALLOW;

        if(action > 0 || goods > 0 || service > 0 || hasPrescription) {
            llAddAction.setVisibility(View.VISIBLE);
            llAddAction.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in));

            // Summary in the fixed order goods, actions, services, joined by a full-width comma:
            // goods=2, action=1, service=0 gives "2个商品，1个行动".
            String tip = "";
            if(goods > 0) {
                tip += String.format("%s个商品", goods);
            }
            if(action > 0) {
                if(tip.length() > 0) {
                    tip += "，";
                }
                tip += String.format("%s个行动", action);
            }
            if(service > 0) {
                if(tip.length() > 0) {
                    tip += "，";
                }
                tip += String.format("%s个服务", service);
            }
            // The fixed text is used only when the prescription is the sole reason to show the
            // bar.
            if(hasPrescription && tip.length() <= 0) {
                tip = "建议不错";
            }

            tvAddTip.setText(tip);
            // The purchase button follows the jump flag here as well, so it can appear next to the
            // add button.
            vPurchase.setVisibility(hasJump ? View.VISIBLE : View.GONE);

            ActionTipHelper.showTip(context, ActionTip.ActionTipType.ARTICLE_ACTION);
        } else if(hasJump) {
            llAddAction.setVisibility(View.VISIBLE);
            vPurchase.setVisibility(View.VISIBLE);

            // Only purchase applies in this branch, so the add button is hidden and fixed text
            // replaces the count summary.
            vAddAction.setVisibility(View.GONE);
            tvAddTip.setText("建议不错");
        }else {
            llAddAction.setVisibility(View.GONE);
        }
    }

    /**
     * Page tracking starts only when a request exists. Hiding the dialog here closes the one shown
     * before an external link opened, once the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(componentData != null) {
            StatisticsHelper.trackPageStart(context, "{\"page_id\":218,\"page_name\":\"内容页\" }");
        }
        hideLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(componentData != null) {
            // Ends page tracking with the article URL and title, or empty strings if the detail
            // never loaded.
            StatisticsHelper.trackPageEndWithParams(context, StatisticsHelper.buildPageParams(
                    articleDetail == null ? "" : articleDetail.getArticleUrl(),
                    articleDetail == null ? "" : articleDetail.getTitle()),
                    "218");
        }
    }

    @Override
    protected WebView createWebView() {
        return mWebView;
    }

    /**
     * Runs after each successful detail load; without a usable URL it passes null to the base
     * loadUrl.
     */
    @Override
    protected void loadInitialUrl() {
        if(articleDetail != null && articleDetail.getArticleUrl() != null) {
            loadUrl(articleDetail.getArticleUrl());
        } else {
            loadUrl(null);
        }
    }

    /**
     * Script entry point: logs the raw message, parses the JSON into Html5RequestData and hands it
     * to mHandler instead of acting on the bridge thread.
     */
    @JavascriptInterface
    public void handlerHtmlMessage(String message) {
        Logger.log((Object) message);
        Html5RequestData data = JsonUtil.getGson().fromJson(message, Html5RequestData.class);
        Message.obtain(mHandler, 0, data).sendToTarget();
    }

    private void dispatchHtml5Response(Html5RequestData response) {
        // Routes by request type: 0 opens another article, both jump types go to the link opener,
        // 7 opens an expert page, and any other type is ignored.
        switch (response.getType()) {
            case 0:
                openArticleDetail(response);
                break;
            case Html5RequestData.HTML_JUMP:
                openTaobaoLink(response);
                break;
            case Html5RequestData.PRODUCT_JUMP:
                openTaobaoLink(response);
                break;
            case 7:
                openExpertInfo(response);
                break;
            default:
                break;
        }
    }

    /**
     * The new article keeps this page's pain id, so the child page appends the same painId to its
     * URL.
     */
    private void openArticleDetail(Html5RequestData response) {
        ComponentData articleRequest = new ComponentData();
        articleRequest.setComponentId(response.getData().getId());
        articleRequest.setPainId(componentData.getPainId());
        launchActivityWithParcelable(ArticleDetailActivity.class, "request_key", articleRequest);
    }

    /**
     * UrlRouter.open gets a fallback scheme URL; when it reports that it opened something, the
     * loading dialog stays up until onResume hides it.
     */
    private void openTaobaoLink(Html5RequestData response) {
        String url = response.getData().getUrl();
        if(UrlRouter.open(context, url, "tbopen://m.shop.example/detail.html")) {
            showLoadingDialog(null);
        }
    }

    private void openExpertInfo(Html5RequestData response) {
        ComponentData request = new ComponentData();
        request.setComponentId(response.getData().getId());
        request.setPainId(componentData.getPainId());
        launchActivityWithParcelable(ExpertInfoActivity.class, "request_key", request);
    }

    /**
     * Calls the page's setHtml function through a javascript: URL, passing the html as an escaped
     * single-quoted literal.
     */
    public final void injectHtml(String html) {
        mWebView.loadUrl(String.format("javascript:zaldeRio.setHtml(%s);", toJsStringLiteral(html)));
    }

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder builder = new StringBuilder(text.length() + 2).append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                builder.append(c);
            } else {
                String hex = Integer.toHexString(c);
                builder.append("\\u");
                // A char never needs more than four hex digits, so only short values are padded:
                // 0x27 gets two zeros.
                for (int pad = hex.length(); pad < 4; pad++) {
                    builder.append('0');
                }
                builder.append(hex);
            }
        }
        return builder.append('\'').toString();
    }

    /**
     * Created on the first add click and reused after that; released and dropped in onDestroy.
     */
    private ArticleActionPopup solutionAdder;

    @Override
    public void onDestroy() {
        if(solutionAdder != null) {
            solutionAdder.release();
        }
        solutionAdder = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes a pending hide so it cannot run after the views are unbound.
        tvAddSuccess.removeCallbacks(hideTipRunnable);
        super.onDestroyView();
    }

    /**
     * Opens the add popup with the current detail and request. On success the callback posts
     * EVENT_SOLUTION_ADD with the pain id and shows the banner; on failure it shows an error
     * toast.
     */
    @OnClick(R.id.tv_add_action)
    public void onAddActionClicked() {
        if (solutionAdder == null) {
            solutionAdder = new ArticleActionPopup(getContext(), getView());
            solutionAdder.setOnResponseCallback(new OnResponseCallback<Void>() {
                @Override
                public void onStart() {
                    showLoadingDialog("加入良方中");
                }

                @Override
                public void onSuccess(Void data) {
                    EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION_ADD", componentData.getPainId()));
                    showAddSuccess();
                }

                @Override
                public void onFinish(boolean success, ResponseStatus status) {
                    super.onFinish(success, status);
                    if (!success) {
                        ToastUtil.showError(getContext(), "添加失败");
                    }
                    hideLoadingDialog();
                }
            });
        }
        solutionAdder.show(articleDetail, componentData);
    }

    @OnClick(R.id.tv_purchase)
    public void onPurchaseClicked() {
        // Logs the purchase event, then opens the detail's jump URL with the same fallback and
        // dialog handling as page links.
        String jumpUrl = articleDetail.getJumpUrl();
        StatisticsHelper.trackEvent(context,
                "{\"event_id\":218005,\"event_name\":\"购买\",\"action_type\":\"点击\"}",
                StatisticsHelper.buildPageParams(articleDetail == null ? "" : articleDetail.getArticleUrl(),
                        articleDetail == null ? "" : articleDetail.getTitle()));

        if(UrlRouter.open(getContext(), jumpUrl, "tbopen://m.shop.example/detail.html")) {
            showLoadingDialog(null);
        }
    }

    /**
     * Shows the banner and schedules hideTipRunnable after 3000ms; removing any pending run first
     * means a second add restarts the full three seconds.
     */
    private void showAddSuccess() {
        tvAddSuccess.setVisibility(View.VISIBLE);
        tvAddSuccess.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in));

        tvAddSuccess.removeCallbacks(hideTipRunnable);
        tvAddSuccess.postDelayed(hideTipRunnable, 3000);
    }


    /**
     * Plays the exit animation and hides the banner in the same step.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tvAddSuccess.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out));
            tvAddSuccess.setVisibility(View.GONE);
        }
    };
}
