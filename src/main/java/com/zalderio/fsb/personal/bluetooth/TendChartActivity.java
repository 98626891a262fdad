/*
 * Shows a trend chart and a per-day list of scale readings passed in through the intent, and lets
 * the user delete single readings. initData takes the list and draws the chart for the checked
 * radio button. It then builds the RecyclerView adapter over the same list object, so a removal
 * made by the adapter is seen by the chart redraw and by findLatestData. Moving the chart
 * selection scrolls the list to the matching day. After the server confirms a delete, the activity
 * redraws, posts the changed data on the event bus and updates the weight history, finishing once
 * no reading is left.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.api.HealthScalesApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.history.WeightHistory;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesStatData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.MessageDialogs;
import com.zalderio.fsb.widget.StasticScrollListener;
import com.zalderio.fsb.widget.dialog.CommonAlertDialog;
import com.zalderio.fsb.widget.linechart.ChartPoint;
import com.zalderio.fsb.widget.linechart.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DeleteListener so that a long press on a reading row in the adapter reaches
 * onDeleteRequested.
 */
public class TendChartActivity extends CommonBaseActivity implements TendDateItemAdapter.DeleteListener {

    @BindView(R.id.rdg_type)
    RadioGroup rdgType;
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Days of readings from the intent extra. findLatestData treats index 0 as the latest, and the
     * charts draw the days in reverse order. The adapter holds this same list and removes entries
     * from it.
     */
    private ArrayList<HealthScalesStatData> statDataList;
    /**
     * Reused point buffer; each show*Chart method clears and refills it before handing it to the
     * chart.
     */
    private List<ChartPoint> chartPoints;
    /**
     * Read once in initData; refreshLatestData uses its member id.
     */
    private UserInfoData userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tend_chart;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        statDataList = getIntent().getParcelableArrayListExtra("request_key");
        // Without the extra there is nothing to chart, so the activity closes; the return keeps
        // the setup below from using a null list.
        if (statDataList == null) {
            finish();
            return;
        }
        userInfo = UserPrefs.getUserInfo();
        lineChart.setOnlyShowSelected(false);
        // Must exist before rdgType.check below, because that check fires the listener and the
        // chart methods clear this list.
        chartPoints = new ArrayList<>();
        rdgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                StatisticsHelper.trackEvent(context, "{\"event_id\":610003,\"event_name\":\"点击分类\",\"action_type\":\"点击\"}");
                showChartForType(checkedId);
            }
        });
        // Checking the weight button fires the listener set just above, which draws the first
        // chart and also sends the 610003 tracking event.
        rdgType.check(R.id.tv_weight);
        setupRecycler();
        lineChart.setOnValueChangeListener(new LineChartView.OnValueChangeListener() {
            @Override
            public void onValueChanged(ChartPoint point, int index) {
                // Points are built in reverse list order, so chart index i maps to list position
                // size-1-i; with 5 days, chart index 4 (the rightmost point) scrolls to position
                // 0.
                recycle.scrollToPosition(statDataList.size() - 1 - index);
            }
        });
        // Kept so deleteRecord can tell, by reference, whether a delete changed the first reading.
        latestData = findLatestData();
    }

    /**
     * An id that matches none of the three buttons draws nothing and leaves the chart as it was.
     */
    private void showChartForType(int checkedId) {
        switch (checkedId) {
            case R.id.tv_weight:
                showWeightChart();
                break;
            case R.id.tv_fat:
                showFatChart();
                break;
            case R.id.tv_muscle:
                showMuscleChart();
                break;
        }
    }

    /**
     * Builds one point per day from that day's first reading, walking statDataList from its end so
     * the last entry becomes point 0. The bottom label is the day as MM/dd, and a weight of 62.5
     * gives the selected label "62.5kg". The last point, which is list entry 0, is selected at
     * first.
     */
    private void showWeightChart() {
        chartPoints.clear();
        HealthScalesStatData statData;
        ChartPoint chartPoint;
        float weight;
        for (int i = statDataList.size() - 1; i >= 0; i--) {
            statData = statDataList.get(i);
            chartPoint = new ChartPoint();
            chartPoint.setBottomLabel(DateFormat.format("MM/dd", statData.getDataTime()).toString());
            weight = ((HealthScalesData) statData.getDataList().get(0)).getWeight();
            chartPoint.setSelectedLabel(String.format("%skg", weight));
            chartPoint.setLabel(String.valueOf(weight));
            chartPoint.setValue(weight);
            chartPoints.add(chartPoint);
        }
        lineChart.setData(chartPoints, chartPoints.size() - 1);
    }

    /**
     * Same walk as showWeightChart but with body fat; "%s%%" turns 18.2 into "18.2%".
     */
    private void showFatChart() {
        chartPoints.clear();
        HealthScalesStatData statData;
        ChartPoint chartPoint;
        float bfp;
        for (int i = statDataList.size() - 1; i >= 0; i--) {
            statData = statDataList.get(i);
            chartPoint = new ChartPoint();
            chartPoint.setBottomLabel(DateFormat.format("MM/dd", statData.getDataTime()).toString());
            bfp = ((HealthScalesData) statData.getDataList().get(0)).getBfp();
            chartPoint.setSelectedLabel(String.format("%s%%", bfp));
            chartPoint.setLabel(String.valueOf(bfp));
            chartPoint.setValue(bfp);
            chartPoints.add(chartPoint);
        }
        lineChart.setData(chartPoints, chartPoints.size() - 1);
    }

    /**
     * Same walk as showWeightChart, charting the muscle value with a kg label.
     */
    private void showMuscleChart() {
        chartPoints.clear();
        HealthScalesStatData statData;
        ChartPoint chartPoint;
        float muscle;
        for (int i = statDataList.size() - 1; i >= 0; i--) {
            statData = statDataList.get(i);
            chartPoint = new ChartPoint();
            chartPoint.setBottomLabel(DateFormat.format("MM/dd", statData.getDataTime()).toString());
            muscle = ((HealthScalesData) statData.getDataList().get(0)).getMuscle();
            chartPoint.setSelectedLabel(String.format("%skg", muscle));
            chartPoint.setLabel(String.valueOf(muscle));
            chartPoint.setValue(muscle);
            chartPoints.add(chartPoint);
        }
        lineChart.setData(chartPoints, chartPoints.size() - 1);
    }

    private void setupRecycler() {
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets statDataList itself, so its removals change the list that the charts
        // and findLatestData read.
        TendDateItemAdapter itemAdapter = new TendDateItemAdapter(this, statDataList, this);
        recycle.setAdapter(itemAdapter);
        // Sends the 610004 tracking event when a scroll starts.
        recycle.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(context, "{\"event_id\":610004,\"event_name\":\"滑动\",\"action_type\":\"点击\"}");
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onDeleteRequested(final TendDateItemAdapter.TendItemViewHolder holder) {
        StatisticsHelper.trackEvent(context, "{\"event_id\":610005,\"event_name\":\"删除\",\"action_type\":\"点击\"}");
        new CommonAlertDialog.Builder(this).setMessage("是否删除该条记录")
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteRecord(holder);
                    }
                }).setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Asks the server to delete the reading by its sequence id; local state changes only in
     * onSuccess.
     */
    private void deleteRecord(final TendDateItemAdapter.TendItemViewHolder holder) {
        HealthScalesApi.removeData(context, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Removes the reading, and its day if that day is now empty, from statDataList
                // before the chart is redrawn from that list.
                holder.removeItem();
                //删除成功
                showChartForType(rdgType.getCheckedRadioButtonId());
                // Passes the changed list to other listeners on the event bus.
                EventBusHelper.getInstance().post(new EventMessage("EVENT_UPDATE_STAT_SCALES_DATA", statDataList));
                HealthScalesData data = findLatestData();
                // No reading left: the history is cleared and the screen closes.
                if (data == null) {
                    WeightHistory.getInstance().clear();
                    finish();
                } else if (latestData != data) {
                    latestData = data;
                    WeightHistory.getInstance().add(data);
                    EventBusHelper.getInstance().post(new EventMessage("EVENT_UPDATE_SCALES_DATA", data));
                    refreshLatestData();
                }
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                super.onFinish(success, status);
                // A failed call shows a failure dialog.
                if (!success) {
                    MessageDialogs.showFailDialog(context, "删除失败");
                }
            }
        }, holder.data.getSeqId());
    }

    private HealthScalesData latestData;

    /**
     * Returns the first reading of the first day, or null when the list is empty or that day has
     * no readings.
     */
    private HealthScalesData findLatestData() {
        HealthScalesStatData statData = null;
        if (statDataList.size() > 0) {
            statData = statDataList.get(0);
        }
        HealthScalesData scalesData = null;
        if (statData != null && statData.getDataList().size() > 0) {
            scalesData = (HealthScalesData) statData.getDataList().get(0);
        }
        return scalesData;
    }

    /**
     * 数据发生了增删
     */
    private void refreshLatestData() {
        // Fetches the member's overview; on success it is added to the weight history and posted
        // on the event bus.
        HealthScalesApi.getOverview(context, userInfo.getMemberId(), new OnResponseCallback<HealthScalesData>() {
            @Override
            public void onSuccess(HealthScalesData result) {
                WeightHistory.getInstance().add(result);
                EventBusHelper.getInstance().post(new EventMessage("EVENT_UPDATE_SCALES_DATA", result));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-duration tracking for page 610 starts here and ends in onPause.
        StatisticsHelper.trackPageStart(context, "{\"page_id\":610,\"page_name\":\"数据趋势图页\"}");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "610");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracking event 610001 is sent after the default back handling; onBackClicked also routes
        // here.
        StatisticsHelper.trackEvent(context, "{\"event_id\":610001,\"event_name\":\"返回\",\"action_type\":\"点击\"}");
    }
}
