/*
 * Moves a header view by a fraction of a RecyclerView's scroll distance and reports the progress.
 * A scroll listener adds each dy to a running offset and calls applyParallax. That method
 * translates the wrapper, widens its clip by the same amount and passes a 0..1 fraction to an
 * optional listener. The offset is built only from deltas since registration, so it assumes the
 * list starts at the top.
 */
package com.common.basecomponent.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class ParallaxWrapper {
    private ParallaxListener parallaxListener;
    private RecyclerView recyclerView;
    private CustomRelativeWrapper wrapper;
    private float parallaxRatio;
    private int scrollOffset;

    public static final float DEFAULT_PARALLAX_RATIO = 0.5f;

    /**
     * 构造函数， view为列表， wrapper为包装View, parallaxRatio是视差速率，
     * 包装View的位移为列表滚动距离乘以该比例，
     * 譬如参数为0.5f时，如果列表已经滚动100Px， 则包装View位移50Px
     * @param view
     * @param wrapper
     * @param parallaxRatio
     */
    public ParallaxWrapper(RecyclerView view, CustomRelativeWrapper wrapper, float parallaxRatio) {
        this.recyclerView = view;
        this.wrapper = wrapper;
        this.parallaxRatio = parallaxRatio;
        registerScrollListener();
    }

    /**
     * 构造函数， 使用的默认视差速率0.5
     * @param view
     * @param wrapper
     */
    public ParallaxWrapper(RecyclerView view, CustomRelativeWrapper wrapper) {
        this(view, wrapper, DEFAULT_PARALLAX_RATIO);
    }

    private void registerScrollListener() {
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (wrapper != null) {
                    // Summing dy gives the total vertical scroll since the listener was added,
                    // e.g. 30 then 70 gives 100.
                    scrollOffset += dy;
                    applyParallax(scrollOffset);
                }
            }
        };
        recyclerView.addOnScrollListener(listener);
    }

    public void applyParallax(float scrollY) {
        float parallax = scrollY * parallaxRatio;
        if (Build.VERSION.SDK_INT >= 11) {
            // Translation stops updating once scrollY reaches the wrapper's height, so the wrapper
            // keeps its last position beyond that point.
            if (scrollY < wrapper.getHeight()) {
                wrapper.setTranslationY(parallax);
            }
        } else if (scrollY < wrapper.getHeight()) {
            // Below API 11 a zero-length TranslateAnimation held with fillAfter stands in for
            // setTranslationY.
            TranslateAnimation anim = new TranslateAnimation(0, 0, parallax, parallax);
            anim.setFillAfter(true);
            anim.setDuration(0);
            wrapper.startAnimation(anim);
        }
        // The clip is widened by the translation on every call, without the height limit above.
        wrapper.setClipY(Math.round(parallax));
        if (parallaxListener != null) {
            float per = 1.0F;
            if (recyclerView.findViewHolderForAdapterPosition(0) != null) {
                // parallax / (height * ratio) reduces to scrollY / height, e.g. height 400 and
                // scrollY 100 give 0.25; when the first item is not laid out the fraction stays 1.
                per = Math.min(1.0F, parallax / (wrapper.getHeight() * parallaxRatio));
            }
            parallaxListener.onParallax(per, scrollY, (View) wrapper);
        }
    }

    public void setParallaxListener(ParallaxListener listener) {
        this.parallaxListener = listener;
    }

    public interface ParallaxListener {
        void onParallax(float percentage, float offset, View wrapper);
    }

    public static class CustomRelativeWrapper extends RelativeLayout {
        private int clipOffset;

        public CustomRelativeWrapper(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Extends the clip rect downward by clipOffset so content drawn past the bottom stays
            // visible while the wrapper is shifted.
            canvas.clipRect(new Rect(getLeft(), getTop(), getRight(), getBottom() + this.clipOffset));
            super.dispatchDraw(canvas);
        }

        public void setClipY(int clipOffset) {
            this.clipOffset = clipOffset;
            invalidate();
        }
    }
}
