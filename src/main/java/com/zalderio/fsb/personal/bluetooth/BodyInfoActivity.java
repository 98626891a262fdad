/*
 * Shows one body-scale measurement. The record passed in the intent fills the weight summary, then
 * a quota overview request fills the body-part section. Once that succeeds, a stats request fills
 * the weight trend chart. Both requests handle failure the same way: two specific status codes
 * switch the page to a content-removed state, any other failure shows the error view, and a tap on
 * the loading view retries from the overview. Event-bus messages can later replace the stats list
 * or the shown record. Share captures the scroll content into a bitmap for a dialog, and detail
 * opens the trend chart screen with the loaded stats.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventMessage;
import com.common.basecomponent.font.ViewScreenshot;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesStatData;
import com.zalderio.basebusiness.entity.QuotaItemData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.share.ShareImageDialog;
import com.zalderio.fsb.widget.linechart.ChartPoint;
import com.zalderio.fsb.widget.linechart.LineChartView;

import java.util.ArrayList;
import java.util.List;

public class BodyInfoActivity extends CommonBaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.weight_data_holder)
    WeightDataHolder weightDataHolder;
    @BindView(R.id.ll_body_info)
    View llBodyInfo;
    @BindView(R.id.ll_body_part)
    BodyInfoPartHolder llBodyPart;
    @BindView(R.id.lcv_tend)
    LineChartView lineChart;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_detail)
    View tvDetail;
    @BindView(R.id.iv_share_top)
    View ivShareTop;
    @BindView(R.id.tv_share_qr_code)
    View tvShareQRCode;

    /**
     * Logged-in user read from UserPrefs; its member id keys both requests.
     */
    private UserInfoData userInfo;
    /**
     * Buffer reused by updateChart, which clears and rebuilds it on each call.
     */
    private ArrayList<ChartPoint> chartPoints = new ArrayList<ChartPoint>();
    /**
     * Null until the stats request or a stats event supplies it; onChartDetailClicked checks for
     * this.
     */
    private ArrayList<HealthScalesStatData> statDataList;
    /**
     * Record shown in the summary; its sequence id selects which quota overview is fetched.
     */
    private HealthScalesData scalesData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only a HealthScalesData under "request_key" is accepted; any other value, or none,
        // closes the screen.
        Parcelable object = getParcelableExtra("request_key");
        if (object instanceof HealthScalesData) {
            scalesData = ((HealthScalesData) object);
            weightDataHolder.bindData(scalesData, null);
            weightDataHolder.setSummaryHtml(scalesData.getExtDesc());
            userInfo = UserPrefs.getUserInfo();
            // Both requests need the member id, so with no stored user the screen closes before
            // any request is sent.
            if (userInfo == null) {
                finish();
                return;
            }
            ImageLoader.loadImage(context, ivAvatar, userInfo.getAvatarUrl(), R.drawable.ic_70_userpic);
            llBodyPart.resetExpandState();
            weightDataHolder.hideDetail();
            loadQuotaOverview();
            // Retry restarts the whole chain at the overview, so a failed stats request also
            // refetches the overview.
            setLoadingActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadQuotaOverview();
                }
            });
        } else {
            finish();
        }
    }

    private void loadQuotaOverview() {
        showLoadingView();
        // The stats request in loadStatData starts only after this overview request succeeds. A
        // failed overview leaves the chart unfilled.
        HealthScalesApi.getQuotaOverview(this, userInfo.getMemberId(), scalesData.getSeqId(), new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the callback data must be a list of QuotaItemData.
                List<QuotaItemData> quotaItemDataList = (List<QuotaItemData>) data;
                showBodyParts(quotaItemDataList);
            }

            void showBodyParts(List<QuotaItemData> quotaItemDataList) {
                llBodyInfo.setVisibility(View.VISIBLE);
                llBodyPart.setData(quotaItemDataList);
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                if (!success) {
                    // Either of these two codes leaves the page in the content-removed state and
                    // sends no stats request. Any other failure shows the error view built from
                    // the status.
                    if (status.getCode() == 6672 || status.getCode() == 6671) {
                        setLoadingStatus(LoadingStatus.CONTENT_REMOVED);
                    } else {
                        showErrorState(status);
                    }
                } else {
                    loadStatData();
                }
            }
        });
    }

    private void loadStatData() {
        // Reached only after a successful overview request; see loadQuotaOverview.
        HealthScalesApi.getStats(this, userInfo.getMemberId(), 1, 200, new OnResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The data must be a list of HealthScalesStatData. showStatData also casts it to
                // ArrayList, the type statDataList needs to be passed as a parcelable list extra.
                showStatData((List<HealthScalesStatData>) data);
            }

            void showStatData(List<HealthScalesStatData> list) {
                statDataList = ((ArrayList<HealthScalesStatData>) list);
                updateChart();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                if (!success) {
                    if (status.getCode() == 6672 || status.getCode() == 6671) {
                        setLoadingStatus(LoadingStatus.CONTENT_REMOVED);
                    } else {
                        showErrorState(status);
                    }
                } else {
                    // The content view replaces the loading view only after both requests have
                    // succeeded.
                    showContentView();
                }
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enabling the event bus is what lets onEvent receive the update messages below.
        return true;
    }

    @Subscribe
    @Override
    public void onEvent(EventMessage msg) {
        super.onEvent(msg);
        // A stats update replaces the whole list. An empty list closes the screen instead of
        // drawing an empty chart.
        if ("EVENT_UPDATE_STAT_SCALES_DATA".equals(msg.getType())) {
            statDataList = (ArrayList<HealthScalesStatData>) msg.getData();
            if (statDataList.size() > 0) {
                updateChart();
            } else {
                finish();
            }
        } else if (!isLoadingVisible() && "EVENT_UPDATE_SCALES_DATA".equals(msg.getType())) {
            scalesData = ((HealthScalesData) msg.getData());
            if (scalesData != null) {
                weightDataHolder.bindData(scalesData, null);
                weightDataHolder.setSummaryHtml(scalesData.getExtDesc());
            }
        }
    }

    private void updateChart() {
        // Rebuilds the points in reverse list order and selects the last one. With stats [A, B,
        // C], the points are C, B, A, and index 2 selects A, the first list entry. Each entry's
        // first data item must be a HealthScalesData. A weight of 62.5 gives the label "62.5", the
        // selected label "62.5kg", and a bottom label with the date formatted as MM/dd.
        chartPoints.clear();
        for (int i = statDataList.size() - 1; i >= 0; i--) {
            HealthScalesStatData statData = statDataList.get(i);
            ChartPoint chartPoint = new ChartPoint();
            chartPoint.setBottomLabel(DateFormat.format("MM/dd", statData.getDataTime()).toString());
            float val = ((HealthScalesData) statData.getDataList().get(0)).getWeight();
            chartPoint.setSelectedLabel(String.format("%skg", val));
            chartPoint.setLabel(String.valueOf(val));
            chartPoint.setValue(val);
            chartPoints.add(chartPoint);
        }
        lineChart.setData(chartPoints, chartPoints.size() - 1);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.iv_share)
    public void onShareClicked() {
        StatisticsHelper.trackEvent(context, "{\"event_id\":609003,\"event_name\":\"分享\",\"action_type\":\"点击\"}");
        // For the capture only, the share-only views are shown and the detail link and scroll bar
        // are hidden. All of them are restored right after the capture, before the dialog opens.
        ivShareTop.setVisibility(View.VISIBLE);
        tvDetail.setVisibility(View.GONE);
        tvShareQRCode.setVisibility(View.VISIBLE);
        scrollView.setVerticalScrollBarEnabled(false);
        // Re-measure with unbounded height so the capture covers the whole scroll content
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(
                scrollView.getWidth(),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        scrollView.layout(0, 0, scrollView.getWidth(), scrollView.getHeight());
        Bitmap longBitmap = ViewScreenshot.captureView(scrollView);
        scrollView.setVerticalScrollBarEnabled(true);
        ivShareTop.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        tvShareQRCode.setVisibility(View.GONE);
        new ShareImageDialog(this).setImageBitmap("身体测量报告", longBitmap).show();
    }

    @OnClick(R.id.tv_detail)
    public void onChartDetailClicked() {
        // Does nothing until stats have been loaded by the request or delivered by an event.
        if (statDataList != null && statDataList.size() > 0) {
            StatisticsHelper.trackEvent(context, "{\"event_id\":609005,\"event_name\":\"点击近期体重变化\",\"action_type\":\"点击\"}");
            Intent intent = new Intent(this, TendChartActivity.class);
            // Uses the same key name as this screen's own input, but here it carries the stats
            // list.
            intent.putParcelableArrayListExtra("request_key", statDataList);
            launchIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause, so each visible period is
        // tracked.
        StatisticsHelper.trackPageStart(context, "{\"page_id\":609,\"page_name\":\"数据展示详情页\"}");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "609");
    }


    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the back event is still tracked afterwards.
        // onBackClicked also goes through here, so both back paths are tracked.
        super.onBackPressed();
        StatisticsHelper.trackEvent(context, "{\"event_id\":609002,\"event_name\":\"返回\",\"action_type\":\"点击\"}");
    }
}
