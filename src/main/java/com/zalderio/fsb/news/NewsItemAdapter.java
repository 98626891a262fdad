/*
 * Turns a list of ComponentModel items into RecyclerView rows of three kinds: news rows, expert
 * rows that add an author header to a news row, and video rows with inline playback.
 * inflateViewHolder picks a layout and holder from the item's view type, and onBindHolder routes
 * to the matching bind method. News and expert rows share bindNewsItem, bindTags and bindTitle.
 * Image sizes are computed once from the screen width. Video playback state lives in
 * playingPosition and videoPlaying, which click handlers update and the host can read or reset.
 */
package com.zalderio.fsb.news;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.basecomponent.adapter.recyclerview.BaseRecycleHolder;
import com.common.basecomponent.adapter.recyclerview.BaseRecycleViewAdapter;
import com.common.basecomponent.util.DensityUtil;
import com.common.basecomponent.widget.DividerLine;
import com.common.basecomponent.widget.ViewStubCompat;
import com.zalderio.basebusiness.image.ImageLoader;
import com.zalderio.basebusiness.entity.ComponentModel;
import com.zalderio.basebusiness.entity.TagDtoModel;
import com.zalderio.basebusiness.entity.VideoInfoModel;
import com.zalderio.basebusiness.util.CollectionUtils;
import com.zalderio.basebusiness.util.UiUtils;
import com.zalderio.fsb.R;
import com.google.android.flexbox.FlexboxLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Iterator;
import java.util.List;

public class NewsItemAdapter extends BaseRecycleViewAdapter<ComponentModel, BaseRecycleHolder> {

    /**
     * Same object as the constructor's click listener, cast so that row, expert, focus, share,
     * praise and title clicks can reach their callbacks.
     */
    protected NewsActionListener listener;
    /**
     * Three-icon cell size in pixels, set once in the constructor. bigIcon* copies it, so normal
     * rows show their single icon at the same size.
     */
    private int threeIconWidth;
    private int threeIconHeight;
    private int bigIconWidth;
    private int bigIconHeight;
    /**
     * Screen width minus the horizontal margin on both sides. Big-icon rows load images at this
     * width with a 16:9 height.
     */
    private int contentWidth;
    private int contentImageHeight;
    /**
     * Avatar edge in pixels (36dp), used for both the width and the height of the expert picture.
     */
    protected int avatarSize;
    /**
     * Full screen width plus a height from UiUtils.getHeightByRatio, used to load video cover
     * images.
     */
    private int videoIconWidth;
    private int videoIconHeight;
    /**
     * Set when a video cover is tapped and passed along with title clicks. Only resetPlayState and
     * setVideoPlaying clear it.
     */
    private boolean videoPlaying;
    /**
     * Adapter position of the row whose inline player was last started, or -1 when none.
     * bindVideoItem hides the cover only for this position.
     */
    private int playingPosition = -1;
    private List<String> keywords;

    /**
     * Form without keywords. The listener must still implement NewsActionListener because of the
     * cast in the main constructor.
     */
    public NewsItemAdapter(Context context, List<ComponentModel> items, OnItemClickListener listener) {
        this(context, null, items, listener);
    }

    public NewsItemAdapter(Context context, List<String> keywords, List<ComponentModel> items, OnItemClickListener listener) {
        super(context, items, listener);
        this.keywords = keywords;
        // Throws ClassCastException when the listener is not a NewsActionListener.
        this.listener = (NewsActionListener) listener;

        // Example: a 1080 px screen with 15 px margins gives a width of 1050 px and an image
        // height of 590 px (1050 * 9 / 16 = 590.6, truncated).
        contentWidth = DensityUtil.getScreenWidth(context) - DensityUtil.getDimensionPixelSize(context, R.dimen.horizontal_margin) * 2;
        contentImageHeight = (int) (contentWidth * 9.f/16);
        // Three cells separated by two 5dp gaps. For example, 1050 px with 5dp as 15 px gives
        // (1050 - 30) / 3 = 340 px, and a height of 340 * 0.6666 = 226 px.
        threeIconWidth = (contentWidth - DensityUtil.dp2px(context, 5.0F) * 2)/3;
        threeIconHeight = (int) (threeIconWidth * 0.6666);
        bigIconWidth = threeIconWidth;
        bigIconHeight = threeIconHeight;
        videoIconWidth = DensityUtil.getScreenWidth(this.context);
        videoIconHeight = UiUtils.getHeightByRatio(videoIconWidth);

        avatarSize = DensityUtil.dp2px(this.context, 36.0F);
    }

    @Override
    protected BaseRecycleHolder inflateViewHolder(ViewGroup viewGroup, int viewType, LayoutInflater inflater) {
        if(isNewsViewType(viewType)) {
            return createNewsHolder(viewGroup, viewType, inflater);
        } else if(isExpertViewType(viewType)) {
            return createExpertHolder(viewGroup, viewType, inflater);
        } else if(viewType == ComponentModel.VIEW_TYPE_VIDEO_LIST) {
            // Inflated with attachToRoot false, so the RecyclerView attaches the row itself while
            // the parent still supplies layout params.
            View videoView = inflater.inflate(R.layout.item_list_news_video, viewGroup, false);
            return new VideoListViewHolder(videoView);
        }

        return null;
    }

    /**
     * True for the five plain news types. Both inflateViewHolder and onBindHolder test this before
     * the expert check.
     */
    public boolean isNewsViewType(int viewType) {
        return viewType == ComponentModel.VIEW_TYPE_NEWS_NORMAL
                || viewType == ComponentModel.VIEW_TYPE_NEWS_NO_ICON
                || viewType == ComponentModel.VIEW_TYPE_NEWS_ICONS
                || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON
                || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO;
    }

    // Expert items use the news view types multiplied by ten
    public boolean isExpertViewType(int viewType) {
        // Matched separately so that these rows get an ExpertListViewHolder and the author header
        // binding.
        return viewType == ComponentModel.VIEW_TYPE_NEWS_NORMAL_EXPERT
                || viewType == ComponentModel.VIEW_TYPE_NEWS_NO_ICON_EXPERT
                || viewType == ComponentModel.VIEW_TYPE_NEWS_ICONS_EXPERT
                || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_EXPERT
                || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO_EXPERT;
    }

    /**
     * Maps each news type to a layout. The plain and video big-icon types share one layout and
     * differ only in what bindNewsItem shows.
     */
    public BaseRecycleHolder createNewsHolder(ViewGroup viewGroup, int viewType, LayoutInflater inflater) {
        int layoutId = 0;
        if(viewType == ComponentModel.VIEW_TYPE_NEWS_NORMAL) {
            layoutId = R.layout.item_list_news_normal;
        } else if(viewType == ComponentModel.VIEW_TYPE_NEWS_NO_ICON) {
            layoutId = R.layout.item_list_news_noicon;
        } else if(viewType == ComponentModel.VIEW_TYPE_NEWS_ICONS) {
            layoutId = R.layout.item_list_news_icons;
        } else if(viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO) {
            layoutId = R.layout.item_list_news_big_icon;
        }
        View view = inflater.inflate(layoutId, viewGroup, false);
        return new BaseNewsHolder(view);
    }

    /**
     * Mirrors createNewsHolder with the expert layouts, all wrapped in ExpertListViewHolder so the
     * author header views are bound as well.
     */
    public BaseRecycleHolder createExpertHolder(ViewGroup viewGroup, int viewType, LayoutInflater inflater) {
        int layoutId = 0;
        if(viewType == ComponentModel.VIEW_TYPE_NEWS_NORMAL_EXPERT) {
            layoutId = R.layout.item_list_news_expert_normal;
        } else if(viewType == ComponentModel.VIEW_TYPE_NEWS_NO_ICON_EXPERT) {
            layoutId = R.layout.item_list_news_expert_noicon;
        } else if(viewType == ComponentModel.VIEW_TYPE_NEWS_ICONS_EXPERT) {
            layoutId = R.layout.item_list_news_expert_icons;
        } else if(viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_EXPERT || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO_EXPERT) {
            layoutId = R.layout.item_list_news_expert_big_icon;
        }
        View view = inflater.inflate(layoutId, viewGroup, false);
        return new ExpertListViewHolder(view);
    }

    @Override
    protected void onBindHolder(BaseRecycleHolder viewHolder, int position) {
        // The type comes from the model through getItemViewType, so the casts below match the
        // holder that inflateViewHolder built for that same type.
        final int viewType = getItemViewType(position);
        final ComponentModel model = getItem(position);
        if(isNewsViewType(viewType)) {
            // Both this whole-row listener and the newsLayout listener set in bindNewsItem report
            // the same model to onItemClick.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(model);
                }
            });
            bindNewsItem((BaseNewsHolder) viewHolder, model, viewType);
            // Only layouts that contain a divider are adjusted. The last row hides it with
            // INVISIBLE, which keeps its space; for example, with 10 items only position 9 hides
            // it.
            if (((BaseNewsHolder) viewHolder).divider != null) {
                if(position == getItemCount() - 1) {
                    ((BaseNewsHolder) viewHolder).divider.setVisibility(View.INVISIBLE);
                } else {
                    ((BaseNewsHolder) viewHolder).divider.setVisibility(View.VISIBLE);
                }
            }
        } else if(isExpertViewType(viewType)) {
            // Expert rows pass the position rather than the model, and bindExpertItem looks the
            // model up again.
            bindExpertItem((ExpertListViewHolder) viewHolder, position, viewType);
        } else if(viewType == ComponentModel.VIEW_TYPE_VIDEO_LIST) {
            bindVideoItem((VideoListViewHolder) viewHolder, position);
        }
    }

    /**
     * Binds the shared news part first, then the author header from the model's author info. The
     * news divider is hidden on every expert row, whatever its position.
     */
    private void bindExpertItem(final ExpertListViewHolder viewHolder, int position, int viewType) {
        final ComponentModel model = getItem(position);
        bindNewsItem(viewHolder, model, viewType);

        bindExpertData(viewHolder, model.getAuthorInfo(), viewType);
        if (viewHolder.divider != null) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the expert header from an author model. With no author it returns at once, leaving the
     * header views as they were last bound.
     */
    public void bindExpertData(final ExpertListViewHolder viewHolder, final ComponentModel model, int viewType) {
        if(model == null) {
            return;
        }

        viewHolder.expertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExpertClick(model);
            }
        });
        // Loads the first medium icon as the avatar, with a placeholder drawable, at avatarSize
        // square.
        ImageLoader.loadAvatar(context, viewHolder.ivExpert, UiUtils.getFirstOrEmpty(model.getMediumHomeIcons()), R.drawable.ic_70_userpic, avatarSize, avatarSize);
        viewHolder.tvExpertName.setText(model.getTitle());
        viewHolder.tvExpertSummary.setText(model.getSubtitle());
        // The follow state picks the button image. A tap passes the holder and the author model to
        // onFocusClick.
        viewHolder.ivFocus.setImageResource(model.isConcern() ? R.drawable.btn_expert_follow : R.drawable.btn_expert_unfollow);
        viewHolder.ivFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFocusClick(viewHolder, model);
            }
        });
    }

    /**
     * Sets the layout click, loads images for the view type family, then binds tags and the title
     * for every type. No-icon types match no branch and load no image.
     */
    private void bindNewsItem(final BaseNewsHolder viewHolder, final ComponentModel model, int viewType) {
        viewHolder.newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(model);
            }
        });
        if (viewType == ComponentModel.VIEW_TYPE_NEWS_NORMAL || viewType == ComponentModel.VIEW_TYPE_NEWS_NORMAL_EXPERT) {
            // Resizes the layout params in place to the three-icon cell size before loading, so
            // the view matches the requested image size.
            viewHolder.ivIcon.getLayoutParams().width = bigIconWidth;
            viewHolder.ivIcon.getLayoutParams().height = bigIconHeight;
            ImageLoader.loadImage(context, viewHolder.ivIcon, UiUtils.getFirstOrEmpty(model.getMediumHomeIcons()), 0, bigIconWidth, bigIconHeight);

        } else if (viewType == ComponentModel.VIEW_TYPE_NEWS_ICONS || viewType == ComponentModel.VIEW_TYPE_NEWS_ICONS_EXPERT) {
            // A null icon list counts as zero. For example, with two URLs slots 1 and 2 get them
            // and slot 3 gets a load with an empty path, so all three slots receive a load call on
            // every bind.
            int count = model.getMediumHomeIcons() == null ? 0 : model.getMediumHomeIcons().size();

            ImageView[] icons = new ImageView[]{viewHolder.ivIcon1, viewHolder.ivIcon2, viewHolder.ivIcon3};
            for (int i = 0; i < icons.length; i++) {
                if(i < count) {
                    ImageLoader.loadImage(context, icons[i], model.getMediumHomeIcons().get(i), 0, threeIconWidth, threeIconHeight);
                } else {
                    ImageLoader.loadImage(context, icons[i], "", 0, threeIconWidth, threeIconHeight);
                }
            }

        } else if (viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_EXPERT || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO_EXPERT) {
            // Video variants show the play count, which is empty without video info, and the play
            // icon. The plain big-icon type removes the count with GONE but keeps the play icon's
            // space with INVISIBLE.
            if (viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO || viewType == ComponentModel.VIEW_TYPE_NEWS_BIG_ICON_VIDEO_EXPERT) {
                viewHolder.tvPlayCount.setVisibility(View.VISIBLE);
                viewHolder.tvPlayCount.setText(model.getVedioInfo() == null ? "" : model.getVedioInfo().getPlayNumString());
                viewHolder.ivPlay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvPlayCount.setVisibility(View.GONE);
                viewHolder.ivPlay.setVisibility(View.INVISIBLE);
            }
            // Big images load at the full content width and the 16:9 height.
            ImageLoader.loadImage(context, viewHolder.ivIcon, UiUtils.getFirstOrEmpty(model.getMediumHomeIcons()), 0, contentWidth, contentImageHeight);
        }

        // News tags use the plain tag layout and get no '#' prefix.
        bindTags(viewHolder.flexboxLayout, model, R.layout.layout_news_tag_item, false);
        bindTitle(viewHolder, model);
    }

    /**
     * Shows the plain title when there are no highlight ranges. Otherwise it colors each range
     * from start to end with app_text_color.
     */
    private void bindTitle(BaseNewsHolder viewHolder, ComponentModel model) {
        if(CollectionUtils.isEmpty(model.getHighlightIndexList())) {
            viewHolder.tvTitle.setText(model.getTitle());
        } else {
            List<ComponentModel.TitleHighlightIndex> indexList = model.getHighlightIndexList();
            SpannableString spannableString = new SpannableString(model.getTitle());
            for (ComponentModel.TitleHighlightIndex index : indexList) {
                // SPAN_EXCLUSIVE_INCLUSIVE extends the color to text inserted at a range's end but
                // not at its start. Each range must lie within the title, because setSpan throws
                // IndexOutOfBoundsException for indexes outside it.
                spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.app_text_color)), index.getStart(), index.getEnd(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            viewHolder.tvTitle.setText(spannableString);
        }
    }

    /**
     * Shows at most three tags, reusing the TextView children already in the FlexboxLayout: extra
     * children are hidden with GONE and missing ones are inflated and added. A null tag list
     * removes every child instead, so the next non-null list inflates them afresh.
     */
    private void bindTags(FlexboxLayout flexboxLayout, ComponentModel model, int layoutId, boolean isVideo) {
        if (model.getTagList() == null) {
            flexboxLayout.removeAllViews();
            return;
        }

        int size = model.getTagList().size();
        List<TagDtoModel> tagList;
        // Example: five tags are cut to the first three. subList returns a view over the model's
        // list, not a copy.
        if (size > 3) {
            tagList = model.getTagList().subList(0, 3);
            size = 3;
        } else {
            tagList = model.getTagList();
        }

        final int childCount = flexboxLayout.getChildCount();
        // The loop bound is the larger of the tag count and the child count, so every child is
        // shown, hidden or created. For example, 1 tag with 3 children hides children 1 and 2, and
        // 3 tags with 1 child reuses child 0 and inflates two more.
        final int maxCount = size > childCount ? size : childCount;
        TextView flowView = null;
        TagDtoModel tagDto = null;
        for (int i = 0; i < maxCount; i ++) {
            if(childCount >= size) {
                if (i >= size) {
                    flexboxLayout.getChildAt(i).setVisibility(View.GONE);
                } else {
                    flexboxLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    flowView = (TextView) flexboxLayout.getChildAt(i);
                }
            } else {
                if (i >= childCount) {
                    // Inflated with a null parent, so the root layout params of the tag layout are
                    // dropped and addView gives the view FlexboxLayout's default params.
                    flowView = (TextView) layoutInflater.inflate(layoutId, null);
                    flexboxLayout.addView(flowView);
                } else {
                    flexboxLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    flowView = (TextView) flexboxLayout.getChildAt(i);
                }
            }
            if(i < size) {
                tagDto = tagList.get(i);
            }

            if (tagDto != null) {
                TextView txTag = flowView;
                if(isVideo) {
                    // Video tags get a '#' prefix.
                    txTag.setText("#" + tagDto.getTagName());
                } else {
                    txTag.setText(tagDto.getTagName());
                }

                // Color.parseColor throws on a missing or malformed color string. The catch falls
                // back to white text for video tags and to the grey text color otherwise.
                try {
                    txTag.setTextColor(Color.parseColor(tagDto.getTagTextColor()));
                } catch (Exception e) {
                    if(isVideo) {
                        txTag.setTextColor(0xffffffff);
                    } else {
                        txTag.setTextColor(ContextCompat.getColor(context, R.color.common_text_grey_color));
                    }
                }

                // Same fallback for the background: transparent for video tags, the grey
                // background color otherwise.
                try {
                    txTag.setBackgroundColor(Color.parseColor(tagDto.getTagBaColor()));
                } catch (Exception e) {
                    if(isVideo) {
                        txTag.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        txTag.setBackgroundColor(ContextCompat.getColor(context, R.color.common_grey_background));
                    }
                }
            }
        }
    }

    /**
     * Binds a video row only when the model has video info. Without it, the recycled holder keeps
     * its previous content and listeners.
     */
    private void bindVideoItem(final VideoListViewHolder viewHolder, final int position) {
        final ComponentModel model = getItem(position);
        final VideoInfoModel videoInfo = model.getVedioInfo();
        if (videoInfo != null) {
            viewHolder.tvTitle.setText(model.getTitle());
            viewHolder.tvSubtitle.setText(model.getSubtitle());
            // The subtitle view collapses when the subtitle is null or empty.
            viewHolder.tvSubtitle.setVisibility(TextUtils.isEmpty(model.getSubtitle()) ? View.GONE : View.VISIBLE);
            viewHolder.tvPlayDuration.setText(videoInfo.getTotalPlayTimeFormat());
            viewHolder.tvPlayNum.setText(videoInfo.getPlayNumString());

            // At zero the praise count turns INVISIBLE and keeps its space in the row.
            viewHolder.tvPraiseCount.setVisibility(videoInfo.getPraiseNum() > 0 ? View.VISIBLE : View.INVISIBLE);
            viewHolder.tvPraiseCount.setText(videoInfo.getPraiseNumString());
            // The praise icon's selected state mirrors whether the item is praised.
            viewHolder.ivPraise.setSelected(videoInfo.isPraised());

            // Only the row at playingPosition hides its cover, so rebinding the playing row keeps
            // the player visible. Every other row reloads its cover image and shows the cover
            // layer.
            if (playingPosition == -1 || playingPosition != position) {
                ImageLoader.loadImage(context, viewHolder.ivIcon, UiUtils.getFirstOrEmpty(model.getMediumHomeIcons()),
                        0, videoIconWidth, videoIconHeight);
                viewHolder.rlVideoTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlVideoTop.setVisibility(View.GONE);
            }

            bindTags(viewHolder.flexboxTags, model, R.layout.layout_news_video_tag_item, true);

            // One listener serves four views and dispatches on the clicked view. position and
            // model are captured at bind time.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v == viewHolder.ivIcon) {
                        // Starting a different row stops all players and rebinds the old row,
                        // whose cover reappears because it no longer matches playingPosition.
                        if(playingPosition != -1 && playingPosition != position) {
                            JCVideoPlayer.releaseAllVideos();
                            notifyItemChanged(playingPosition);
                        }

                        playingPosition = position;
                        videoPlaying = true;
                        // Inflates the player into the stub once per holder and reuses it on later
                        // taps.
                        if(viewHolder.player == null) {
                            viewHolder.player = (JCVideoPlayerStandard) viewHolder.vPlayerWrap.inflate(
                                    new JCVideoPlayerStandard(context));
                        }
                        viewHolder.player.setUp(model.getMediumUrl(), 0);
                        viewHolder.player.startVideo();
                        // Hiding the cover shows the player at once, without waiting for a rebind.
                        viewHolder.rlVideoTop.setVisibility(View.GONE);

                    } else if (v == viewHolder.ivShare) {
                        listener.onShareClick(model);

                    } else if (v == viewHolder.ivPraise) {
                        listener.onPraiseClick(viewHolder, model);

                    } else if (v == viewHolder.llTitle) {
                        // A title click also reports whether a video has been started, read from
                        // videoPlaying.
                        listener.onVideoTitleClick(model, v, isVideoPlaying());
                    }
                }
            };
            viewHolder.ivShare.setOnClickListener(onClickListener);
            viewHolder.ivPraise.setOnClickListener(onClickListener);
            viewHolder.llTitle.setOnClickListener(onClickListener);
            viewHolder.ivIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Clears both play fields, so every video row shows its cover on its next bind.
     */
    public void resetPlayState() {
        videoPlaying = false;
        playingPosition = -1;
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        this.videoPlaying = videoPlaying;
    }

    /**
     * Sets the field only. Nothing is notified, so rows reflect the change on their next bind.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type is the model's own type, and the holder creation and bind routing
        // both key off this value.
        return getItem(position).getViewType();
    }

    @Override
    public void replaceItems(List<ComponentModel> items) {
        // 去除视图类型无法识别的条目
        removeInvalidItems(items);

        // The filter changes the caller's list in place before handing it on, so the list must
        // support removal through its iterator.
        super.replaceItems(items);
    }

    private void removeInvalidItems(List<ComponentModel> items) {
        // Removal goes through the iterator, which deletes during iteration without a
        // ConcurrentModificationException. Null entries are dropped along with unrecognized types.
        Iterator<ComponentModel> iterator = items.iterator();
        while (iterator.hasNext()) {
            ComponentModel model = iterator.next();
            if(model == null || !ComponentModel.hasViewType(model.getViewType())) {
                iterator.remove();
            }
        }
    }

    static class BaseNewsHolder extends BaseRecycleHolder {
        @Nullable @BindView(R.id.tv_title) TextView tvTitle;
        @Nullable @BindView(R.id.iv_icon) ImageView ivIcon;
        @Nullable @BindView(R.id.tv_play_count) TextView tvPlayCount;
        @Nullable @BindView(R.id.flexbox_tags) FlexboxLayout flexboxLayout;

        @Nullable @BindView(R.id.iv_icon1) ImageView ivIcon1;
        @Nullable @BindView(R.id.iv_icon2) ImageView ivIcon2;
        @Nullable @BindView(R.id.iv_icon3) ImageView ivIcon3;

        @Nullable @BindView(R.id.rl_news) View newsLayout;
        @Nullable @BindView(R.id.divider) View divider;
        @Nullable @BindView(R.id.iv_play) ImageView ivPlay;


        BaseNewsHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the expert header. Apart from the optional spacer these views are required, so every
     * expert layout must contain them.
     */
    public static class ExpertListViewHolder extends BaseNewsHolder {
        @Nullable @BindView(R.id.divider_expert_space) public View dividerExpertSpace;
        @BindView(R.id.iv_expert) public ImageView ivExpert;
        @BindView(R.id.tv_expert_name) public TextView tvExpertName;
        @BindView(R.id.tv_expert_summary) public TextView tvExpertSummary;
        @BindView(R.id.iv_focus) public ImageView ivFocus;
        @BindView(R.id.divider_expert) public DividerLine dividerExpert;
        @BindView(R.id.rl_expert) public View expertLayout;


        public ExpertListViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for video rows. All views are required, and player is filled in on the first tap.
     */
    static class VideoListViewHolder extends BaseRecycleHolder {
        @BindView(R.id.iv_mask) ImageView ivMask;
        @BindView(R.id.iv_share) ImageView ivShare;
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.iv_praise) ImageView ivPraise;

        @BindView(R.id.ll_title) View llTitle;
        @BindView(R.id.rl_video_top) View rlVideoTop;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_subtitle) TextView tvSubtitle;
        @BindView(R.id.tv_play_num) TextView tvPlayNum;
        @BindView(R.id.tv_play_duration) TextView tvPlayDuration;
        @BindView(R.id.tv_praise_count) TextView tvPraiseCount;
        @BindView(R.id.video_player) ViewStubCompat vPlayerWrap;
        @BindView(R.id.flexbox_tags) FlexboxLayout flexboxTags;

        /**
         * Null until the first tap on the cover, then reused by this holder.
         */
        JCVideoPlayerStandard player;

        VideoListViewHolder(View itemView) {
            super(itemView);
        }
    }

}
