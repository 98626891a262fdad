/*
 * Builds its tabs in code and reads none of the tl_ layout attributes, so the colours, the 12sp
 * text size and the icon-above-title order stay fixed, and it draws no indicator, message count or
 * dot, unlike FlycoTabLayout's CommonTabLayout, which styles itself from those attributes and
 * offers showMsg and showDot.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), which no registry serves.
 * A row of equal tabs built from {@link CustomTabEntity} items, each an icon above its title; the
 * selected tab shows the selected icon and colour. A tap on another tab selects it and calls
 * {@link OnTabSelectListener#onTabSelect}, a tap on the selected tab calls
 * {@link OnTabSelectListener#onTabReselect}. Each tab is a FrameLayout whose first child is a
 * vertical LinearLayout holding the icon (index 0) and the title (index 1); the tabs sit in
 * {@code mTabsContainer}, which callers reach by reflection.
 */
public class CommonTabLayout extends FrameLayout {
    private final LinearLayout mTabsContainer;
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private int mTabCount;

    private float mTextsize;
    private int mTextSelectColor = 0xFF333333;
    private int mTextUnselectColor = 0xFF999999;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTabCount = mTabEntitys.size();
        for (int i = 0; i < mTabCount; i++) {
            addTab(i);
        }
        if (mCurrentTab >= mTabCount) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    private void addTab(int position) {
        Context context = getContext();
        FrameLayout tabView = new FrameLayout(context);
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        center.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setText(mTabEntitys.get(position).getTabTitle());
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        center.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tabView.addView(center, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
        mTabsContainer.addView(tabView, position, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabCount; i++) {
            ViewGroup center = (ViewGroup) ((ViewGroup) mTabsContainer.getChildAt(i)).getChildAt(0);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            ((ImageView) center.getChildAt(0)).setImageResource(selected
                    ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            TextView title = (TextView) center.getChildAt(1);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            mTabsContainer.getChildAt(i).setSelected(selected);
        }
    }

    /** Selects a tab without calling the listener. */
    public void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }
}
