/*
 * A Dialog base with no title bar and an empty bitmap drawable as its window background. It can be
 * cancelled with back but not by touching outside, and subclasses add their own layouts.
 */
package com.zalderio.fsb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;

public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
    }

}
