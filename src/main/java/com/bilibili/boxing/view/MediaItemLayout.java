/*
 * Grid cell for a media picker. The constructor inflates a cover image, a check icon, a video info
 * bar and an overlay. It sizes the cover and overlay as equal squares from the screen width and
 * picks a thumbnail request size from the screen size class. setMedia then fills the cover and,
 * for videos, the duration and size text, and setChecked toggles the overlay and swaps the check
 * drawable. Cover loading goes through BoxingMediaLoader with the size chosen once at
 * construction.
 */
package com.bilibili.boxing.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.boxing.R;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.BoxingResHelper;
import com.bilibili.boxing.WindowManagerHelper;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

/**
 * media {@link View} which hold image cover and check icon.
 *
 */
public class MediaItemLayout extends FrameLayout {
    private static final int MAX_CACHE_BYTES = 5 * 1024 * 1024;
    private View videoLayout;
    private View fontLayout;
    private ImageView coverView;
    private ImageView checkView;
    /**
     * Chosen once in the constructor from the screen layout; its value is passed as both width and
     * height of each thumbnail request.
     */
    private CoverSize coverSize;

    public MediaItemLayout(Context context) {
        this(context, null);
    }

    public MediaItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_boxing_media_item, this, true);
        coverView = (ImageView) view.findViewById(R.id.media_item);
        checkView = (ImageView) view.findViewById(R.id.media_item_check);
        videoLayout = view.findViewById(R.id.video_layout);
        fontLayout = view.findViewById(R.id.media_font_layout);
        coverSize = resolveCoverSize(context);
        setImageRect(context);
    }

    /**
     * The item is a square. Its side is (screenWidth - 4 * boxing_media_margin) / 3. For example,
     * a width of 1080 and a margin of 8 give (1080 - 32) / 3 = 349 px.
     */
    private void setImageRect(Context context) {
        int screenHeight = WindowManagerHelper.getScreenHeight(context);
        int screenWidth = WindowManagerHelper.getScreenWidth(context);
        int width;
        // If either screen dimension reads as 0, the side falls back to a fixed 100 px rather than
        // applying the formula.
        if (screenWidth == 0 || screenHeight == 0) {
            width = 100;
        } else {
            width = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin) * 4) / 3;
        }
        // Cover and overlay get the same side so the overlay lies exactly over the image; the
        // existing layout params are changed in place during construction.
        coverView.getLayoutParams().width = width;
        coverView.getLayoutParams().height = width;
        fontLayout.getLayoutParams().width = width;
        fontLayout.getLayoutParams().height = width;
    }

    private CoverSize resolveCoverSize(@NonNull Context context) {
        CoverSize coverSize = CoverSize.NORMAL;
        // Masking screenLayout keeps only the size bits. XLARGE or an undefined size matches no
        // case and keeps NORMAL, so such screens request 180 px thumbnails.
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                coverSize = CoverSize.SMALL;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                coverSize = CoverSize.LARGE;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                coverSize = CoverSize.NORMAL;
                break;
        }
        return coverSize;
    }

    /**
     * set {@link DrawableRes}.
     */
    public void setImageRes(@DrawableRes int resId) {
        if (coverView != null) {
            coverView.setImageResource(resId);
        }
    }

    /**
     * set {@link BaseMedia}.
     */
    public void setMedia(BaseMedia media) {
        // Media that is neither ImageMedia nor VideoMedia, including null, changes nothing, so the
        // cell keeps whatever it showed before.
        if (media instanceof ImageMedia) {
            videoLayout.setVisibility(GONE);
            final ImageMedia image = (ImageMedia) media;
            // Images load from their thumbnail path, while videos below load from the media path
            // itself.
            setCover(image.getThumbnailPath());
        } else if (media instanceof VideoMedia) {
            videoLayout.setVisibility(VISIBLE);
            final VideoMedia video = (VideoMedia) media;
            TextView videoDuration = (TextView) videoLayout.findViewById(R.id.video_duration_txt);
            videoDuration.setText(video.getDuration());
            // The duration text gets a left drawable from the resource id returned by
            // BoxingManager.getInstance().getBoxingConfig().getVideoDurationRes().
            videoDuration.setCompoundDrawablesWithIntrinsicBounds(BoxingManager.getInstance().getBoxingConfig().getVideoDurationRes(), 0, 0, 0);
            TextView videoSize = (TextView) videoLayout.findViewById(R.id.video_size_txt);
            videoSize.setText(video.getSizeByUnit());
            setCover(video.getPath());
        }
    }

    private void setCover(@NonNull String path) {
        // A null or empty path returns without touching the view, leaving any earlier cover in
        // place. Otherwise the path is stored as a tag keyed by the boxing_app_name resource id
        // before the load starts, and on a NORMAL screen the request asks for 180 by 180.
        if (coverView != null && !TextUtils.isEmpty(path)) {
            coverView.setTag(R.string.boxing_app_name, path);
            BoxingMediaLoader.getInstance().displayThumbnail(coverView, path, coverSize.getValue(), coverSize.getValue());
        }
    }

    /**
     * set preview icon.
     *
     * @param checked true to show it.
     */
    public void setChecked(boolean checked) {
        // Checked shows the overlay and the checked drawable. Unchecked hides the overlay and shows
        // the unchecked one.
        if (checked) {
            fontLayout.setVisibility(VISIBLE);
            checkView.setImageDrawable(getResources().getDrawable(BoxingResHelper.getMediaCheckedRes()));
        } else {
            fontLayout.setVisibility(GONE);
            checkView.setImageDrawable(getResources().getDrawable(BoxingResHelper.getMediaUncheckedRes()));
        }
    }


    /**
     * Side in pixels passed to displayThumbnail for both dimensions; value is set only through the
     * constructor.
     */
    private enum CoverSize {
        SMALL(100), NORMAL(180), LARGE(320);
        CoverSize(int v) {
            this.value = v;
        }

        int value;

        public int getValue() {
            return value;
        }
    }
}
