/*
 * Full-screen dialog showing one tip image chosen by ActionTipType; tapping anywhere on it
 * dismisses it.
 */
package com.zalderio.fsb.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalderio.fsb.R;

/**
 * 良方和文章页的操作提示：全屏蒙层上一张提示图，点击关闭
 */
public class ActionTip extends Dialog {

    /**
     * Each tip type pairs a key string, available through getKey, with the drawable the dialog
     * shows.
     */
    public enum ActionTipType {
        SOLUTION_ACTION("tip_solution_action", R.drawable.bg_tip_solution_action),
        SOLUTION_EMPTY("tip_solution_empty", R.drawable.bg_tip_solution_empty),
        ARTICLE_ACTION("tip_article_action", R.drawable.bg_tip_article_action);

        private String key;
        private int image;

        ActionTipType(String key, int image) {
            this.key = key;
            this.image = image;
        }

        public String getKey() {
            return key;
        }

        public int getImage() {
            return image;
        }
    }

    public ActionTip(Context context, ActionTipType type) {
        super(context, R.style.guideDialog);
        // Inflated without a parent, so the root's layout parameters from XML are not applied; the
        // window size is set explicitly below.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_guide_single_image, null);
        ((ImageView) content.findViewById(R.id.iv_guide_icon)).setImageResource(type.getImage());
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        // MATCH_PARENT width and height make the dialog window fill the screen instead of wrapping
        // the image, so a tap anywhere lands on the content view.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }
}
