/*
 * AppCompatTextView subclass whose three constructors pass the context, attributes and default
 * style straight to the superclass, so it can be created in code or from XML layouts.
 */
package com.zalderio.fsb.mall.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 商品名称TextView
 */

public class ProuctNameTextView extends AppCompatTextView {

    public ProuctNameTextView(Context context) {
        super(context);
    }

    public ProuctNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProuctNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setName(String name, int tag) {
    }
}
