/*
 * A vertical, horizontally centred compound view that inflates its own layout and shows one scale
 * result: record time, score, weight, body fat, a health tip and an HTML summary. bindData fills
 * it from a full result, else from upload data, else with placeholders. showDetail and hideDetail
 * switch the data area between a clickable state with an indicator image and a plain one.
 * isDetailShown reports the last choice by checking the indicator's visibility.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderio.basebusiness.entity.HealthScalesData;
import com.zalderio.basebusiness.entity.HealthScalesUploadData;
import com.zalderio.fsb.R;

public class WeightDataHolder extends LinearLayout {
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_weight_unit)
    TextView tvWeightUnit;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_fat_unit)
    TextView tvFatUnit;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.ll_data)
    RelativeLayout llData;
    @BindView(R.id.iv_show_detail)
    ImageView ivShowDetail;
    @BindView(R.id.tv_weight_tip)
    TextView tvWeightTip;

    public WeightDataHolder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as parent, so ButterKnife.bind(this) finds the fields
     * among its children.
     */
    public WeightDataHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.layout_weight_data, this);
        ButterKnife.bind(this);
    }

    public boolean isDetailShown() {
        return ivShowDetail.getVisibility() == VISIBLE;
    }

    /**
     * Resource 0 removes the background, and a null listener leaves the area without a click
     * action.
     */
    public void hideDetail() {
        ivShowDetail.setVisibility(GONE);
        llData.setBackgroundResource(0);
        llData.setOnClickListener(null);
    }

    /**
     * The same listener serves both the data area and the indicator image.
     */
    public void showDetail(View.OnClickListener listener) {
        ivShowDetail.setVisibility(VISIBLE);
        llData.setBackgroundResource(R.drawable.bg_360_xiala_one);
        llData.setOnClickListener(listener);
        ivShowDetail.setOnClickListener(listener);
    }

    /**
     * scalesData wins when both are given. A score of 0 shows "？", and the tip shows only when the
     * health type is above 0. The upload branch fills only weight and fat. With neither, dashes
     * fill the values and the unit labels go GONE. INVISIBLE on the summary keeps its space in the
     * layout.
     */
    public void bindData(HealthScalesData scalesData, HealthScalesUploadData uploadData) {
        if (scalesData != null) {
            tvRecordTime.setText(scalesData.getCreateTimeFormat());
            tvScore.setText(scalesData.getScore() != 0 ? String.valueOf(scalesData.getScore()) : "？");
            tvWeight.setText(String.valueOf(scalesData.getWeight()));
            tvWeightTip.setText(scalesData.getHealthType() > 0 ? scalesData.getHealthTypeStr() : "");
            tvWeightUnit.setVisibility(VISIBLE);
            tvFat.setText(String.valueOf(scalesData.getBfp()));
            tvFatUnit.setVisibility(VISIBLE);
            setSummaryHtml(scalesData.getHealthDesc());
        } else if (uploadData != null) {
            tvRecordTime.setText("");
            tvScore.setText("？");
            tvWeight.setText(String.valueOf(uploadData.getWeight()));
            tvWeightUnit.setVisibility(VISIBLE);
            tvWeightTip.setText("");
            tvFat.setText(String.valueOf(uploadData.getBfp()));
            tvFatUnit.setVisibility(VISIBLE);
            tvSummary.setVisibility(INVISIBLE);
        } else {
            tvRecordTime.setText("");
            tvScore.setText("--");
            tvWeight.setText("--");
            tvWeightTip.setText("");
            tvWeightUnit.setVisibility(GONE);
            tvFat.setText("--");
            tvFatUnit.setVisibility(GONE);
            tvSummary.setVisibility(INVISIBLE);
        }
    }

    /**
     * Empty or null hides the summary. Otherwise the text is wrapped in the base font colour; each
     * <b> closes that font and opens a white one, and each </b> reopens the base colour. So
     * "a<b>b</b>c" shows a and c in the base colour and b in bold white.
     */
    public void setSummaryHtml(String summary) {
        if (TextUtils.isEmpty(summary)) {
            tvSummary.setVisibility(INVISIBLE);
        } else {
            String temp = "<font color=\"#ECFFFD\">" + summary + "</font>";
            temp = temp.replace("<b>", "</font><b><font color=\"#ffffff\">").replace("</b>", "</font></b><font color=\"#ECFFFD\">");
            tvSummary.setText(Html.fromHtml(temp));
            tvSummary.setVisibility(VISIBLE);
        }
    }
}
