/*
 * Bottom popup offering three text actions: take a photo, choose one, or cancel. One onClick reads
 * the view id and forwards to the matching ChooseListener method. Nothing in this class dismisses
 * the popup after a click, so closing it on a choice falls to the listener or to an outside touch.
 */
package com.zalderio.basebusiness.widget.popup;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalderio.basebusiness.R;

public class PhotoChoosePopup extends BasePopup implements View.OnClickListener {

    /**
     * Null until setListener is called; clicks made before then are ignored.
     */
    ChooseListener listener;

    TextView cameraText;
    TextView chooseText;
    TextView cancelText;

    public PhotoChoosePopup(Context context) {
        super(context);
        setAnimationStyle(R.style.bottom_top_windowAniStyle);
        View contentView = inflater.inflate(R.layout.layout_window_choose, null);
        cameraText = (TextView) contentView.findViewById(R.id.tv_camera);
        chooseText = (TextView) contentView.findViewById(R.id.tv_choose);
        cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        cameraText.setOnClickListener(this);
        chooseText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        setContentView(contentView);
        // Spans the full width and is only as tall as its three options.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.tv_camera) {
            if(listener != null){
                listener.onCamera();
            }
        }else if(v.getId() == R.id.tv_choose) {
            if(listener != null){
                listener.onChoose();
            }
        }else if(v.getId() == R.id.tv_cancel) {
            if(listener != null){
                listener.onCancel();
            }
        }
    }

    public void setListener(ChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtAnchor(View anchor){
        // The anchor only supplies a window token. Bottom gravity with zero offsets pins the popup
        // to the bottom edge of that window.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }


    /**
     * One callback for each option, matching the three views wired in the constructor.
     */
    public interface ChooseListener{
        void onCamera();
        void onChoose();
        void onCancel();
    }

    /**
     * Single-method callback that receives a Uri; this class never calls it.
     */
    public interface PictureCallback {
        void onPicked(Uri uri);
    }
}
