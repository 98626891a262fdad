/*
 * Connects UploadActivity's view fields and click handlers to the views in its layout. The
 * constructor finds each id in source and stores typed views in the target's fields. It also keeps
 * its own reference to every clickable view and installs a listener that forwards to onClick,
 * click, download or shareTest. unbind reverses this: it nulls the target's fields, removes every
 * listener, drops its own references and then the target, so calling unbind a second time throws.
 */
package com.zalderio.fsb.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class UploadActivity_ViewBinding<T extends UploadActivity> implements Unbinder {
  /**
   * unbind clears this last, and a null here is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each viewBtn field holds a clickable view so unbind can detach its listener. For
   * btn_get_userinfo, btn_get_otheruserinfo, btn_test_permission, btn_expert_list, btn_download
   * and btn_share, the activity has no field, so these fields are the only references.
   */
  private View viewBtnSina;

  private View viewBtnFind;

  private View viewBtnFindSms;

  private View viewBtnQq;

  private View viewBtnUploadFile;

  private View viewBtnLoginByPwd;

  private View viewBtnWx;

  private View viewBtnRefreshToken;

  private View viewBtnModify;

  private View viewBtnRegisterCheck;

  private View viewBtnSnedsms;

  private View viewBtnLogin;

  private View viewBtnLogout;

  private View viewBtnExpertList;

  private View viewBtnTestPermission;

  private View viewBtnDownload;

  private View viewBtnGetUserinfo;

  private View viewBtnGetOtherUserinfo;

  private View viewBtnShare;

  @UiThread
  public UploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar and etPwd only receive typed views. They get no click listener.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that is both a field and a click target is found once. castView checks its type for
    // the field, and that same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_register_check, "field 'btnRegisterCheck' and method 'onClick'");
    target.btnRegisterCheck = Utils.castView(view, R.id.btn_register_check, "field 'btnRegisterCheck'", Button.class);
    viewBtnRegisterCheck = view;
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. After a click
    // on any bound view, it ignores further clicks on every bound view until the main thread runs
    // its re-enable step, so a quick double tap fires one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because onClick switches on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_snedsms, "field 'btnSnedsms' and method 'onClick'");
    target.btnSnedsms = Utils.castView(view, R.id.btn_snedsms, "field 'btnSnedsms'", Button.class);
    viewBtnSnedsms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onClick'");
    target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", Button.class);
    viewBtnModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_sms, "field 'btnFindSms' and method 'onClick'");
    target.btnFindSms = Utils.castView(view, R.id.btn_find_sms, "field 'btnFindSms'", Button.class);
    viewBtnFindSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find, "field 'btnFind' and method 'onClick'");
    target.btnFind = Utils.castView(view, R.id.btn_find, "field 'btnFind'", Button.class);
    viewBtnFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh_token, "field 'btn_refresh_token' and method 'onClick'");
    target.btn_refresh_token = Utils.castView(view, R.id.btn_refresh_token, "field 'btn_refresh_token'", Button.class);
    viewBtnRefreshToken = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_pwd, "field 'btn_login_by_pwd' and method 'onClick'");
    target.btn_login_by_pwd = Utils.castView(view, R.id.btn_login_by_pwd, "field 'btn_login_by_pwd'", Button.class);
    viewBtnLoginByPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_file, "field 'btn_upload_file' and method 'onClick'");
    target.btn_upload_file = Utils.castView(view, R.id.btn_upload_file, "field 'btn_upload_file'", Button.class);
    viewBtnUploadFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three platform buttons forward to click rather than onClick, so they go through the
    // phone-state and storage permission request first.
    view = Utils.findRequiredView(source, R.id.btn_QQ, "field 'btnQQ' and method 'click'");
    target.btnQQ = Utils.castView(view, R.id.btn_QQ, "field 'btnQQ'", Button.class);
    viewBtnQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_WX, "field 'btnWX' and method 'click'");
    target.btnWX = Utils.castView(view, R.id.btn_WX, "field 'btnWX'", Button.class);
    viewBtnWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_SINA, "field 'btnSINA' and method 'click'");
    target.btnSINA = Utils.castView(view, R.id.btn_SINA, "field 'btnSINA'", Button.class);
    viewBtnSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The activity has no field for this id, so only the lookup and the listener are set, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_get_userinfo, "method 'onClick'");
    viewBtnGetUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_otheruserinfo, "method 'onClick'");
    viewBtnGetOtherUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_test_permission, "method 'onClick'");
    viewBtnTestPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_expert_list is listed in onClick's annotation, so it gets the same forwarding listener
    // as the other onClick buttons.
    view = Utils.findRequiredView(source, R.id.btn_expert_list, "method 'onClick'");
    viewBtnExpertList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // download and shareTest take no View, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'download'");
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareTest'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareTest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared once. This check makes a second call throw instead of reaching
    // listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only views that have an activity field are nulled, matching the field assignments made in
    // the constructor.
    target.toolbar = null;
    target.btnRegisterCheck = null;
    target.btnSnedsms = null;
    target.btnLogin = null;
    target.btnLogout = null;
    target.btnModify = null;
    target.btnFindSms = null;
    target.btnFind = null;
    target.btn_refresh_token = null;
    target.btn_login_by_pwd = null;
    target.etPwd = null;
    target.btn_upload_file = null;
    target.btnQQ = null;
    target.btnWX = null;
    target.btnSINA = null;

    // Each listener is removed before its reference is dropped, so no view is left holding a
    // listener that points back to the target.
    viewBtnRegisterCheck.setOnClickListener(null);
    viewBtnRegisterCheck = null;
    viewBtnSnedsms.setOnClickListener(null);
    viewBtnSnedsms = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewBtnModify.setOnClickListener(null);
    viewBtnModify = null;
    viewBtnFindSms.setOnClickListener(null);
    viewBtnFindSms = null;
    viewBtnFind.setOnClickListener(null);
    viewBtnFind = null;
    viewBtnRefreshToken.setOnClickListener(null);
    viewBtnRefreshToken = null;
    viewBtnLoginByPwd.setOnClickListener(null);
    viewBtnLoginByPwd = null;
    viewBtnUploadFile.setOnClickListener(null);
    viewBtnUploadFile = null;
    viewBtnQq.setOnClickListener(null);
    viewBtnQq = null;
    viewBtnWx.setOnClickListener(null);
    viewBtnWx = null;
    viewBtnSina.setOnClickListener(null);
    viewBtnSina = null;
    viewBtnGetUserinfo.setOnClickListener(null);
    viewBtnGetUserinfo = null;
    viewBtnGetOtherUserinfo.setOnClickListener(null);
    viewBtnGetOtherUserinfo = null;
    viewBtnTestPermission.setOnClickListener(null);
    viewBtnTestPermission = null;
    viewBtnExpertList.setOnClickListener(null);
    viewBtnExpertList = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;

    // Cleared last, so the check at the top of unbind treats this binding as already used.
    this.target = null;
  }
}
