/*
 * Reads none of the tl_ layout attributes, so the bar colour, the white selected text and the 13sp
 * size stay fixed unless setTextsize is called, and it marks the selection with a background on
 * the segment itself, unlike FlycoTabLayout's SegmentTabLayout, which takes its colours from
 * attributes such as tl_bar_color and tl_indicator_color and draws a separate indicator.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout), which no registry serves.
 * A segmented control: equal title segments inside a rounded outline, the selected one filled.
 * A tap on another segment selects it and calls {@link OnTabSelectListener#onTabSelect}, a tap
 * on the selected one calls {@link OnTabSelectListener#onTabReselect}.
 */
public class SegmentTabLayout extends FrameLayout {
    private static final int BAR_COLOR = 0xFF222831;
    private final LinearLayout mTabsContainer;
    private String[] mTitles;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mTextsize;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        mTabsContainer = new LinearLayout(context);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(dp2px(4));
        outline.setStroke((int) dp2px(1), BAR_COLOR);
        mTabsContainer.setBackgroundDrawable(outline);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        }
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView tabView = new TextView(getContext());
            tabView.setText(mTitles[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine(true);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = mTabsContainer.indexOfChild(v);
                    if (index == -1) {
                        return;
                    }
                    if (mCurrentTab != index) {
                        setCurrentTab(index);
                        if (mListener != null) {
                            mListener.onTabSelect(index);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(index);
                    }
                }
            });
            mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        if (mCurrentTab >= mTitles.length) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        int count = mTabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tabView = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
            tabView.setTextColor(selected ? Color.WHITE : BAR_COLOR);
            tabView.setSelected(selected);
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(BAR_COLOR);
                float r = dp2px(4);
                fill.setCornerRadii(new float[]{i == 0 ? r : 0, i == 0 ? r : 0, i == count - 1 ? r : 0, i == count - 1 ? r : 0,
                        i == count - 1 ? r : 0, i == count - 1 ? r : 0, i == 0 ? r : 0, i == 0 ? r : 0});
                tabView.setBackgroundDrawable(fill);
            } else {
                tabView.setBackgroundDrawable(null);
            }
        }
    }

    /** Selects a segment without calling the listener. */
    public void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setTextsize(float textsize) {
        this.mTextsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textsize, getResources().getDisplayMetrics());
        updateTabStyles();
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
