/*
 * Connects a UserInfoActivity to its layout. The constructor finds the birth image, the avatar
 * image, the avatar row and five list items in the source view and stores each in the activity's
 * field. It also routes clicks on the avatar row and on the five list items to the activity's
 * handlers. Each clickable view is also held here, so unbind can detach its listener later. The
 * constructor runs on the UI thread before any handler can fire, and unbind works once; a second
 * call throws because the target is already cleared.
 */
package com.zalderio.fsb.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.ListItemLayout;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views are kept apart from the activity's fields, so unbind can still clear their
   * listeners after the activity's fields are nulled.
   */
  private View liTargetTypeView;

  private View liUsernameView;

  private View liGenderView;

  private View liBirthView;

  private View liHeightView;

  private View rlAvatarView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. If the id is missing, or the view has the wrong type, ButterKnife
    // throws with the quoted description, so the layout must contain all of these views.
    target.ivBirth = Utils.findRequiredViewAsType(source, R.id.iv_birth, "field 'ivBirth'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onAvatarClick'");
    target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    rlAvatarView = view;
    // The debouncing listener suppresses rapid repeat clicks. Only the avatar handler receives the
    // clicked view; the other handlers take no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_username, "field 'liUsername' and method 'onUserNameClick'");
    target.liUsername = Utils.castView(view, R.id.li_username, "field 'liUsername'", ListItemLayout.class);
    liUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.li_gender, "field 'liGender' and method 'onGenderClicked'");
    target.liGender = Utils.castView(view, R.id.li_gender, "field 'liGender'", ListItemLayout.class);
    liGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.li_birth, "field 'liBirth' and method 'onChooseBirthClick'");
    target.liBirth = Utils.castView(view, R.id.li_birth, "field 'liBirth'", ListItemLayout.class);
    liBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseBirthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.li_height, "field 'liHeight' and method 'onHeightClicked'");
    target.liHeight = Utils.castView(view, R.id.li_height, "field 'liHeight'", ListItemLayout.class);
    liHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.li_target_type, "field 'liTargetType' and method 'onTargetTypeClicked'");
    target.liTargetType = Utils.castView(view, R.id.li_target_type, "field 'liTargetType'", ListItemLayout.class);
    liTargetTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTargetTypeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Blocks a second unbind, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBirth = null;
    target.ivAvatar = null;
    target.rlAvatar = null;
    target.liUsername = null;
    target.liGender = null;
    target.liBirth = null;
    target.liHeight = null;
    target.liTargetType = null;

    // Listeners are removed before the views are dropped, so the views stop holding the anonymous
    // listeners that capture the activity.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    liUsernameView.setOnClickListener(null);
    liUsernameView = null;
    liGenderView.setOnClickListener(null);
    liGenderView = null;
    liBirthView.setOnClickListener(null);
    liBirthView = null;
    liHeightView.setOnClickListener(null);
    liHeightView = null;
    liTargetTypeView.setOnClickListener(null);
    liTargetTypeView = null;

    this.target = null;
  }
}
