/*
 * Pull-to-refresh header that stacks two views from one inflated layout: a drawn pie that fills as
 * the user pulls, and an image holding a frame animation that plays while refreshing. The
 * PtrFrameLayout drives it through its UI callbacks. Prepare shows the pie and hides the image.
 * Begin swaps them and starts the animation, and complete hides both and stops it. Between prepare
 * and begin, position changes set the pie's fill fraction and lift it by half of the pull distance
 * past a small threshold.
 */
package com.zalderio.basebusiness.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.basecomponent.util.DensityUtil;
import com.common.basecomponent.widget.BasePtrUIHandler;
import com.zalderio.basebusiness.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CustomPtrHeader extends BasePtrUIHandler {


    /**
     * Shown only from refresh begin until refresh complete; the rest of the time it stays
     * invisible.
     */
    private ImageView animImage;
    PulltorefreshAnimationView pullAnimationView;


    /**
     * Taken from the image's drawable after setImageResource; if that resource is not an
     * AnimationDrawable, the cast in initView throws ClassCastException.
     */
    AnimationDrawable animation;

    public CustomPtrHeader(Context context) {
        super(context);
        initView(null);
    }

    public CustomPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomPtrHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }


    /**
     * Called from every constructor. The layout is inflated with this header as parent, so its
     * views are attached directly and the lookups below search them.
     */
    protected void initView(AttributeSet attrs) {
        //初始化布局xml
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pulltorefreshheader,this);
        pullAnimationView= (PulltorefreshAnimationView) rootView.findViewById(R.id.pull_animation_view);
        animImage= (ImageView) rootView.findViewById(R.id.iv_ani);
        animImage.setImageResource(R.drawable.pulltorefresh_header);
        animation= (AnimationDrawable) animImage.getDrawable();
        // Starting hidden means only the pie can appear during the first pull.
        hideAnimImage();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void hideAnimImage(){
        animImage.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        hideAnimImage();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        animImage.setVisibility(INVISIBLE);
        pullAnimationView.setVisibility(VISIBLE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        animImage.setVisibility(VISIBLE);
        pullAnimationView.setVisibility(INVISIBLE);
        animation.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        pullAnimationView.setVisibility(INVISIBLE);
        animImage.setVisibility(INVISIBLE);
        // Stopped here so the frames do not keep cycling on the hidden image.
        animation.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
        // Positions up to 10dp change nothing; past that, both the lift and the fill are measured
        // from the threshold rather than from zero.
        int mOffsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = mPtrIndicator.getCurrentPosY();//现在的高度
        int mImageViewHeigthSpec = DensityUtil.dp2px(getContext(),10.0F);
        if (currentPos > mImageViewHeigthSpec){
            // Past the refresh offset the margin is no longer updated, so the pie keeps its last
            // lift.
            if (currentPos <= mOffsetToRefresh) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pullAnimationView.getLayoutParams();
                // Example: at density 2 the threshold is 20px; with the refresh offset at 120 and
                // currentPos 80, bottomMargin = (80 - 20) / 2 = 30.
                params.bottomMargin = (currentPos - mImageViewHeigthSpec) / 2;
                pullAnimationView.setLayoutParams(params);
            }
            // Same example: (80 - 20) / (120 - 20) = 0.6. Pulling beyond the offset gives more
            // than 1, which the next line clamps so the pie never sweeps past a full circle.
            float percent= (float) (currentPos - mImageViewHeigthSpec) / ((float) (mOffsetToRefresh -mImageViewHeigthSpec));
            percent=percent>1?1:percent;
            pullAnimationView.setPercent(percent);
        }
    }


}
