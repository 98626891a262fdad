/*
 * A two-button alert dialog with a message and an optional tip, created only through its Builder.
 * The Builder collects texts and listeners. build inflates a fresh dialog, hides each button whose
 * text is empty, and wraps the DialogInterface listeners in view click handlers, passing 0 for
 * left and 1 for right. The wrappers only call the listener, so dismissing the dialog is up to it.
 * show builds the dialog and displays it in one call.
 */
package com.zalderio.fsb.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalderio.fsb.R;

public class CommonAlertDialog extends BaseDialog {

    Button leftButton;
    Button rightButton;
    TextView messageView;
    TextView tipView;

    /**
     * The constructor is private, so instances come only from Builder.build. It inflates the
     * layout with a null parent, then sizes the window to 86% of the display width.
     */
    private CommonAlertDialog(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_common_alert_dialog, null);
        this.messageView = (TextView) layout.findViewById(R.id.tv_message);
        this.leftButton = (Button) layout.findViewById(R.id.btnLeft);
        this.rightButton = (Button) layout.findViewById(R.id.btnRight);
        this.tipView = (TextView) layout.findViewById(R.id.tv_tip);
        setCancelable(true);
        setContentView(layout);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // For example, a 720-pixel display gives (int) 619.2 = 619.
        attributes.width = (int) (display.getWidth() * 0.86);
    }

    public void setLeftText(String text) {
        this.leftButton.setText(text);
    }

    public void setRightText(String text) {
        this.rightButton.setText(text);
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    /**
     * A fluent builder whose setters each return this. No dialog exists until build or show is
     * called.
     */
    public static class Builder {

        protected Context context;

        protected String leftText;
        protected DialogInterface.OnClickListener leftListener;

        protected String rightText;
        protected DialogInterface.OnClickListener rightListener;

        protected String message;
        protected String tip;
        protected DialogInterface.OnCancelListener cancelListener;
        protected DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * An empty or null text hides this button in build, even when a listener is given.
         */
        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonAlertDialog show() {
            CommonAlertDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * Each call inflates a new dialog, so one Builder can produce several dialogs that share
         * the same listeners.
         */
        protected CommonAlertDialog build() {
            final CommonAlertDialog dialog = new CommonAlertDialog(context);
            if (TextUtils.isEmpty(leftText)) {
                dialog.leftButton.setVisibility(View.GONE);
            } else {
                dialog.setLeftText(leftText);
            }
            if (TextUtils.isEmpty(rightText)) {
                dialog.rightButton.setVisibility(View.GONE);
            } else {
                dialog.setRightText(rightText);
            }
            // When the message is empty, the layout's own text stays.
            if (!TextUtils.isEmpty(message)) {
                dialog.messageView.setText(message);
            }

            // The tip view is made visible only when a tip is set; otherwise its layout visibility
            // is left as is.
            if (!TextUtils.isEmpty(tip)) {
                dialog.tipView.setText(tip);
                dialog.tipView.setVisibility(View.VISIBLE);
            }

            // Without a listener, no click handler is set on the button.
            if (leftListener != null) {
                dialog.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftListener.onClick(dialog, 0);
                    }
                });
            }

            if (rightListener != null) {
                dialog.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightListener.onClick(dialog, 1);
                    }
                });
            }

            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            return dialog;
        }

    }
}
