/*
 * Connects a BodyInfoActivity to its layout. The constructor finds each view the activity declares
 * and stores it in the activity's field. It also attaches debounced click listeners to the share
 * icon, the detail link and the back icon. The back icon has no activity field, so its view is
 * held only here. unbind reverses this by clearing the activity's fields and the three listeners,
 * and it throws if called again after the target is cleared.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.linechart.LineChartView;

public class BodyInfoActivity_ViewBinding<T extends BodyInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listeners; ivBackView is the only reference to the back icon.
   */
  private View ivShareView;

  private View tvDetailView;

  private View ivBackView;

  @UiThread
  public BodyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id or a wrong view type makes ButterKnife throw, naming
    // the field or method in the message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShareClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    target.weightDataHolder = Utils.findRequiredViewAsType(source, R.id.weight_data_holder, "field 'weightDataHolder'", WeightDataHolder.class);
    // llBodyInfo, tvDetail, ivShareTop and tvShareQRCode are plain View fields, so no cast is
    // needed.
    target.llBodyInfo = Utils.findRequiredView(source, R.id.ll_body_info, "field 'llBodyInfo'");
    target.llBodyPart = Utils.findRequiredViewAsType(source, R.id.ll_body_part, "field 'llBodyPart'", BodyInfoPartHolder.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lcv_tend, "field 'lineChart'", LineChartView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onChartDetailClicked'");
    target.tvDetail = view;
    tvDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChartDetailClicked();
      }
    });
    target.ivShareTop = Utils.findRequiredView(source, R.id.iv_share_top, "field 'ivShareTop'");
    target.tvShareQRCode = Utils.findRequiredView(source, R.id.tv_share_qr_code, "field 'tvShareQRCode'");
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.ivShare = null;
    target.weightDataHolder = null;
    target.llBodyInfo = null;
    target.llBodyPart = null;
    target.lineChart = null;
    target.scrollView = null;
    target.tvDetail = null;
    target.ivShareTop = null;
    target.tvShareQRCode = null;

    // Detaching the listeners drops the anonymous classes that capture the activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
