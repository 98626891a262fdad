/*
 * RecyclerView adapter that shows ComponentData search results as rows with an icon, a title and a
 * flexbox of tags. Each bind stores the item in the row view's tag and makes the adapter that
 * row's click listener. onClick reads the tag back and hands the item and view to the
 * SearchResultClickListener. Every view type is given the same holder and the same
 * item_list_search layout.
 */
package com.zalderio.fsb.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.fsb.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SearchResultAdapter extends BaseRecycleViewAdapter implements View.OnClickListener {

    private SearchResultClickListener listener;

    public SearchResultAdapter(Context context, List<ComponentData> result, SearchResultClickListener listener) {
        super(context, result, listener);
        this.listener = listener;
    }


    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // viewType is not used, so every position gets an ArticleRecommendViewHolder.
        return createArticleViewHolder(parent, viewType, inflater);
    }

    protected ArticleRecommendViewHolder createArticleViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ArticleRecommendViewHolder(inflater.inflate(R.layout.item_list_search, parent, false));
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindArticle((ArticleRecommendViewHolder) holder, position);
    }

    protected void bindArticle(ArticleRecommendViewHolder holder, int position) {
        // The cast needs the adapter's list to hold only ComponentData objects.
        ComponentData data = (ComponentData) getItem(position);

        holder.mTitle.setText(data.getTitle());
        ImageLoader.loadImage(context, holder.mImage, data.getMediumHomeIcon(),
                R.drawable.bg_loading_squre, ImageLoader.ImageSize.SMALL);
        // Recycled holders still hold the previous item's tags. Without clearing them first, tags
        // would pile up on each rebind.
        holder.mTagLayout.removeAllViews();
        addTagView(data, holder.mTagLayout);
        addAuthorView(data, holder.mTagLayout);
        // Storing the item on the view lets onClick find it without depending on the row's
        // position.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(this);
    }

    private void addTagView(ComponentData data, FlexboxLayout tagLayout) {
        // The view is inflated against tagLayout but not attached, so it takes that parent's
        // layout params and is then added by hand.
        TextView tagTitle = (TextView) layoutInflater.inflate(R.layout.layout_search_result_tag, tagLayout, false);
        tagTitle.setText(data.getFenceName());
        tagLayout.addView(tagTitle);
    }

    private void addAuthorView(ComponentData data, FlexboxLayout tagLayout) {
        // The author label is added only when a name exists. It is built in code at 12sp in the
        // dark grey text color.
        if (data.getAuthorName() != null) {
            TextView author = new TextView(context);
            author.setText(data.getAuthorName());
            author.setTextSize(12);
            author.setTextColor(ContextCompat.getColor(context, R.color.common_text_grey_dark_color));
            tagLayout.addView(author);
        }
    }

    @Override
    public void onClick(View v) {
        // 由于是列表页，所以通过tag对应数据
        ComponentData data = (ComponentData) v.getTag();
        // Both checks are needed because a view without a stored item, or an adapter built with a
        // null listener, would otherwise throw.
        if (data != null) {
            if (listener != null) {
                listener.onItemClick(data, v);
            }
        }
    }

    /**
     * The fields are package-private so the view-binding class can assign them directly.
     */
    static class ArticleRecommendViewHolder extends BaseRecycleHolder {
        @BindView(R.id.iv_icon)
        ImageView mImage;

        @BindView(R.id.tv_title)
        TextView mTitle;

        @BindView(R.id.fbl_search_tag)
        FlexboxLayout mTagLayout;

        @BindView(R.id.divider)
        View divider;

        ArticleRecommendViewHolder(View v) {
            super(v);
        }
    }
}
