/*
 * AppCompatTextView whose setPrice shows the given string after a ¥ sign. Its constructors only
 * forward to the superclass.
 */
package com.zalderio.fsb.mall.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 商品价格TextView
 */

public class ProductPriceTextView extends AppCompatTextView {

    public ProductPriceTextView(Context context) {
        super(context);
    }

    public ProductPriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductPriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(String price) {
        // No formatting is applied, and a null price becomes "¥null".
        this.setText("¥" + price);
    }
}
