/*
 * Base PopupWindow that stores a context and inflater for subclasses to build content. The window
 * closes on outside touch, takes focus and resizes for the soft keyboard. showAtAnchor is an empty
 * hook that subclasses replace with their own placement.
 */
package com.zalderio.basebusiness.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup extends PopupWindow {

    protected Context context;
    protected LayoutInflater inflater;

    public BasePopup(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow needs a non-null background to dismiss on outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Does nothing here, so the popup stays hidden unless a subclass overrides this method.
     */
    public void showAtAnchor(View anchor){

    }
}
