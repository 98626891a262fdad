/*
 * A horizontal divider block built from an inflated layout holding a top line, a blank area and a
 * bottom line, with their visibilities chosen once from the mode attribute. The constructor reads
 * mode and line color from XML, inflates the layout into itself, looks up the three children and
 * colors the lines. It then shows or hides the children according to the mode; setLineColor can
 * recolor the lines later.
 */
package com.common.basecomponent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.common.basecomponent.R;

/**
 * 关于分隔线或者空白页面的自定义view
 */
public class DividerLine extends LinearLayout {

    /**
     * These five values are compared with the integer read from the mode attribute in the
     * constructor.
     */
    private static final int MODE_TOP_LINE = 0;//只顶部画线

    private static final int MODE_ALL = 1;//顶部底部都画线

    private static final int MODE_TOP_BLANK = 2;//顶部画线,下部空余一块空白

    private static final int MODE_BOTTOM_BLANK = 3;//底部画线,上部空余一块空白

    private static final int MODE_BLANK = 4;//空余一块空白

    //当前mode
    private int mode = MODE_TOP_LINE;

    int lineColor;

    View blankView;

    View topLineView;

    View bottomLineView;

    public DividerLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DividerLine);
        mode = a.getInt(R.styleable.DividerLine_mode, MODE_TOP_LINE);
        // Without a lineColor attribute, the divider color resource is used.
        lineColor = a.getColor(R.styleable.DividerLine_lineColor,getResources().getColor(R.color.divider));
        // Inflation must come before the findViewById calls, which would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.divider_line_layout, this);
        blankView = findViewById(R.id.divider_blank);
        topLineView = findViewById(R.id.divider_line_top);
        bottomLineView = findViewById(R.id.divider_line_bottom);
        setLineColor(lineColor);
        // A mode value outside 0 to 4 matches no branch and leaves the children as the layout
        // inflated them.
        if(mode ==MODE_TOP_LINE) {
            topLineView.setVisibility(VISIBLE);
            blankView.setVisibility(GONE);
            bottomLineView.setVisibility(GONE);
        } else if(mode ==MODE_ALL) {
            topLineView.setVisibility(VISIBLE);
            blankView.setVisibility(VISIBLE);
            bottomLineView.setVisibility(VISIBLE);
        } else if(mode ==MODE_TOP_BLANK) {
            topLineView.setVisibility(VISIBLE);
            blankView.setVisibility(VISIBLE);
            bottomLineView.setVisibility(GONE);
        } else if(mode ==MODE_BOTTOM_BLANK) {
            topLineView.setVisibility(GONE);
            blankView.setVisibility(VISIBLE);
            bottomLineView.setVisibility(VISIBLE);
        } else if(mode ==MODE_BLANK) {
            topLineView.setVisibility(GONE);
            blankView.setVisibility(VISIBLE);
            bottomLineView.setVisibility(GONE);
        }
        a.recycle();
    }

    public DividerLine(Context context) {
        this(context, null);
    }


    /**
     * Only the two lines are recolored; the blank area keeps its own background.
     */
    public void setLineColor(@ColorInt int color){
        topLineView.setBackgroundColor(color);
        bottomLineView.setBackgroundColor(color);
    }



}
