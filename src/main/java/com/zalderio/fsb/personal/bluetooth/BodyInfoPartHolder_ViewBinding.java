/*
 * Connects BodyInfoPartHolder to its inflated layout: the constructor finds every bound view by id
 * inside a source view, assigns it to the holder's fields, and attaches a click listener to each
 * of the nine rows that forwards to the matching handler. ButterKnife.bind in the holder
 * constructor reaches this class with the holder as both target and source, so all fields are set
 * before setData or a click can use them. unbind reverses this once: it nulls the holder's fields,
 * detaches the listeners and clears the target, and a second call throws.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class BodyInfoPartHolder_ViewBinding<T extends BodyInfoPartHolder> implements Unbinder {
  /**
   * Cleared at the end of unbind; its being null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each row view is kept here as well as in the target's field because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View weightView;

  private View bmiView;

  private View fatView;

  private View muscleView;

  private View ageView;

  private View boneView;

  private View visceraView;

  private View metabolismView;

  private View waterView;

  /**
   * Must run on the UI thread; the lookups that only fill fields come first, then each row's
   * lookup, cast, save and listener together.
   */
  @UiThread
  public BodyInfoPartHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the quoted text names
    // the field in that error.
    target.tvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tvWeightValue'", TextView.class);
    target.tvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tv_weight_status, "field 'tvWeightStatus'", TextView.class);
    target.tvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'tvBmiValue'", TextView.class);
    target.tvBmiStatus = Utils.findRequiredViewAsType(source, R.id.tv_bmi_status, "field 'tvBmiStatus'", TextView.class);
    target.tvBodyFatValue = Utils.findRequiredViewAsType(source, R.id.tv_body_fat_value, "field 'tvBodyFatValue'", TextView.class);
    target.tvBodyFatStatus = Utils.findRequiredViewAsType(source, R.id.tv_body_fat_status, "field 'tvBodyFatStatus'", TextView.class);
    target.tvMuscleValue = Utils.findRequiredViewAsType(source, R.id.tv_muscle_value, "field 'tvMuscleValue'", TextView.class);
    target.tvMuscleStatus = Utils.findRequiredViewAsType(source, R.id.tv_muscle_status, "field 'tvMuscleStatus'", TextView.class);
    target.tvAgeValue = Utils.findRequiredViewAsType(source, R.id.tv_age_value, "field 'tvAgeValue'", TextView.class);
    target.tvAgeStatus = Utils.findRequiredViewAsType(source, R.id.tv_age_status, "field 'tvAgeStatus'", TextView.class);
    target.tvBoneValue = Utils.findRequiredViewAsType(source, R.id.tv_bone_value, "field 'tvBoneValue'", TextView.class);
    target.tvBoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_bone_status, "field 'tvBoneStatus'", TextView.class);
    target.tvVisceraValue = Utils.findRequiredViewAsType(source, R.id.tv_viscera_value, "field 'tvVisceraValue'", TextView.class);
    target.tvVisceraStatus = Utils.findRequiredViewAsType(source, R.id.tv_viscera_status, "field 'tvVisceraStatus'", TextView.class);
    target.tvMetabolismValue = Utils.findRequiredViewAsType(source, R.id.tv_metabolism_value, "field 'tvMetabolismValue'", TextView.class);
    target.tvMetabolismStatus = Utils.findRequiredViewAsType(source, R.id.tv_metabolism_status, "field 'tvMetabolismStatus'", TextView.class);
    target.tvWaterValue = Utils.findRequiredViewAsType(source, R.id.tv_water_value, "field 'tvWaterValue'", TextView.class);
    target.tvWaterStatus = Utils.findRequiredViewAsType(source, R.id.tv_water_status, "field 'tvWaterStatus'", TextView.class);
    // The shared detail view that the holder moves between the three containers looked up next.
    target.llItemInfo = Utils.findRequiredViewAsType(source, R.id.body_item_holder, "field 'llItemInfo'", BodyInfoItemDetailHolder.class);
    target.flTopExpand = Utils.findRequiredViewAsType(source, R.id.fl_top_expand, "field 'flTopExpand'", ExpandableLayout.class);
    target.flCenterExpand = Utils.findRequiredViewAsType(source, R.id.fl_center_expand, "field 'flCenterExpand'", ExpandableLayout.class);
    target.flBottomExpand = Utils.findRequiredViewAsType(source, R.id.fl_bottom_expand, "field 'flBottomExpand'", ExpandableLayout.class);
    // Reused for each row; the row's reference is copied into its own field before the variable
    // moves on.
    View view;
    // Looked up as a plain View first so the same instance can both fill llWeight and receive the
    // listener; the description names both the field and the handler for the error message.
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onWeightClicked'");
    target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    weightView = view;
    // The debouncing listener drops a click that arrives while the previous click's posted reset
    // is still pending, so a quick double tap toggles the row once rather than opening and closing
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onWeightClicked opens the detail in the top container with unit kg.
        target.onWeightClicked(p0);
      }
    });
    // BMI row, wired the same way; its handler uses the top container and no unit.
    view = Utils.findRequiredView(source, R.id.ll_bmi, "field 'llBmi' and method 'onBMIClicked'");
    target.llBmi = Utils.castView(view, R.id.ll_bmi, "field 'llBmi'", LinearLayout.class);
    bmiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBMIClicked(p0);
      }
    });
    // Body fat row; its handler uses the top container with a percent unit.
    view = Utils.findRequiredView(source, R.id.ll_body_fat, "field 'llBodyFat' and method 'onFatClicked'");
    target.llBodyFat = Utils.castView(view, R.id.ll_body_fat, "field 'llBodyFat'", LinearLayout.class);
    fatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFatClicked(p0);
      }
    });
    // Muscle row; its handler uses the center container.
    view = Utils.findRequiredView(source, R.id.ll_muscle, "field 'llMuscle' and method 'onMuscleClicked'");
    target.llMuscle = Utils.castView(view, R.id.ll_muscle, "field 'llMuscle'", LinearLayout.class);
    muscleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuscleClicked(p0);
      }
    });
    // Age row; its handler asks for integer formatting.
    view = Utils.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onAgeClicked'");
    target.llAge = Utils.castView(view, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgeClicked(p0);
      }
    });
    // Bone row; its handler uses the center container.
    view = Utils.findRequiredView(source, R.id.ll_bone, "field 'llBone' and method 'onBoneClicked'");
    target.llBone = Utils.castView(view, R.id.ll_bone, "field 'llBone'", LinearLayout.class);
    boneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoneClicked(p0);
      }
    });
    // Visceral fat row, the first of the bottom container's rows.
    view = Utils.findRequiredView(source, R.id.ll_viscera, "field 'llViscera' and method 'onVisceraClicked'");
    target.llViscera = Utils.castView(view, R.id.ll_viscera, "field 'llViscera'", LinearLayout.class);
    visceraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisceraClicked(p0);
      }
    });
    // Metabolism row; bottom container with integer formatting.
    view = Utils.findRequiredView(source, R.id.ll_metabolism, "field 'llMetabolism' and method 'onMetabolismClicked'");
    target.llMetabolism = Utils.castView(view, R.id.ll_metabolism, "field 'llMetabolism'", LinearLayout.class);
    metabolismView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMetabolismClicked(p0);
      }
    });
    // Water row; bottom container with a percent unit.
    view = Utils.findRequiredView(source, R.id.ll_water, "field 'llWater' and method 'onWaterClicked'");
    target.llWater = Utils.castView(view, R.id.ll_water, "field 'llWater'", LinearLayout.class);
    waterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaterClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the holder no longer references its views, so any holder method that touches them
    // afterwards meets null.
    target.tvWeightValue = null;
    target.tvWeightStatus = null;
    target.tvBmiValue = null;
    target.tvBmiStatus = null;
    target.tvBodyFatValue = null;
    target.tvBodyFatStatus = null;
    target.tvMuscleValue = null;
    target.tvMuscleStatus = null;
    target.tvAgeValue = null;
    target.tvAgeStatus = null;
    target.tvBoneValue = null;
    target.tvBoneStatus = null;
    target.tvVisceraValue = null;
    target.tvVisceraStatus = null;
    target.tvMetabolismValue = null;
    target.tvMetabolismStatus = null;
    target.tvWaterValue = null;
    target.tvWaterStatus = null;
    target.llItemInfo = null;
    target.flTopExpand = null;
    target.flCenterExpand = null;
    target.flBottomExpand = null;
    target.llWeight = null;
    target.llBmi = null;
    target.llBodyFat = null;
    target.llMuscle = null;
    target.llAge = null;
    target.llBone = null;
    target.llViscera = null;
    target.llMetabolism = null;
    target.llWater = null;

    // Detaching each listener removes the anonymous listener's reference to the target from that
    // row view.
    weightView.setOnClickListener(null);
    weightView = null;
    bmiView.setOnClickListener(null);
    bmiView = null;
    fatView.setOnClickListener(null);
    fatView = null;
    muscleView.setOnClickListener(null);
    muscleView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    boneView.setOnClickListener(null);
    boneView = null;
    visceraView.setOnClickListener(null);
    visceraView = null;
    metabolismView.setOnClickListener(null);
    metabolismView = null;
    waterView.setOnClickListener(null);
    waterView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
