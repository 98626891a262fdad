/*
 * Shows an old price struck through. Each constructor sets the paint flags, and setPrice shows the
 * value after a ¥ sign.
 */
package com.zalderio.fsb.mall.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 商品原价TextView
 */

public class ProductOldPriceTextView extends AppCompatTextView {
    public ProductOldPriceTextView(Context context) {
        super(context);
        // setFlags replaces all paint flags with only strike-through and anti-alias. It is
        // repeated in every constructor so views created in code or from XML both get it.
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public ProductOldPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public ProductOldPriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setPrice(String price) {
        // A null price shows as "¥null" through string concatenation.
        this.setText("¥" + price);
    }
}
