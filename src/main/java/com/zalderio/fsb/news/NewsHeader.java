/*
 * Builds the header views of a pull-to-refresh news list from a list of rows, each carrying a
 * fence whose type picks the layout. refresh() removes the fragment's old headers and, for each
 * row in list order, inflates a view, adds it as a header and fills it from the row's data.
 * pause() and resume() stop and restart the banner and headline animations kept from the latest
 * refresh. Taps go to the listener as NewsActionListener calls, and scroll starts in the expert
 * and tag rows are tracked through StatisticsHelper.
 */
package com.zalderio.fsb.news;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.base.BasePullToRefreshRecyclerViewFragment;
import com.zalderio.basebusiness.entity.BannerModel;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.FenceData;
import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.NewsHeadlineModel;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.CollectionUtils;
import com.zalderio.basebusiness.util.UiUtils;
import com.zalderio.fsb.R;
import com.zalderio.fsb.main.BannerImageLoader;
import com.zalderio.fsb.mall.MallFlowSortableData;
import com.zalderio.fsb.news.category.NewsCategoryAdapter;
import com.zalderio.fsb.widget.StasticScrollListener;
import com.youth.banner.Banner;

import java.util.List;

public class NewsHeader {

    BasePullToRefreshRecyclerViewFragment fragment;
    Context context;
    /**
     * Held by reference, and getItem reads it both while binding and later inside click handlers,
     * so rows must stay at their positions while the headers are shown.
     */
    List<MallFlowSortableData> items;
    LayoutInflater inflater;
    private int screenWidth;
    private int halfWidth;
    NewsActionListener listener;

    public NewsHeader(Context context, BasePullToRefreshRecyclerViewFragment fragment, List<MallFlowSortableData> items, BaseRecycleViewAdapter.OnItemClickListener listener) {
        this.fragment = fragment;
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth = DensityUtil.getScreenWidth(context);
        halfWidth = screenWidth / 2;
        // The OnItemClickListener is cast, so the caller must pass an object that also implements
        // NewsActionListener or construction throws ClassCastException.
        this.listener = (NewsActionListener) listener;
    }

    /**
     * Only the last headline and banner holders built by refresh are kept, for pause and resume;
     * with several banner rows only the last one is tracked.
     */
    HeadlineItemViewHolder headlineHolder;
    BannerItemViewHolder bannerHolder;


    public void refresh() {
        // Removing the headers first keeps repeated refreshes from stacking duplicates, since
        // every created view is added as a new header; the holders are nulled so pause and resume
        // skip rows the new list lacks.
        fragment.removeHeaders();
        headlineHolder = null;
        bannerHolder = null;

        for (int i = 0; i < items.size(); i++) {
            // createViewHolder also adds the header, so header order follows list order.
            bindViewHolder(createViewHolder(getItemViewType(i)), i);
        }
    }

    // fence types: 9 banner, 10 health score, 11 headline, 12 expert cards, 14 tag group
    BaseItemViewHolder createViewHolder(int viewType) {
        // A row type with no case below leaves vh null: nothing is inflated or added, and
        // bindViewHolder then matches no case either, so the row is skipped.
        BaseItemViewHolder vh = null;
        switch (viewType) {
            case FenceData.TYPE_BANNER:
                // Inflating with a null parent drops the layout root's size attributes; bindBanner
                // later sets explicit layout params on this view.
                vh = new BannerItemViewHolder(inflater.inflate(R.layout.item_list_banner, null));
                bannerHolder = (BannerItemViewHolder) vh;
                break;
            case FenceData.TYPE_NEWS_HEALTH_HEADLINE:
                vh = new HeadlineItemViewHolder(inflater.inflate(R.layout.layout_news_headline_switcher, null));
                headlineHolder = (HeadlineItemViewHolder) vh;
                break;
            case FenceData.TYPE_NEWS_EXPERT:
                vh = new ExpertItemViewHolder(inflater.inflate(R.layout.item_list_card_expert_recycler, null));
                break;
            case FenceData.TYPE_NEWS_HEALTH:
                vh = new HealthItemViewHolder(inflater.inflate(R.layout.layout_health_score, null));
                break;
            case FenceData.TYPE_NEWS_CATEGORY:
                vh = new GroupTagItemViewHolder(inflater.inflate(R.layout.item_list_news_group_tag, null));
                break;
        }
        if (vh != null) {
            fragment.addHeader(vh.itemView);
        }
        return vh;
    }


    protected void bindViewHolder(BaseItemViewHolder holder, final int position) {
        // Dispatches on the row's fence type again rather than the holder class, so each cast
        // relies on createViewHolder having built the holder for the same position.
        switch (getItemViewType(position)) {
            case FenceData.TYPE_BANNER:
                bindBanner((BannerItemViewHolder) holder, position);

                break;
            case FenceData.TYPE_NEWS_HEALTH_HEADLINE:
                bindHeadline((HeadlineItemViewHolder) holder, position);
                break;
            case FenceData.TYPE_NEWS_EXPERT:
                bindExpert((ExpertItemViewHolder) holder, position);
                break;
            case FenceData.TYPE_NEWS_HEALTH:
                bindHealth((HealthItemViewHolder) holder, position);
                break;
            case FenceData.TYPE_NEWS_CATEGORY:
                bindGroupTag((GroupTagItemViewHolder) holder, position);
                break;
        }

    }

    private void bindGroupTag(GroupTagItemViewHolder holder, final int position) {
        final List<FenceData> componentDatas = getItem(position).getComponentDatas();
        final FenceData fenceData = getItem(position).getFenceData();

        NewsCategoryAdapter adapter = new NewsCategoryAdapter(context, componentDatas, new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                FenceData data = componentDatas.get(index);
                // The fence is re-read from items at tap time, while the tapped component comes
                // from the list captured at bind time.
                listener.onCategoryClick(getItem(position).getFenceData(), data);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvTagGroup.setLayoutManager(manager);
        holder.rvTagGroup.setAdapter(adapter);
        holder.rvTagGroup.setNestedScrollingEnabled(false);
        // Clearing first keeps a single tracking listener on this RecyclerView even if the same
        // view is bound more than once; bindExpert does the same.
        holder.rvTagGroup.clearOnScrollListeners();
        holder.rvTagGroup.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                // The event parameters come from the fence captured at bind time.
                StatisticsHelper.trackEvent(context,
                        "{\"event_id\":101009,\"event_name\":\"\u680f\u4f4d\u6ed1\u52a8\",\"action_type\":\"\u70b9\u51fb\"}",
                        StatisticsHelper.buildFenceParams(fenceData));
            }
        });

    }

    private void bindBanner(BannerItemViewHolder holder, final int position) {
        final List<BannerModel> componentDatas = getItem(position).getComponentDatas();
        // Width matches the parent and height comes from UiUtils.getHalfScreenWidth; since the
        // view was inflated without a parent, these params are its only size.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.getHalfScreenWidth(context)));
        UiUtils.setupBanner(holder.banner, componentDatas, new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int index, View view) {
                listener.onComponentClick(componentDatas.get(index));
            }
        }, new BannerImageLoader());
    }

    private void bindHealth(HealthItemViewHolder holder, final int position) {
        HealthScalesData singleData = (HealthScalesData) getItem(position).getSingleData();
        final FenceData fenceData = getItem(position).getFenceData();
        // When getSingleData is null the score block is hidden and only the ivOpenHealthLife entry
        // is shown; both paths report taps as onFenceClick with this row's fence.
        if (singleData == null) {

            holder.rlHealthScore.setVisibility(View.GONE);
            holder.ivOpenHealthLife.setVisibility(View.VISIBLE);

            holder.ivOpenHealthLife.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFenceClick(fenceData);
                }
            });
        } else {
            holder.rlHealthScore.setVisibility(View.VISIBLE);
            holder.rlHealthScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFenceClick(fenceData);
                }
            });
            holder.tvScore.setText(singleData.getScore() + "");
            holder.ivOpenHealthLife.setVisibility(View.GONE);
            holder.tvTime.setText(singleData.getCreateTimeFormat());
            holder.tvChangeScore.setText(String.valueOf(singleData.getExtScore()));
            // The arrow is made visible first and each branch then hides it or picks its icon:
            // flag 4 also hides the line and change-score row, 1 shows the up icon, 2 the down
            // icon, any other value hides only the arrow.
            holder.ivChange.setVisibility(View.VISIBLE);
            if (singleData.getExtFlag() == 4) {
                holder.ivChange.setVisibility(View.GONE);
                // INVISIBLE keeps the space of the line and change row, so the layout does not
                // shift, while the arrow's GONE removes its space.
                holder.ivLine.setVisibility(View.INVISIBLE);
                holder.llChangeScore.setVisibility(View.INVISIBLE);
            } else if (singleData.getExtFlag() == 1) {
                holder.ivChange.setImageResource(R.drawable.ic_healthscore_up);
            } else if (singleData.getExtFlag() == 2) {
                holder.ivChange.setImageResource(R.drawable.ic_healthscore_down);
            } else {
                holder.ivChange.setVisibility(View.GONE);
            }
        }
    }

    private void bindExpert(ExpertItemViewHolder holder, int position) {
        // Copies the row's fence onto each component before the adapter gets the list, so every
        // card model carries it.
        propagateFenceData(getItem(position));
        final FenceData fenceData = getItem(position).getFenceData();
        ExpertCardAdapter adapter = new ExpertCardAdapter(context, getItem(position).getComponentDatas(), listener);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.rvCardExpert.setLayoutManager(manager);
        holder.rvCardExpert.setAdapter(adapter);
        holder.rvCardExpert.setNestedScrollingEnabled(false);
        holder.rvCardExpert.clearOnScrollListeners();
        holder.rvCardExpert.addOnScrollListener(new StasticScrollListener() {
            @Override
            public void onScrollStarted() {
                StatisticsHelper.trackEvent(context,
                        "{\"event_id\":101009,\"event_name\":\"\u680f\u4f4d\u6ed1\u52a8\",\"action_type\":\"\u70b9\u51fb\"}",
                        StatisticsHelper.buildFenceParams(fenceData));
            }
        });
    }

    /**
     * Sets the row's fence on each ComponentModel of the row; returns without change when the
     * fence is null or the list is empty by CollectionUtils.isEmpty.
     */
    private void propagateFenceData(MallFlowSortableData mallFlowSortableData) {
        List<ComponentModel> componentModels = mallFlowSortableData.getComponentDatas();
        FenceData fenceData = mallFlowSortableData.getFenceData();
        if (null == fenceData || CollectionUtils.isEmpty(componentModels)) {
            return;
        }

        for (ComponentModel componentModel : componentModels) {
            componentModel.setFenceData(fenceData);
        }

    }

    private void bindHeadline(final HeadlineItemViewHolder holder, final int position) {
        List<NewsHeadlineModel> componentDatas = getItem(position).getComponentDatas();
        // Shows at most three headlines: with five, subList keeps indexes 0 to 2 as a view of the
        // row's list, not a copy.
        if (componentDatas.size() > 3) {
            componentDatas = componentDatas.subList(0, 3);
        }
        // The factory inflates item_list_newswitcher for each view the switcher asks for; bindData
        // later finds tv_news_title in those views.
        holder.switcherHeadline.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View view = LayoutInflater.from(context).inflate(R.layout.item_list_newswitcher, null);
                return view;
            }
        });
        // A final copy is needed because the anonymous listener below can only capture effectively
        // final locals, and componentDatas is reassigned above.
        final List<NewsHeadlineModel> finalComponentDatas = componentDatas;
        holder.switcherHeadline.setOnBindDataListener(new NewsSwitcher.OnBindDataListener() {
            @Override
            public void bindData(View view, final int p) {
                if (finalComponentDatas != null) {
                    // The whole header reports the tap and reads the fence through getItem at tap
                    // time; each bindData call sets the listener again, replacing the previous
                    // one.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onHeadlineClick(getItem(position).getFenceData());
                        }
                    });
                    TextView textView = (TextView) view.findViewById(R.id.tv_news_title);
                    textView.setText(((NewsHeadlineModel) finalComponentDatas.get(p)).getContent());
                }
            }
        });
        holder.switcherHeadline.setSwitchCount(componentDatas.size());
        // Stopping before starting restarts the flipping after the new data and count were set.
        holder.switcherHeadline.stopFlipping();
        holder.switcherHeadline.startFlipping();

    }

    public MallFlowSortableData getItem(int position) {
        return items.get(position);
    }

    public int getItemViewType(int position) {
        // Every row must have a fence, since its type is read directly to choose both layout and
        // binder.
        return getItem(position).getFenceData().getFenceType();
    }

    static class BaseItemViewHolder {
        public View itemView;

        public BaseItemViewHolder(View view) {
            this.itemView = view;
            ButterKnife.bind(this, itemView);
        }
    }

    static class BannerItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        BannerItemViewHolder(View view) {
            super(view);
        }
    }

    class HeadlineItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.iv_headline)
        ImageView ivHeadline;
        @BindView(R.id.switcher_headline)
        NewsSwitcher switcherHeadline;


        HeadlineItemViewHolder(View view) {
            super(view);
        }
    }

    class ExpertItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.rv_card_expert)
        RecyclerView rvCardExpert;

        ExpertItemViewHolder(View view) {
            super(view);
        }
    }

    class HealthItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.iv_open_health_life)
        View ivOpenHealthLife;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.iv_line)
        ImageView ivLine;
        @BindView(R.id.iv_change)
        ImageView ivChange;
        @BindView(R.id.tv_change_score)
        TextView tvChangeScore;
        @BindView(R.id.ll_change_score)
        LinearLayout llChangeScore;
        @BindView(R.id.rl_health_score)
        RelativeLayout rlHealthScore;

        HealthItemViewHolder(View view) {
            super(view);
        }
    }

    static class GroupTagItemViewHolder extends BaseItemViewHolder {
        @BindView(R.id.rv_tag_group)
        RecyclerView rvTagGroup;


        GroupTagItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Null checks cover a refresh that built no banner or headline row, or no refresh yet.
     */
    public void pause() {
        if (bannerHolder != null) {
            bannerHolder.banner.stopAutoPlay();
        }
        if (headlineHolder != null) {
            headlineHolder.switcherHeadline.stopFlipping();
        }
    }

    /**
     * Like pause, touches only the holders kept from the latest refresh.
     */
    public void resume() {
        if (bannerHolder != null) {
            bannerHolder.banner.startAutoPlay();
        }
        if (headlineHolder != null) {
            headlineHolder.switcherHeadline.startFlipping();
        }
    }

}
