/*
 * Sizes its first two child views from its own height before each measure pass, so they keep a 0.7
 * width-to-height shape. The second child gets 56% of the height and the first gets 93%, and each
 * also gets an 8dp margin added to both its width and height. For example, with a height of 1000px
 * the second child is 560px plus the margin tall and about 392px plus the margin wide.
 */
package com.zalderio.fsb.activities;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.basecomponent.util.DensityUtil;

public class TemplateOneLayout extends RelativeLayout {

    View primaryView;
    View secondaryView;

    public TemplateOneLayout(@NonNull Context context) {
        super(context);
    }

    public TemplateOneLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateOneLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are read once, after inflation; the layout needs at least two children from
        // XML, because onMeasure writes to both views' layout params.
        primaryView = getChildAt(0);
        secondaryView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The layout params are changed before super.onMeasure so that this same pass measures the
        // children with the new sizes.
        resizeChildren(sizeWidth, sizeHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void resizeChildren(int widthSize, int heightSize) {
        int margin = DensityUtil.dp2px(getContext(), 8.0f);

        int secondaryChildHeight = (int) (heightSize * 0.56);
        secondaryView.getLayoutParams().height = secondaryChildHeight + margin;
        // The width comes from the child's own height without the margin, so the shape is 0.7
        // whatever the margin is; the margin is then added on its own.
        secondaryView.getLayoutParams().width = (int) (0.7f * secondaryChildHeight) + margin;

        int primaryChildHeight = (int) (heightSize * 0.93);
        primaryView.getLayoutParams().height = primaryChildHeight + margin;
        primaryView.getLayoutParams().width = margin + (int) (primaryChildHeight * 0.7f);
    }
}
