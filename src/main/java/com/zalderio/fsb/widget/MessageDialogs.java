/*
 * Gives short success, failure and plain notices in two forms that share the layout_toast view.
 * Overloads without a callback show a centered short Toast. Overloads taking a Runnable, and the
 * "2" variants that pass null, show a non-cancelable Dialog that closes itself after 2000 ms and
 * then runs the callback. A zero icon id means text only: the image is hidden and the text gets 20
 * dp of top and bottom padding.
 */
package com.zalderio.fsb.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.fsb.R;

public class MessageDialogs {
    public static void showSuccessDialog(Context context, String msg) {
        createToast(context, msg, R.drawable.ic_120_yes_normal_b).show();
    }

    public static void showSuccessDialog(Context context, int res) {
        // Resolves the string resource and delegates to the String overload, so both paths build
        // the same toast.
        showSuccessDialog(context, context.getResources().getString(res));
    }


    public static void showFailDialog(Context context, String msg) {
        createToast(context, msg, R.drawable.ic_120_no_normal_b).show();
    }


    public static void showFailDialog(Context context, int res) {
        showFailDialog(context, context.getResources().getString(res));
    }

    public static void showPlainDialog(Context context, String msg) {
        createToast(context, msg, 0).show();
    }

    public static void showSuccessDialog2(Context context, String msg) {
        showSuccessDialog(context, msg, null);
    }

    public static void showSuccessDialog(Context context, String msg, Runnable onDismiss) {
        createDialog(context, msg, R.drawable.ic_120_yes_normal_b, onDismiss).show();
    }

    public static void showFailDialog(Context context, String msg, Runnable onDismiss) {
        createDialog(context, msg, R.drawable.ic_120_no_normal_b, onDismiss).show();
    }

    public static void showFailDialog2(Context context, String msg) {
        showFailDialog(context, msg, null);
    }

    public static void showPlainDialog(Context context, String msg, Runnable onDismiss) {
        createDialog(context, msg, 0, onDismiss).show();
    }

    public static void showPlainDialog2(Context context, String msg) {
        showPlainDialog(context, msg, null);
    }

    /**
     * The context must be a CommonBaseActivity, because the auto-dismiss is posted through its
     * postDelayedTask; any other context fails the cast.
     */
    private static Dialog createDialog(Context context, String msg, int icon, final Runnable onDismiss) {
        final Dialog dialog = new Dialog(context, R.style.customDialog);
        dialog.setContentView(R.layout.layout_toast);
        ImageView iv = (ImageView) dialog.findViewById(R.id.iv_imageView);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_textView);
        iv.setImageResource(icon);
        if (icon == 0) {//文字时
            iv.setVisibility(View.GONE);
            textView.setPadding(textView.getPaddingLeft(), DensityUtil.dp2px(context, 20),
                    textView.getPaddingRight(),
                    DensityUtil.dp2px(context, 20));
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(icon);
        }
        textView.setText(msg);
        // With touch-outside and back cancellation both off, the dialog closes only through the
        // 2000 ms task below or an explicit dismiss. Either path fires the dismiss listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The callback is optional; when it is null the dismiss does nothing more.
                if (onDismiss != null)
                    onDismiss.run();
            }
        });

        ((CommonBaseActivity) context).postDelayedTask(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
        // Returned unshown for the caller to show(). The 2000 ms timer already runs from creation,
        // not from showing.
        return dialog;
    }

    /**
     * Builds a custom Toast from the same layout as the dialogs so both look alike; the caller
     * must call show().
     */
    private static Toast createToast(Context context, String msg, int icon) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_imageView);
        TextView textView = (TextView) view.findViewById(R.id.tv_textView);
        if (icon == 0) {//文字时
            iv.setVisibility(View.GONE);
            textView.setPadding(textView.getPaddingLeft(), DensityUtil.dp2px(context, 20),
                    textView.getPaddingRight(),
                    DensityUtil.dp2px(context, 20));
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(icon);
        }
        textView.setText(msg);
        Toast toast = new Toast(context);
        // Centered with zero offsets; the message comes only from the inflated view.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        return toast;
    }
}
