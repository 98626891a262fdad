/*
 * Overlay built in code that covers its parent with a white layer and shows a spinner or image
 * plus a message for the loading, empty and failure states; showContentView simply hides it. All
 * three show paths go through show(), which also decides whether a tap reaches the action
 * listener: taps work on the empty and failure pages but not while loading. Subclasses reach the
 * child views through protected fields. The overlay starts hidden.
 */
package com.common.basecomponent.fragment.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.basecomponent.R;

/**
 * 加载视图：盖在内容上面，显示加载中、空页面或加载失败页面；显示内容时隐藏。
 * 空页面和失败页面可点击，点击交给 setLoadingActionListener 设置的监听（通常是重新加载）。
 * 子类可替换样式（图片、文字）。
 */
public abstract class ALoadingView extends FrameLayout {

    /**
     * Exposed so subclasses can restyle them, but show() still sets their visibility on every
     * call.
     */
    protected ProgressBar progressBar;
    protected ImageView imageView;
    protected TextView messageView;

    /**
     * Invoked for taps only when actionEnabled is true.
     */
    private View.OnClickListener actionListener;
    /**
     * Set by every show() call: false while loading, true on the empty and failure pages.
     */
    private boolean actionEnabled;
    @DrawableRes
    private int loadingImage;

    public ALoadingView(Context context) {
        this(context, null);
    }

    public ALoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ALoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 以 addView(view) 加入父布局时铺满父布局，并挡住下面内容的点击
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Opaque so the content beneath does not show through.
        setBackgroundColor(Color.WHITE);
        // Clickable so the overlay consumes touches even when actionEnabled is false.
        setClickable(true);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF999999);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A centered box stacks the spinner, image and message vertically.
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionEnabled && actionListener != null) {
                    actionListener.onClick(v);
                }
            }
        });
        // Stays hidden until a show call.
        setVisibility(GONE);
    }

    public void setLoadingActionListener(View.OnClickListener onClickListener) {
        this.actionListener = onClickListener;
    }

    public void showLoadingView() {
        // Not clickable while loading, so a tap cannot start a second load.
        show(true, loadingImage, R.string.base_loading, false);
    }

    public void showContentView() {
        // Only hides the overlay; the spinner, image and message keep their last state until the
        // next show.
        setVisibility(GONE);
    }

    /**
     * 加载中显示的图片（动画图片会自动播放），不设置时显示进度圈
     */
    public void setLoadingImage(@DrawableRes int resId) {
        this.loadingImage = resId;
    }

    /**
     * 显示加载失败页面
     */
    public void setRefreshListener(LoadFailure loadFailure) {
        // Any reason other than SERVER_ERROR, including null, shows the network-unavailable
        // message.
        show(false, 0, loadFailure == LoadFailure.SERVER_ERROR ? R.string.base_server_error : R.string.base_network_unavailable, true);
    }

    /**
     * 显示空页面
     */
    public void setLoadingStatus(LoadingStatus status) {
        // SEARCH and CONTENT_REMOVED get their own messages; COMMON and null fall back to the
        // common empty message.
        int message;
        if (status == LoadingStatus.SEARCH) {
            message = R.string.base_empty_search;
        } else if (status == LoadingStatus.CONTENT_REMOVED) {
            message = R.string.base_content_removed;
        } else {
            message = R.string.base_empty_common;
        }
        show(false, 0, message, true);
    }

    public boolean isLoadingVisible() {
        return getVisibility() == VISIBLE;
    }

    private void show(boolean loading, @DrawableRes int image, @StringRes int message, boolean clickable) {
        actionEnabled = clickable;
        // The spinner shows only while loading with no custom image. With loadingImage 0,
        // showLoadingView shows the spinner; with an image set, it shows the image instead.
        progressBar.setVisibility(loading && image == 0 ? VISIBLE : GONE);
        if (image != 0) {
            imageView.setImageResource(image);
            imageView.setVisibility(VISIBLE);
            Drawable drawable = imageView.getDrawable();
            // Animated drawables such as AnimationDrawable start playing as soon as they are
            // shown.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } else {
            imageView.setVisibility(GONE);
        }
        // message is a string resource id, not literal text.
        messageView.setText(message);
        setVisibility(VISIBLE);
    }
}
