/*
 * Shows a full-screen overlay guide for one GuidePage. The constructor stores the page and params,
 * then initView picks the content. ABS and MALL use the shared single-image layout with the page's
 * drawable, while HOME and MINE get their own layouts. MINE also positions an image from params. A
 * tap anywhere on the content dismisses the dialog.
 */
package com.zalderio.fsb.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalderio.fsb.R;

import java.util.Map;

public class GuideDialog extends Dialog {
    private GuidePage guidePage;
    /**
     * Raw map read only for MINE, where it must hold an Integer under "location"; other pages
     * ignore it.
     */
    private Map params;

    public GuideDialog(@NonNull Context context, GuidePage guidePage, Map params) {
        this(context, R.style.guideDialog, guidePage, params);
    }

    public GuideDialog(@NonNull Context context, @StyleRes int themeResId, GuidePage guidePage, Map params) {
        super(context, themeResId);
        this.guidePage = guidePage;
        this.params = params;
        initView();
    }

    private void initView() {
        // Inflated first as the default content and replaced below for HOME and MINE.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_single_image, null);
        if (guidePage == GuidePage.ABS || guidePage == GuidePage.MALL) {
            ((ImageView) content.findViewById(R.id.iv_guide_icon)).setImageResource(guidePage.getGuideBg());
        } else if (guidePage == GuidePage.HOME) {
            content = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_home, null);
        } else if (guidePage == GuidePage.MINE) {
            content = LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_mine, null);
            View iv_top = content.findViewById(R.id.iv_top);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_top.getLayoutParams();
            Integer h = (Integer) params.get("location");
            // Turns the y position from params into a bottom margin. For example, display height
            // 1920 and location 1500 give 420, so the image's bottom edge lands at y 1500.
            layoutParams.bottomMargin = getWindow().getWindowManager().getDefaultDisplay().getHeight() - h;
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
        // Window attributes are set after setContentView so the dialog window, and with it the
        // tap-to-dismiss area, fills the whole screen.
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }

    /**
     * Each page pairs a preference key with a drawable id. GuideManager uses the key to remember
     * that the guide was shown, and 0 marks pages whose layout needs no single image.
     */
    public enum GuidePage {
        SHARE_EDIT("guide_shareedit_show", R.drawable.bg_zhiyin_night),
        ABS("guide_abs_show", R.drawable.bg_abs_yindao),
        HOME("guide_home_tab", 0),
        MINE("guide_mine_tab", 0),
        MALL("guide_mall_tab", R.drawable.bg_guide_page_three_a);

        private String guideFile;
        private int guideBg;

        GuidePage(String guideFile, int guideBg) {
            this.guideFile = guideFile;
            this.guideBg = guideBg;
        }

        public String getGuideFile() {
            return guideFile;
        }

        public int getGuideBg() {
            return guideBg;
        }
    }
}
