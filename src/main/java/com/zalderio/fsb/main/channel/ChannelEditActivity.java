/*
 * Runs the channel edit screen. It fetches the member and unset channel lists with two requests,
 * fills the lists it shares with the grid adapter, and shows the grid once both requests have
 * finished. Tapping a channel, or leaving after a change, posts an EVENT_EDIT_TAB_FINISH message
 * carrying the mine list and the combined mine-plus-other list. A four-column grid gives headers a
 * full row and channels one cell each, and drag reordering runs through an ItemTouchHelper.
 */
package com.zalderio.fsb.main.channel;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.CollectionUtils;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelEditActivity extends CommonBaseActivity {

    private RecyclerView recyclerView;
    private ChannelAdapter adapter;
    /**
     * Counts finished requests. The screen changes only when this reaches expectedCount, the two
     * requests issued by loadChannels.
     */
    private int finishedCount;
    private int expectedCount = 2;
    /**
     * Snapshot of the mine list as loaded, compared on back press to tell whether anything
     * changed.
     */
    private List<NewsColumnModel> originalMine = new ArrayList<>();
    private List<NewsColumnModel> otherChannels = new ArrayList<>();
    /**
     * These are the same list objects the adapter edits, so they reflect every move made in the
     * grid.
     */
    private List<NewsColumnModel> mineChannels = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_edit;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recy);
        setupChannelGrid();
        // Retrying from the loading view reruns both requests.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });
        loadChannels();
    }

    private void loadChannels() {
        // Reset so that a retry again waits for both requests.
        finishedCount = 0;
        showLoadingView();
        ComponentApi.getMemberColumn(context, new OnResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // The working list and the snapshot are both filled from the same response.
                setMemberList((List<NewsColumnModel>) object);
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onLoadFinished(success, status);
            }

            public void setMemberList(List<NewsColumnModel> memberModelList) {
                ChannelEditActivity.this.mineChannels.clear();
                ChannelEditActivity.this.mineChannels.addAll(memberModelList);
                ChannelEditActivity.this.originalMine.clear();
                ChannelEditActivity.this.originalMine.addAll(memberModelList);
            }
        });

        ComponentApi.getUnsetColumn(context, new OnResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                setUnsetList((List<NewsColumnModel>) object);
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                onLoadFinished(success, status);
            }

            public void setUnsetList(List<NewsColumnModel> list) {
                // Every unset channel is given enable status 0, the same status moveMineToOther
                // sets.
                for (NewsColumnModel model : list) {
                    model.setEnableStatus(0);
                }
                ChannelEditActivity.this.otherChannels.clear();
                ChannelEditActivity.this.otherChannels.addAll(list);
            }
        });
    }

    private void onLoadFinished(boolean success, ResponseStatus status) {
        finishedCount++;
        // The grid shows only when the mine list is non-empty. Otherwise the error state shows
        // with the status of whichever request finished last.
        if (finishedCount == expectedCount) {
            if (!CollectionUtils.isEmpty(mineChannels)) {
                showContentView();
                adapter.notifyDataSetChanged();
            } else {
                showErrorState(status);
            }
        }
    }

    private void setupChannelGrid() {
        // Four columns. The SpanSizeLookup below gives channels one column and headers all four.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        ItemTouchHelper.Callback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        // 设置管理器和适配器
        adapter = new ChannelAdapter(this, helper, mineChannels, otherChannels);
        // 重置SpanSize
        ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Asks the adapter for the view type, so the header positions follow the mine list
                // size.
                int type = adapter.getItemViewType(position);
                return (type == ChannelAdapter.TYPE_MINE_ITEM || type == ChannelAdapter.TYPE_OTHER_ITEM) ? 1 : 4;
            }
        });
        recyclerView.setAdapter(adapter);
        // A tap outside edit mode posts the current lists and the tapped mine index, then closes
        // the screen.
        adapter.setActionListener(new ChannelAdapter.ChannelActionListener() {
            @Override
            public void onChannelClick(View v, int position) {
                List<NewsColumnModel> columnModelList = new ArrayList<>();
                columnModelList.addAll(mineChannels);
                columnModelList.addAll(otherChannels);
                EventBusHelper.getInstance().post(new EventMessage("EVENT_EDIT_TAB_FINISH", mineChannels, columnModelList, position));
                finish();
            }

            @Override
            public void postRunnable(Runnable runnable) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The event is posted only when the mine list is non-empty and its string form differs
        // from the snapshot.
        super.onBackPressed();
        if (!mineChannels.toString().equals(originalMine.toString()) && mineChannels.size() > 0) {
            List<NewsColumnModel> columnModelList = new ArrayList<>();
            columnModelList.addAll(mineChannels);
            columnModelList.addAll(otherChannels);
            EventBusHelper.getInstance().post(new EventMessage("EVENT_EDIT_TAB_FINISH", mineChannels, columnModelList));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported as a pair around the time the screen is in front.
        StatisticsHelper.trackPageStart(context, "{\"page_id\":601,\"page_name\":\"\u9891\u9053\u7ba1\u7406\u9875\"}");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(context, "601");
    }
}
