/*
 * Builds one horizontal settings row entirely in code: a title that takes the spare width, a grey
 * value text and a right-pointing arrow, all created in the constructor. The setters change those
 * child views and return this, so calls can be chained. setMode hides or shows the arrow, and
 * setArrowIcon puts a drawable to the left of the title.
 */
package com.zalderio.fsb.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置、个人信息等列表的一行：左边标题，右边值和箭头
 */
public class ListItemLayout extends LinearLayout {

    /**
     * 只显示值，没有箭头(不可点击的行)
     */
    public static final int MODE_VALUE = 0;
    /**
     * 值后面显示箭头
     */
    public static final int MODE_ARROW = 1;

    private TextView titleView;
    private TextView valueView;
    private ImageView arrowView;

    public ListItemLayout(Context context) {
        this(context, null);
    }

    public ListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and multiplied by the display density, e.g. at density 3 the
        // minimum height is 150 px.
        setMinimumHeight((int) (50 * density));
        // The default 15dp side padding is applied only when neither side padding was set, so
        // padding given in the layout wins.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        }

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 lets the title fill whatever the value and arrow leave, which
        // pushes those two to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(Color.parseColor("#999999"));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        arrowView.setPadding((int) (8 * density), 0, 0, 0);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The platform down arrow turned by -90 degrees points right; the arrow is visible until
        // setMode hides it.
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
        arrowView.setRotation(-90);
    }

    public ListItemLayout setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ListItemLayout setValue(String value) {
        valueView.setText(value);
        return this;
    }

    /**
     * 标题前的图标(个人中心各行)
     */
    public ListItemLayout setArrowIcon(int resId) {
        // Replaces any left drawable on the title, with 10dp between the icon and the text.
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        titleView.setCompoundDrawablePadding((int) (10 * getResources().getDisplayMetrics().density));
        return this;
    }

    /**
     * @param mode MODE_VALUE 或 MODE_ARROW
     */
    public ListItemLayout setMode(int mode) {
        // Any mode other than MODE_VALUE shows the arrow, not just MODE_ARROW.
        arrowView.setVisibility(mode == MODE_VALUE ? View.GONE : View.VISIBLE);
        return this;
    }
}
