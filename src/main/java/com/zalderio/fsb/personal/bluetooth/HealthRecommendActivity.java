/*
 * Shows a health plan web page for one scale measurement, above a weight summary holder and a
 * status button. initData reads either a fresh measurement or a stored record from the intent.
 * loadData then takes one of two paths: it uploads the measurement first, storing the returned
 * record, adding it to WeightHistory and broadcasting it, or it goes straight to loadWebContent,
 * which builds the page URL from the record's seqId and the member id. onPageReady reveals the
 * page, and the first time a plan is ever shown it waits at least two seconds. The status text
 * moves between loading, retry and start-weighing states, and the share button submits the score
 * to fetch a rank before opening the share window.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.font.PreferenceHelper;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.base.BaseBusinessWebViewActivity;
import com.zalderio.basebusiness.history.WeightHistory;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesUploadData;
import com.zalderio.basebusiness.entity.HealthScoreRankData;
import com.zalderio.basebusiness.entity.Html5RequestData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.widget.SharePopupWindow;

/**
 * 健康方案页面
 */

public class HealthRecommendActivity extends BaseBusinessWebViewActivity {

    /**
     * Intent extra with a fresh measurement that still has to be uploaded. initData finishes the
     * page if HISTORY_DATA_KEY is also present.
     */
    public static final String UPLOAD_DATA_KEY = "upload_data";
    /**
     * Intent extra with a stored record; when present the page loads its web content directly and
     * never uploads.
     */
    public static final String HISTORY_DATA_KEY = "history_data";

    /**
     * Preference key recording whether a plan has ever been shown. It chooses the loading text and
     * whether onPageReady enforces the two-second minimum.
     */
    public static final String EXISTED_RECOMMEND_KEY = "existed_recommend";

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.weight_data_holder)
    WeightDataHolder weightDataHolder;

    @BindView(R.id.content_layout)
    FrameLayout contentLayout;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Set only from the intent, so it stays null when the page opens for a stored record.
     */
    private HealthScalesUploadData uploadData;
    /**
     * The record the page is about. It comes from the intent, the upload response or an
     * EVENT_UPDATE_SCALES_DATA event, and supplies the seqId and score that loadWebContent and
     * onShare read.
     */
    private HealthScalesData scalesData;
    private UserInfoData userInfo;

    /**
     * Time loading began, used by onPageReady to work out how much of the two-second minimum is
     * left.
     */
    private long startTime;
    /**
     * In-memory copy of the EXISTED_RECOMMEND_KEY preference; it becomes true the first time a
     * page is ready online.
     */
    private boolean recommendShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_recommend;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (getIntent().hasExtra(UPLOAD_DATA_KEY)) {
            uploadData = getIntent().getParcelableExtra(UPLOAD_DATA_KEY);
        }
        if (getIntent().hasExtra(HISTORY_DATA_KEY)) {
            scalesData = getIntent().getParcelableExtra(HISTORY_DATA_KEY);
        }

        userInfo = UserPrefs.getUserInfo();

        // Stored user info is required because loadWebContent and onShare both read the member id
        // from it.
        if (userInfo == null || (uploadData != null && scalesData != null)) {
            finish();
            return;
        }

        ImageLoader.loadAvatar(context, ivAvatar, userInfo.getAvatarUrl(), R.drawable.ic_70_userpic);

        weightDataHolder.showDetail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detail opens only after loading has ended and a stored record exists, so a
                // measurement still being uploaded cannot be opened.
                if (isLoadingVisible() || scalesData == null) {
                    return;
                }
                StatisticsHelper.trackEvent(context, "{\"event_id\":608004,\"event_name\":\"点击体重数据\",\"action_type\":\"点击\"}");
                launchWithParcelable(BodyInfoActivity.class, "request_key", scalesData);
            }
        });
        // Either argument may be null here; the holder is bound again once an upload returns its
        // record.
        weightDataHolder.bindData(scalesData, uploadData);

        // The cast relies on the helper returning a Boolean for this key, with false on first use.
        recommendShown = (boolean) PreferenceHelper.getInstance().get(EXISTED_RECOMMEND_KEY, false);
        tvStatus.setText(recommendShown ? "正在加载健康方案" : "鹿博士正在为您制定健康方案");

        startTime = System.currentTimeMillis();
        loadData();

        // The loading view's retry runs the same upload-or-page choice again. A failed upload is
        // retried, but once a record is stored only the page reloads.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        setLoadingImage(R.drawable.bg_luboshi_normal);

        // A new upload goes to the server first, and the returned record supplies the seqId for
        // loadWebContent. Once that record is stored, a retry loads only the page and does not upload
        // again.
        if (uploadData != null && scalesData == null) {
            loadRemoteData();
        } else {
            loadWebPage();
        }
    }

    private void loadRemoteData() {
        // Success data is cast to HealthScalesData, so this relies on the upload call returning
        // that type.
        HealthScalesApi.uploadData(this, uploadData, new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleScalesData((HealthScalesData) data);
            }

            public void handleScalesData(HealthScalesData data) {
                // Storing the record here is what makes later retries in loadData skip the upload.
                scalesData = data;
                weightDataHolder.bindData(scalesData, uploadData);
                WeightHistory.getInstance().add(scalesData);
                // Other screens listening for this type receive the new record. This activity's
                // own onEvent ignores it while loading is still visible.
                EventBusHelper.getInstance().post(new EventMessage("EVENT_UPDATE_SCALES_DATA", scalesData));
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // Success continues to the page, whose URL carries the seqId only if the success
                // handler has already set scalesData.
                if (success) {
                    loadWebPage();
                } else {
                    // Two particular server codes show the content-removed state instead of the
                    // generic error view. Every failure turns the status text into a retry prompt.
                    if (status.getCode() == 6672 || status.getCode() == 6671) {
                        setLoadingStatus(LoadingStatus.CONTENT_REMOVED);
                    } else {
                        showErrorState(status);
                    }
                    tvStatus.setText("点击重试");
                }
            }
        });
    }

    private void loadWebPage() {
        loadWebContent();
    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        if (isNetworkAvailable()) {
            if (!recommendShown) {
                recommendShown = true;
                // Saved before any delay, so later visits skip the wait even if this page is left
                // during it.
                PreferenceHelper.getInstance().put(EXISTED_RECOMMEND_KEY, recommendShown);

                // Example: if the page is ready 700 ms after startTime, the web view stays hidden
                // and is revealed 1300 ms later, so a first-ever plan appears no sooner than 2000
                // ms after loading began.
                long interval = System.currentTimeMillis() - startTime;
                if (interval < 2000) {
                    webview.setVisibility(View.GONE);
                    webview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroy nulls webview, so this check stops a delayed reveal from
                            // touching a destroyed page.
                            if (webview == null) {
                                return;
                            }
                            webview.setVisibility(View.VISIBLE);
                            showContentView();
                            tvStatus.setText("开始上秤");
                        }
                    }, 2000 - interval);
                    return;
                }
            }

            showContentView();

            tvStatus.setText("开始上秤");
        } else {
            // Offline, the page is hidden and the status text becomes a retry prompt that
            // onStatusClicked routes back to loadData.
            setRefreshListener(LoadFailure.NETWORD_UNAVAILABLE);
            webview.setVisibility(View.GONE);

            tvStatus.setText("点击重试");
        }
    }

    /**
     * Uses the same loading image that loadData sets before each attempt.
     */
    public void showLoading() {
        super.setLoadingImage(R.drawable.bg_luboshi_normal);
    }

    @Override
    protected WebView getWebView() {
        return webview;
    }

    @Override
    protected void loadWebContent() {
        // With no record the base URL is loaded without a query. With seqId 42 and member 7 it
        // becomes base + "?dataSeqId=42&device=android&memberId=7". userInfo is non-null because
        // initData finishes the page otherwise.
        String url = ApiConfig.HEALTH_RECOMMEND_URL;
        if (scalesData != null) {
            url += ("?dataSeqId=" + scalesData.getSeqId() + "&device=android&memberId=" + userInfo.getMemberId());
        }
        loadWebUrl(url);
    }

    @Override
    protected void handleHtml5Request(Html5RequestData requestData) {
        JumpRouter.handleHtml5Request(this, requestData);
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        super.onEvent(eventMessage);
        // Record updates are ignored while loading is visible, and a null record closes the page.
        // EVENT_FINISH_OLD_RECOMMEND closes the page whether or not loading is visible.
        if (!isLoadingVisible() && "EVENT_UPDATE_SCALES_DATA".equals(eventMessage.getType())) {
            scalesData = (HealthScalesData) eventMessage.getData();
            if (scalesData != null) {
                weightDataHolder.bindData(scalesData, uploadData);
            } else {
                finish();
            }
        } else if ("EVENT_FINISH_OLD_RECOMMEND".equals(eventMessage.getType())) {
            finish();
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.iv_share)
    public void onShare(final View view) {
        // Sharing needs the network and a record, because the score is sent to the server and the
        // rank it returns goes into the message.
        if (isNetworkAvailable() && scalesData != null) {
            StatisticsHelper.trackEvent(context, "{\"event_id\":608003,\"event_name\":\"分享\",\"action_type\":\"点击\"}");
            HealthScalesApi.submitScore(context, userInfo.getMemberId(), scalesData.getScore(), new OnResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleRankData((HealthScoreRankData) data);
                }

                public void handleRankData(HealthScoreRankData rankData) {
                    // %% prints a literal percent sign after the rank.
                    String shareContent = String.format("我的健康评分是%s，击败了全国%s%%的人，你呢？", scalesData.getScore(), rankData.getRank());
                    // Shares the current page URL minus the device parameter, so
                    // "...?dataSeqId=42&device=android&memberId=7" becomes
                    // "...?dataSeqId=42&memberId=7".
                    String url = baseWebView.getUrl().replace("&device=android", "");

                    new SharePopupWindow.ShareWindowBuilder(context)
                            .setShareType(SharePopupWindow.SHARE_TYPE_WEB_CUSTOM)
                            .setShareContent(shareContent, "健康神器——示例应用智能体脂秤上线，送你专属健康方案。", url)
                            .showAt(view);
                }
            });
        }
    }

    protected boolean isPullRefreshEnabled() {
        return true;
    }

    @OnClick(R.id.tv_status)
    public void onStatusClicked() {
        // Ignored while loading. Online it opens the device screen; offline, where onPageReady set
        // the retry text, it runs loadData again.
        if (!isLoadingVisible()) {
            if (isNetworkAvailable()) {
                StatisticsHelper.trackEvent(context, "{\"event_id\":608008,\"event_name\":\"点击开始上秤\",\"action_type\":\"点击\"}");
                launchClass(HeTaiDeviceActivity.class);
            } else {
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super so that a pending delayed reveal from onPageReady finds null and
        // returns.
        webview = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.trackPageStart(context, "{\"page_id\":608,\"page_name\":\"数据展示页\"}");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page tracking that onResume opened, using the same page id.
        StatisticsHelper.trackPageEnd(this, "608");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsHelper.trackEvent(context, "{\"event_id\":608002,\"event_name\":\"返回\",\"action_type\":\"点击\"}");
    }
}
