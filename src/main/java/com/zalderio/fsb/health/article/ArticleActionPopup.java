/*
 * Builds and shows a bottom popup of checkboxes, one per action item under an article's children,
 * and sends the checked component IDs to SolutionApi.addSolutions with the pain ID of the given
 * component. Each checkbox writes its state straight back into its item, so the confirm handler
 * reads choices from the items rather than from the views. The popup window is created inside show
 * and kept in a field so the confirm handler and destroy can dismiss it. The callback set
 * beforehand is the one passed to the API call.
 */
package com.zalderio.fsb.health.article;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.basecomponent.util.DensityUtil;
import com.zalderio.basebusiness.api.SolutionApi;
import com.zalderio.basebusiness.entity.ActionData;
import com.zalderio.basebusiness.entity.ArticleDetailData;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.basebusiness.net.OnResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章的"加入良方"弹窗：列出文章下的商品、行动和服务，勾选后加入当前痛点的良方
 */
public class ArticleActionPopup {

    private Context context;
    private View anchor;
    private PopupWindow popupWindow;
    /**
     * Both setters below write this same field, and destroy clears it.
     */
    private OnResponseCallback<Void> callback;

    public ArticleActionPopup(Context context, LayoutInflater inflater) {
        this.context = context;
    }

    public ArticleActionPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void setCallback(OnResponseCallback<Void> callback) {
        this.callback = callback;
    }

    public void setOnResponseCallback(OnResponseCallback<Void> callback) {
        this.callback = callback;
    }

    public void show(ArticleDetailData detail, final ComponentData component) {
        // Returns without showing anything when the detail, its children or their component list
        // is null.
        if (detail == null || detail.getChildren() == null || detail.getChildren().getComponentList() == null) {
            return;
        }
        final List<ActionData.ActionItem> items = detail.getChildren().getComponentList();
        int padding = DensityUtil.dp2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);
        for (final ActionData.ActionItem item : items) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(item.getTitle());
            checkBox.setTextColor(Color.parseColor("#333333"));
            // Starts from the item's stored flag, so reopening on the same detail keeps earlier
            // choices.
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                }
            });
            content.addView(checkBox);
        }
        TextView confirm = new TextView(context);
        confirm.setText("加入良方");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#E8473C"));
        confirm.setPadding(padding, padding / 2, padding, padding / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                for (ActionData.ActionItem item : items) {
                    if (item.isChecked()) {
                        ids.add(item.getComponentId());
                    }
                }
                // With nothing checked, the tap does nothing and the popup stays open.
                if (ids.isEmpty()) {
                    return;
                }
                popupWindow.dismiss();
                // A null component sends a null pain ID.
                SolutionApi.addSolutions(context, ids, component != null ? component.getPainId() : null, callback);
            }
        });
        content.addView(confirm);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);

        // Full width with height wrapping the list; the final true makes the popup focusable so it
        // takes input.
        popupWindow = new PopupWindow(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Without an anchor, the context must be an Activity, whose decor view hosts the popup.
        View parent = anchor != null ? anchor : ((android.app.Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void destroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Because the callback is cleared here, a later show needs a new one set first.
        popupWindow = null;
        callback = null;
    }

    public void release() {
        destroy();
    }
}
