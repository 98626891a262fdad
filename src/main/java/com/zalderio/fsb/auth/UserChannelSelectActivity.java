/*
 * Lets the user pick news channels in a three-column grid and saves the choice. loadChannels
 * fetches every channel, marks the required ones enabled, moves them into requiredChannels and
 * drops them from the shown list. Grid taps toggle an item in selectedChannels and set its enable
 * status. The finish button sends the selected channels, followed by the other shown ones, to the
 * server. On success it records the choice in UserPrefs, opens home and finishes.
 */
package com.zalderio.fsb.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.exception.ErrorType;
import com.zalderio.basebusiness.api.ComponentApi;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.NewsColumnModel;
import com.zalderio.basebusiness.net.OnResponseCallback;
import com.zalderio.basebusiness.net.ResponseStatus;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.CollectionUtils;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.HomeActivity;
import com.zalderio.fsb.widget.MessageDialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserChannelSelectActivity extends CommonBaseActivity {

    /**
     * The list the grid shows. It is the same object the adapter receives, so grid positions index
     * straight into it.
     */
    List<NewsColumnModel> channelList = new ArrayList<>();

    /**
     * Copy of every fetched channel, required ones included, taken before they are removed from
     * the shown list.
     */
    List<NewsColumnModel> allChannels;

    /**
     * Channels the user tapped, in tap order; they lead the saved list.
     */
    List<NewsColumnModel> selectedChannels = new ArrayList<>();
    List<NewsColumnModel> requiredChannels = new ArrayList<>();  //拥有不可取消的必选频道
    ChannelSelectAdapter adapter;
    GridView channelGrid;

    @BindView(R.id.tv_select_finished)
    TextView tvSelectFinished;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_channel_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBackToHome(false);
        tvSelectFinished.setEnabled(true);
        ivArrow.setEnabled(true);
        adapter = new ChannelSelectAdapter(context, null);
        channelGrid = (GridView) findViewById(R.id.gv_channel);
        channelGrid.setNumColumns(3);
        channelGrid.setAdapter(adapter);
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid here because the adapter holds this same list. A second tap on
                // an item removes it again and sets its status back to 0.
                NewsColumnModel item = channelList.get(position);
                if (selectedChannels.contains(item)) {
                    item.setEnableStatus(0);
                    selectedChannels.remove(item);
                } else {
                    item.setEnableStatus(1);
                    selectedChannels.add(item);
                }
                adapter.toggleSelection(position);
            }
        });
        tvSelectFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsHelper.trackEvent(context, "{\"event_id\":311003,\"event_name\":\"点击开启健康生活\",\"action_type\":\"点击\"}");
                // This local list hides the field of the same name. It starts as the shown
                // channels and keeps only those whose isEnableStatus() is false.
                List<NewsColumnModel> allChannels = new ArrayList<>();
                allChannels.addAll(channelList);
                Iterator<NewsColumnModel> iterator = allChannels.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isEnableStatus()) iterator.remove();
                }
                List<NewsColumnModel> params = new ArrayList<NewsColumnModel>();
                // With nothing selected, params is sent empty. Otherwise, for example, selected
                // [B, D] and unselected [A, C] give [B, D, A, C].
                if (!CollectionUtils.isEmpty(selectedChannels)) {
                    params.addAll(selectedChannels);
                    params.addAll(allChannels);
                }
                ComponentApi.setMemberColumn(context, params, new OnResponseCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        handleSaved(o);
                    }

                    public void handleSaved(String savedResult) {
                        // On later launches, SplashActivity no longer sends the user to this
                        // screen.
                        UserPrefs.setChannelSelected(true);
                        launchClass(HomeActivity.class);
                        finish();
                    }

                    @Override
                    public void onStart() {
                        showLoadingDialog((String) null);
                    }

                    @Override
                    public void onFinish(boolean success, ResponseStatus status) {
                        hideLoadingDialog();
                        // After a failure the button is enabled again. A network error gets its
                        // own message, and every other failure gets a general one.
                        if (!success) {
                            tvSelectFinished.setEnabled(true);
                            if (status.getErrorType() == ErrorType.NETWORK_ERROR) {
                                MessageDialogs.showFailDialog(context, "网络不给力");
                            } else {
                                MessageDialogs.showFailDialog(context, "提交失败");
                            }
                        }
                    }
                });
            }
        });
        loadChannels();
        // The retry action of the loading or error view fetches the list again.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannels();
            }
        });
    }

    private void loadChannels() {
        ComponentApi.getColumnList(context, new OnResponseCallback<List<NewsColumnModel>>() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSuccess(List<NewsColumnModel> result) {
                showChannels(result);
            }

            public void showChannels(List<NewsColumnModel> result) {
                // The copy is taken before the loop below removes the required channels from
                // result.
                allChannels = new ArrayList<>();
                allChannels.addAll(result);
                channelList = result;
                showContentView();
                Iterator<NewsColumnModel> iterator = result.iterator();

                // Removing through the iterator is allowed while iterating. Because channelList is
                // the same list, required channels also leave the grid's positions, and the
                // optional ones start at status 0.
                while (iterator.hasNext()) {
                    NewsColumnModel channelItem = iterator.next();
                    if (channelItem.isRequired()) {
                        channelItem.setEnableStatus(1);
                        requiredChannels.add(channelItem);
                        iterator.remove();
                    } else {
                        channelItem.setEnableStatus(0);
                    }
                }
                // The adapter gets only the optional channels.
                adapter.replaceItems(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(boolean success, ResponseStatus status) {
                // The error state's retry action is the listener set in initData.
                if (!success) {
                    showErrorState(status);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking started here is ended in onPause.
        StatisticsHelper.trackPageStart(context, "{\"page_id\":311,\"page_name\":\"新手引导页\"}");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(context, "311");
    }
}
