/*
 * Abstract pull-to-refresh header that is both the FrameLayout placed as the header view and the
 * PtrUIHandler receiving refresh state, so one object fills both roles. Subclasses supply the
 * handler callbacks and the layout.
 */
package com.common.basecomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 下拉刷新头部的基类：既是头部 View，也接收下拉刷新的状态回调（PtrFrameLayout.setHeaderView + addPtrUIHandler）
 */
public abstract class BasePtrUIHandler extends FrameLayout implements PtrUIHandler {

    public BasePtrUIHandler(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructors let subclasses be inflated from XML as well as built in code.
     */
    public BasePtrUIHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePtrUIHandler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
