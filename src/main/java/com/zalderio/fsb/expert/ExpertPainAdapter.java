/*
 * Adapter for the expert pain list in which each ExpertPainItem's type picks one of three row
 * layouts, with clicks going to an ExpertPainListener. TYPE_MORE and TYPE_LESS rows are markers
 * that call onShowAll or onShowLess, and any other type is bound as an article whose ComponentData
 * is kept in the row's tag. The adapter itself is the shared click handler for article rows,
 * reading that tag back in onClick to pass the data to onArticleClick.
 */
package com.zalderio.fsb.expert;

import android.content.Context;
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

import java.util.List;

public class ExpertPainAdapter extends BaseRecycleViewAdapter<ExpertPainItem, BaseRecycleHolder> implements View.OnClickListener {
    private ExpertPainListener listener;

    static class ArticleHolder extends BaseRecycleHolder {
        @BindView(R.id.iv_article_img)
        ImageView mImage;
        @BindView(R.id.tv_article_title)
        TextView mTitle;

        ArticleHolder(View itemView) {
            super(itemView);
        }

    }

    public ExpertPainAdapter(Context activityContext, List<ExpertPainItem> list, ExpertPainListener painListener) {
        super(activityContext, list, painListener);
        listener = painListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, so inflateViewHolder and onBindHolder agree
        // on which holder a position uses.
        return getItem(position).getType();
    }

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup viewGroup, int i, LayoutInflater from) {
        // Any type other than the two markers falls through to the article layout, the only one
        // that gets an ArticleHolder.
        if (i == ExpertPainItem.TYPE_MORE) {
            return new BaseRecycleHolder(from.inflate(R.layout.item_list_expert_more, viewGroup, false));
        } else if (i == ExpertPainItem.TYPE_LESS)
            return new BaseRecycleHolder(from.inflate(R.layout.item_list_expert_less, viewGroup, false));
        else return new ArticleHolder(from.inflate(R.layout.item_list_expert_article, viewGroup, false));
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == ExpertPainItem.TYPE_MORE) {
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShowAll();
                    }
                });
            }
        } else if (itemViewType == ExpertPainItem.TYPE_LESS) {
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShowLess();
                    }
                });
            }
        } else {
            // The cast holds because every non-marker type was inflated as an ArticleHolder in
            // inflateViewHolder.
            bindArticle(((ArticleHolder) viewHolder), getItem(i).getData());
        }
    }

    private void bindArticle(ArticleHolder holder, ComponentData data) {
        if (holder != null) {
            holder.mTitle.setText(data.getTitle());
            ImageLoader.loadImage(context, holder.mImage, data.getMediumHomeIcon(), 0);
            // The tag is what lets one shared listener, this adapter, know which article a tapped
            // row shows.
            holder.itemView.setTag(data);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        ComponentData data = (ComponentData) v.getTag();
        // A view with no tag yields null and the click is dropped.
        if (data != null) {
            if (listener != null) {
                listener.onArticleClick(data, v);
            }
        }
    }
}
