/*
 * A dialog with one or more wheel columns of strings and an OK button, with views bound by
 * ButterKnife. The first addWheel or addCyclicWheel call configures the wheel from the layout.
 * Each later call copies that wheel's layout params and padding into a new WheelView appended to
 * the content row. show does nothing until a wheel has been added. OK dismisses the dialog, then
 * hands all wheels, in the order they were added, to the pick listener.
 */
package com.zalderio.fsb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.lib.WheelView;
import com.zalderio.fsb.R;

import java.util.ArrayList;
import java.util.List;

public class PickDataDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.wheel_view)
    WheelView wheelView;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private Dialog dialog;
    private List<WheelView> wheelViews;
    private OnPickListener pickListener;


    public PickDataDialog(Context context) {
        dialog = new Dialog(context, R.style.customDialog);
        dialog.setContentView(R.layout.layout_pick_data_dialog);
        dialog.setCanceledOnTouchOutside(true);// 设置默认点击外围可关闭
        Window window = dialog.getWindow();
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 80% of the display; for example, a 1080-pixel display gives 864.
        attributes.width = (int) (width * 0.8f);
        // Binding must follow setContentView so the annotated views can be found in the dialog;
        // PickDataDialog_ViewBinding fills the fields.
        ButterKnife.bind(this, dialog);
    }

    public PickDataDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public PickDataDialog addWheel(ArrayList<String> arraylist, int initPosition) {
        addCyclicWheel(arraylist, initPosition, false);
        return this;
    }

    public PickDataDialog addCyclicWheel(ArrayList<String> arraylist, int initPosition, boolean isCyclic) {
        // A null list means no wheel has been added yet, so the layout's own wheel is reused
        // instead of creating a new one.
        if (wheelViews == null) {//第一个
            wheelViews = new ArrayList<>();
            wheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(arraylist));
            wheelView.setCurrentItem(initPosition);
            wheelView.setCyclic(isCyclic);
            wheelViews.add(wheelView);
        } else {
            // This local wheelView shadows the field; this.wheelView is the template whose params
            // and padding are copied.
            WheelView wheelView = new WheelView(dialog.getContext());
            wheelView.setLayoutParams(this.wheelView.getLayoutParams());
            wheelView.setPadding(this.wheelView.getPaddingLeft(),
                    this.wheelView.getPaddingTop(), this.wheelView.getPaddingRight(),
                    this.wheelView.getPaddingBottom());
            llContent.addView(wheelView);
            wheelView.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(arraylist));
            wheelView.setCurrentItem(initPosition);
            wheelView.setCyclic(isCyclic);
            wheelViews.add(wheelView);
        }
        return this;
    }

    public PickDataDialog setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
        return this;
    }

    public void show() {
        if (wheelViews != null) {
            dialog.show();
        }
    }

    @OnClick(R.id.btn_ok)
    public void OnBtnOkClicked() {
        dialog.dismiss();
        // wheelViews is non-null when the dialog was opened through show, which requires at least
        // one wheel.
        if (pickListener != null && wheelViews.size() > 0) {
            pickListener.onPicked(wheelViews);
        }
    }

    public interface OnPickListener {
        void onPicked(List<WheelView> wheelViews);
    }
}
