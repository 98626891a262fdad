/*
 * Feeds a horizontal strip of article cards, each showing a cover image, title and author block.
 * The constructor derives the card and image sizes once from the screen width. It also treats the
 * click listener as a NewsActionListener. Binding sets margins and width per card, loads the
 * images at those sizes, and sends taps to the listener. Taps on the image report the article and
 * taps on the author block report the author. Subclasses can swap holder creation or binding
 * through the two protected hooks.
 */
package com.zalderio.fsb.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.util.UiUtils;
import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.SizeRatioImageView;

import java.util.List;

public class ExpertCardAdapter extends BaseRecycleViewAdapter {

    private int cardWidth;
    private int cardImageHeight;
    private int avatarSize;
    private NewsActionListener listener;

    public ExpertCardAdapter(Context context, List list, OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
        // Cards span 70% of the screen and images keep a 0.375 ratio. On a 1080 px screen,
        // cardWidth is 756 and cardImageHeight is (int) 283.5 = 283.
        cardWidth = (int) (DensityUtil.getScreenWidth(context) * 0.7f);
        cardImageHeight = (int) (cardWidth * 0.375);
        avatarSize = DensityUtil.getDimensionPixelSize(context, R.dimen.dp_40);
        // The listener passed in must also implement NewsActionListener, or this cast throws
        // ClassCastException.
        listener = (NewsActionListener) onItemClickListener;
    }

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return createCardViewHolder(parent, viewType, inflater);
    }

    protected CardViewHolder createCardViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Inflated against the parent for its layout params but not attached; the RecyclerView
        // adds the view itself.
        return new CardViewHolder(inflater.inflate(R.layout.item_list_expert_home, parent, false));
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder holder, int position) {
        bindCardViewHolder((CardViewHolder) holder, position);
    }

    protected void bindCardViewHolder(CardViewHolder holder, int position) {
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = 0;
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        // Only the last card gets a right margin, so the strip ends with the same gap it starts
        // with.
        if (position == getItemCount() - 1) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).rightMargin = DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin);
        }
        // Fixes the width per bind so each card matches the size used to request its image.
        holder.itemView.getLayoutParams().width = cardWidth;
        final ComponentModel item = (ComponentModel) getItem(position);
        holder.tvTitle.setText(item.getTitle());
        holder.ivArticleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onArticleClick(item);
            }
        });

        // Requests the first cover icon, or an empty value when there is none, at the card's
        // computed size.
        ImageLoader.loadImage(context, holder.ivArticleImg, UiUtils.getFirstOrEmpty(item.getMediumHomeIcons()), 0, cardWidth, cardImageHeight);

        // Author info is read without a null check, so every item must carry it.
        final ComponentModel authorInfo = item.getAuthorInfo();
        ImageLoader.loadAvatar(context, holder.ivAvatar, UiUtils.getFirstOrEmpty(authorInfo.getMediumHomeIcons()),
                R.drawable.ic_70_userpic, avatarSize, avatarSize);
        holder.tvName.setText(authorInfo.getTitle());
        holder.tvDesc.setText(authorInfo.getSubtitle());
        // Cleared on every bind; this adapter never fills it.
        holder.tvExpertSay.setText("");

        holder.llExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExpertClick(authorInfo);
            }
        });
    }

    /**
     * Holds the row's views, whose fields are filled by the matching view binding class.
     */
    public static class CardViewHolder extends BaseRecycleHolder {
        @BindView(R.id.iv_article_img)
        SizeRatioImageView ivArticleImg;
        @BindView(R.id.tv_expert_say)
        TextView tvExpertSay;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_look)
        TextView tvLook;
        @BindView(R.id.ll_expert)
        View llExpert;
        public CardViewHolder(View view) {
            super(view);
        }
    }
}
