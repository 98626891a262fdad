/*
 * Binds SettingsActivity to its layout: the constructor finds each of the nine views in the
 * inflated source, casts it into the activity's matching field and attaches a debouncing click
 * listener that calls the matching handler. It keeps a private reference to each clicked view so
 * unbind can detach the listeners without going through the activity's fields. Construct it once
 * with the inflated views and call unbind once; a second unbind throws.
 */
package com.zalderio.fsb.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.ListItemLayout;

/**
 * T can be SettingsActivity or a subclass, so the handlers and fields are reached through the
 * subclass's inherited members.
 */
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Held separately from the target's fields because unbind nulls those fields before it removes
     * the listeners.
     */
    private View viewSetPwd;
    private View viewClearCache;
    private View viewUserProtocol;
    private View viewAbout;
    private View viewShareFriends;
    private View viewFeedback;
    private View viewVersioncode;
    private View viewLogout;
    private View viewSwitchEnvironment;

    @UiThread
    public SettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the source, and the message names both
        // the field and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.li_set_pwd, "field 'liSetPwd' and method 'setPassword'");
        // castView throws if the view found is not a ListItemLayout.
        target.liSetPwd = Utils.castView(view, R.id.li_set_pwd, "field 'liSetPwd'", ListItemLayout.class);
        viewSetPwd = view;
        // DebouncingOnClickListener ignores a further click that arrives before the previous one
        // has been processed, so one rapid double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_clear_cache, "field 'liClearCache' and method 'clearCache'");
        target.liClearCache = Utils.castView(view, R.id.li_clear_cache, "field 'liClearCache'", ListItemLayout.class);
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_user_protocol, "field 'liUserProtocol' and method 'onClick'");
        target.liUserProtocol = Utils.castView(view, R.id.li_user_protocol, "field 'liUserProtocol'",
                ListItemLayout.class);
        viewUserProtocol = view;
        // The user-protocol and about rows both call onClick with the clicked view, and onClick
        // tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.li_about, "field 'liAbout' and method 'onClick'");
        target.liAbout = Utils.castView(view, R.id.li_about, "field 'liAbout'", ListItemLayout.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.li_share_friends, "field 'liShareFriends' and method 'onShareToFriends'");
        target.liShareFriends = Utils.castView(view, R.id.li_share_friends, "field 'liShareFriends'",
                ListItemLayout.class);
        viewShareFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareToFriends(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.li_feedback, "field 'liFeedback' and method 'onFeedback'");
        target.liFeedback = Utils.castView(view, R.id.li_feedback, "field 'liFeedback'", ListItemLayout.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_versioncode, "field 'liVersioncode' and method 'checkUpdate'");
        target.liVersioncode = Utils.castView(view, R.id.li_versioncode, "field 'liVersioncode'", ListItemLayout.class);
        viewVersioncode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'liLogout' and method 'logout'");
        // The logout view is cast to TextView, matching the field's type in SettingsActivity.
        target.liLogout = Utils.castView(view, R.id.tv_logout, "field 'liLogout'", TextView.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_switch_environment, "field 'liSwitchEnvironment' and method 'switchEnvironment'");
        target.liSwitchEnvironment = Utils.castView(view, R.id.li_switch_environment, "field 'liSwitchEnvironment'",
                ListItemLayout.class);
        viewSwitchEnvironment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchEnvironment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Thrown when target is already null, which happens on a second unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the fields leaves the activity holding no view references after unbind.
        target.liSetPwd = null;
        target.liClearCache = null;
        target.liUserProtocol = null;
        target.liAbout = null;
        target.liShareFriends = null;
        target.liFeedback = null;
        target.liVersioncode = null;
        target.liLogout = null;
        target.liSwitchEnvironment = null;

        // Each listener captures target, so it is removed before its view reference is dropped.
        viewSetPwd.setOnClickListener(null);
        viewSetPwd = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewUserProtocol.setOnClickListener(null);
        viewUserProtocol = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewShareFriends.setOnClickListener(null);
        viewShareFriends = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewVersioncode.setOnClickListener(null);
        viewVersioncode = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewSwitchEnvironment.setOnClickListener(null);
        viewSwitchEnvironment = null;

        // Nulled last so that any later unbind call hits the check above and throws.
        this.target = null;
    }
}
