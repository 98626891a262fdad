/*
 * Loading dialog whose content is an inflated layout holding an image with a frame animation. show
 * starts the animation unless it is already running, and the show-listener wrapper starts it again
 * the same way. The animation is stopped only inside the dismiss-listener wrapper, so that stop
 * needs setOnDismissListener to have been called, even with null.
 */
package com.zalderio.basebusiness.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalderio.basebusiness.R;

/**
 * 自定义对话框
 */
public class LoadingDialog extends Dialog {

    private AnimationDrawable progressAnimation;
    ImageView animProgress;

    public LoadingDialog(@NonNull Context context) {
        // Falls back to the loadingDialog style when no theme is given.
        this(context, R.style.loadingDialog);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView(){
        // Inflated with no parent because setContentView attaches it to the dialog window.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_dialog,null);
        animProgress= (ImageView) rootView.findViewById(R.id.animProgress);
        // The image's drawable must be an AnimationDrawable set in the layout, or this cast
        // throws.
        progressAnimation= (AnimationDrawable) animProgress.getDrawable();
        setContentView(rootView);
    }

    @Override
    public void setOnDismissListener(@Nullable final OnDismissListener listener) {
        // The caller's listener is wrapped rather than stored. A null listener still installs the
        // wrapper, so the animation is stopped on dismiss.
        super.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null){
                    listener.onDismiss(dialog);
                }
                if(progressAnimation.isRunning()){
                    progressAnimation.stop();
                }
            }

        });
    }

    @Override
    public void show() {
        // The isRunning check keeps a second show from restarting the frames at the first one.
        if(!progressAnimation.isRunning()){
            progressAnimation.start();
        }
        super.show();
    }

    @Override
    public void setOnShowListener(@Nullable final OnShowListener listener) {
        super.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if(listener != null){
                    listener.onShow(dialog);
                }
                // Started here too, so the animation runs however the dialog became visible.
                if(!progressAnimation.isRunning()){
                    progressAnimation.start();
                }
            }
        });
    }


}
