/*
 * Shows nine body-composition readings as clickable rows, each with a label and a colour-coded
 * status, and opens one shared detail view in the container assigned to the clicked row's group.
 * setData routes each item by quota type to a per-row setter, which fills the texts and stores the
 * item as that row's tag. A row click sets unit and integerFormat, then toggleExpand reads the
 * tag, binds the shared detail view and moves it between the three ExpandableLayout containers, so
 * only one container holds it at a time. resetExpandState puts the detail view back in the top
 * container and hides that container.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderio.basebusiness.entity.QuotaDetailData;
import com.zalderio.basebusiness.entity.QuotaItemData;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;

import java.util.List;

public class BodyInfoPartHolder extends LinearLayout {
    /**
     * Kept for the analytics call in toggleExpand.
     */
    private Context context;

    @BindView(R.id.tv_weight_value)
    TextView tvWeightValue;
    @BindView(R.id.tv_weight_status)
    TextView tvWeightStatus;
    @BindView(R.id.tv_bmi_value)
    TextView tvBmiValue;
    @BindView(R.id.tv_bmi_status)
    TextView tvBmiStatus;
    @BindView(R.id.tv_body_fat_value)
    TextView tvBodyFatValue;
    @BindView(R.id.tv_body_fat_status)
    TextView tvBodyFatStatus;
    @BindView(R.id.tv_muscle_value)
    TextView tvMuscleValue;
    @BindView(R.id.tv_muscle_status)
    TextView tvMuscleStatus;
    @BindView(R.id.tv_age_value)
    TextView tvAgeValue;
    @BindView(R.id.tv_age_status)
    TextView tvAgeStatus;
    @BindView(R.id.tv_bone_value)
    TextView tvBoneValue;
    @BindView(R.id.tv_bone_status)
    TextView tvBoneStatus;
    @BindView(R.id.tv_viscera_value)
    TextView tvVisceraValue;
    @BindView(R.id.tv_viscera_status)
    TextView tvVisceraStatus;
    @BindView(R.id.tv_metabolism_value)
    TextView tvMetabolismValue;
    @BindView(R.id.tv_metabolism_status)
    TextView tvMetabolismStatus;
    @BindView(R.id.tv_water_value)
    TextView tvWaterValue;
    @BindView(R.id.tv_water_status)
    TextView tvWaterStatus;
    @BindView(R.id.body_item_holder)
    BodyInfoItemDetailHolder llItemInfo;
    @BindView(R.id.fl_top_expand)
    ExpandableLayout flTopExpand;
    @BindView(R.id.fl_center_expand)
    ExpandableLayout flCenterExpand;
    @BindView(R.id.fl_bottom_expand)
    ExpandableLayout flBottomExpand;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.ll_bmi)
    LinearLayout llBmi;
    @BindView(R.id.ll_body_fat)
    LinearLayout llBodyFat;
    @BindView(R.id.ll_muscle)
    LinearLayout llMuscle;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.ll_bone)
    LinearLayout llBone;
    @BindView(R.id.ll_viscera)
    LinearLayout llViscera;
    @BindView(R.id.ll_metabolism)
    LinearLayout llMetabolism;
    @BindView(R.id.ll_water)
    LinearLayout llWater;
    /**
     * Row whose selected state was last toggled; a second click on the same row deselects it and
     * closes the detail.
     */
    private View selectedView;
    /**
     * Container that currently owns llItemInfo; toggleExpand compares it with the target container
     * to detect a switch to another group, and it is null until the first click or reset.
     */
    private ExpandableLayout currentExpand;

    /**
     * Set by each click handler just before toggleExpand, which passes it and integerFormat on to
     * the detail view; null for BMI and visceral fat.
     */
    private String unit;
    private boolean integerFormat;

    public BodyInfoPartHolder(Context context) {
        this(context, null);
    }

    public BodyInfoPartHolder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyInfoPartHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // inflate attaches the layout's children to this view, and bind must come after it because
        // it looks the ids up among those children.
        inflate(context, R.layout.layout_body_info_part, this);
        ButterKnife.bind(this);
    }

    /**
     * Returns the shared detail view to the top container and hides that container, so the next
     * top-row click counts as staying in the same group; when the detail already sits in the top
     * container, only the pointer update and hiding happen.
     */
    public void resetExpandState() {
        if (currentExpand != null && currentExpand != flTopExpand) {
            currentExpand.collapse();
            currentExpand.removeAllViews();
            flTopExpand.removeAllViews();
            flTopExpand.addView(llItemInfo);
        }
        currentExpand = flTopExpand;
        flTopExpand.setVisibility(View.GONE);
    }

    /**
     * Each item goes to the setter for its quota type; types outside 0 to 8 are ignored, a type
     * absent from the list leaves its row as it was, a repeated type overwrites the earlier item
     * and tag, and an empty list changes nothing.
     */
    public void setData(List<QuotaItemData> mData) {
        for (QuotaItemData item : mData) {
            switch (item.getQuotaType()) {
                case 0:
                    setWeightData(item);
                    break;
                case 1:
                    setBodyFatData(item);
                    break;
                case 2:
                    setMuscleData(item);
                    break;
                case 3:
                    setVisceraFatData(item);
                    break;
                case 4:
                    setBoneData(item);
                    break;
                case 5:
                    setMetabolismData(item);
                    break;
                case 6:
                    setBMIData(item);
                    break;
                case 7:
                    setWaterData(item);
                    break;
                case 8:
                    setAgeData(item);
                    break;
            }
        }
    }

    private void setWeightData(QuotaItemData item) {
        // toggleExpand later casts this tag back to QuotaItemData, so a row clicked before setData
        // supplied its item hands a null item to the detail view.
        llWeight.setTag(item);
        tvWeightValue.setText("实际体重");
        bindStatus(tvWeightStatus, item);
    }

    /**
     * Picks the colour of the first detail band whose upper bound is at least the value, so list
     * order decides the winner; e.g. bands with maxima 18.5, 24 and 28 and a value of 22 give the
     * second band's colour, while a value above every maximum or an empty list gives black.
     */
    private String getStatusColor(QuotaItemData item) {
        List<QuotaDetailData> detail = item.getDetail();
        float quotaValue = item.getQuotaValue();
        for (QuotaDetailData aDetail : detail) {
            if (aDetail.getQuotaMax() >= quotaValue)
                return aDetail.getColor();
        }
        return "#000000";
    }

    private void bindStatus(TextView valueView, QuotaItemData item) {
        valueView.setText(item.getQuotaExpln());
        // SRC mode paints the parsed colour over the whole background drawable, so the view needs
        // a background, and the string must be one Color.parseColor accepts or it throws
        // IllegalArgumentException.
        valueView.getBackground().setColorFilter(Color.parseColor(getStatusColor(item)), PorterDuff.Mode.SRC);
    }

    private void setBMIData(QuotaItemData item) {
        llBmi.setTag(item);
        // String.valueOf prints the float in Java's form, e.g. 22.5 shows as 22.5 and 22.0 as
        // 22.0.
        tvBmiValue.setText(String.format("体质指数(%s)", String.valueOf(item.getQuotaValue())));
        bindStatus(tvBmiStatus, item);
    }

    private void setBodyFatData(QuotaItemData item) {
        llBodyFat.setTag(item);
        // The doubled percent sign prints one literal percent after the value.
        tvBodyFatValue.setText(String.format("体脂率(%s%%)", String.valueOf(item.getQuotaValue())));
        bindStatus(tvBodyFatStatus, item);
    }

    private void setMuscleData(QuotaItemData item) {
        llMuscle.setTag(item);
        tvMuscleValue.setText(String.format("肌肉量(%s)", item.getQuotaValue()));
        bindStatus(tvMuscleStatus, item);
    }

    private void setWaterData(QuotaItemData item) {
        llWater.setTag(item);
        tvWaterValue.setText(String.format("水分率(%s%%)", item.getQuotaValue()));
        bindStatus(tvWaterStatus, item);
    }

    private void setBoneData(QuotaItemData item) {
        llBone.setTag(item);
        tvBoneValue.setText(String.format("骨骼含量(%s)", item.getQuotaValue()));
        bindStatus(tvBoneStatus, item);
    }

    private void setVisceraFatData(QuotaItemData item) {
        llViscera.setTag(item);
        // The cast truncates before formatting, so 7.8 shows as 7.
        tvVisceraValue.setText(String.format("内脏脂肪(%s)", (int) item.getQuotaValue()));
        bindStatus(tvVisceraStatus, item);
    }

    private void setMetabolismData(QuotaItemData item) {
        llMetabolism.setTag(item);
        // %d needs an integer argument, hence the cast; 1450.9 shows as 1450.
        tvMetabolismValue.setText(String.format("基础代谢(%d)", (int) item.getQuotaValue()));
        bindStatus(tvMetabolismStatus, item);
    }

    private void setAgeData(QuotaItemData item) {
        // Needs at least one detail entry; the first entry's explanation is overwritten with the
        // age sentence, which changes the same item the row tag later hands to the detail view.
        QuotaDetailData detailData = item.getDetail().get(0);
        detailData.setQuotaExpln(String.format("您的身体年龄：%s岁", (int) item.getQuotaValue()));
        llAge.setTag(item);
        tvAgeValue.setText("身体年龄");
        bindStatus(tvAgeStatus, item);
        // Runs after bindStatus so the age in years replaces the explanation text bindStatus
        // wrote, while the status colour stays.
        tvAgeStatus.setText(String.format("%d岁", (int) item.getQuotaValue()));
    }

    /**
     * Shared by all nine rows: updates selection, moves the detail view into the target container
     * when the group changes, then opens, re-measures or closes it.
     */
    private void toggleExpand(ExpandableLayout expand, View view) {
        StatisticsHelper.trackEvent(context, "{\"event_id\":609004,\"event_name\":\"点击身体成分\",\"action_type\":\"点击\"}");
        // Only a different row is cleared here; the clicked row's own state is flipped below, so
        // clicking it twice selects then deselects.
        if (selectedView != null && selectedView != view) {
            selectedView.setSelected(false);
        }
        selectedView = view;
        selectedView.setSelected(!view.isSelected());

        // There is one detail view for three containers and an Android view can have only one
        // parent, so it is detached from the old and target containers before being added to the
        // new one.
        boolean changeRow = currentExpand != expand;
        if (changeRow) {
            if (currentExpand != null) {
                currentExpand.collapse();
                currentExpand.removeAllViews();
            }
            expand.removeAllViews();
            expand.addView(llItemInfo);
        }
        currentExpand = expand;

        if (selectedView.isSelected()) {
            QuotaItemData item = (QuotaItemData) selectedView.getTag();
            llItemInfo.bind(item, unit, integerFormat);
            // A new group always animates open; in a group already open only the content changed,
            // so measureFull re-measures instead of replaying the animation.
            if (changeRow || !currentExpand.isExpanded()) {
                currentExpand.expand();
            } else {
                currentExpand.measureFull();
            }
        } else {
            // Deselecting the open row closes its container.
            currentExpand.collapse();
        }
    }

    /**
     * Top group holds weight, BMI and body fat; center holds muscle, age and bone; bottom holds
     * visceral fat, metabolism and water. Each handler must set unit and integerFormat before
     * toggleExpand, which reads them.
     */
    @OnClick(R.id.ll_weight)
    public void onWeightClicked(View view) {
        unit = "kg";
        integerFormat = false;
        toggleExpand(flTopExpand, view);
    }

    @OnClick(R.id.ll_bmi)
    public void onBMIClicked(View view) {
        unit = null;
        integerFormat = false;
        toggleExpand(flTopExpand, view);
    }

    @OnClick(R.id.ll_body_fat)
    public void onFatClicked(View view) {
        unit = "%";
        integerFormat = false;
        toggleExpand(flTopExpand, view);
    }

    @OnClick(R.id.ll_muscle)
    public void onMuscleClicked(View view) {
        unit = "kg";
        integerFormat = false;
        toggleExpand(flCenterExpand, view);
    }

    @OnClick(R.id.ll_age)
    public void onAgeClicked(View view) {
        unit = "岁";
        integerFormat = true;
        toggleExpand(flCenterExpand, view);
    }

    @OnClick(R.id.ll_bone)
    public void onBoneClicked(View view) {
        unit = "kg";
        integerFormat = false;
        toggleExpand(flCenterExpand, view);
    }

    @OnClick(R.id.ll_viscera)
    public void onVisceraClicked(View view) {
        unit = null;
        integerFormat = true;
        toggleExpand(flBottomExpand, view);
    }

    @OnClick(R.id.ll_metabolism)
    public void onMetabolismClicked(View view) {
        unit = "千卡";
        integerFormat = true;
        toggleExpand(flBottomExpand, view);
    }

    @OnClick(R.id.ll_water)
    public void onWaterClicked(View view) {
        unit = "%";
        integerFormat = false;
        toggleExpand(flBottomExpand, view);
    }
}
