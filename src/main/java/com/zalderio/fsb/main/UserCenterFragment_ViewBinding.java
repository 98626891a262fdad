/*
 * Connects UserCenterFragment's view fields to its layout and routes clicks to the fragment's
 * handlers. The constructor looks up each required view in source and stores it on the target. For
 * each clickable view it also keeps a private reference and installs a debouncing listener that
 * calls the matching method on target. unbind reverses this: it nulls the target's fields, removes
 * the listeners through the kept references and clears target, so it works only once per binding.
 */
package com.zalderio.fsb.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;
import com.zalderio.fsb.widget.ListItemLayout;

public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
    protected T target;

    /**
     * These six references exist so unbind can still reach the views to detach listeners after the
     * target's fields have been set to null.
     */
    private View viewAvatar;
    private View viewMessage;
    private View viewCollection;
    private View viewOrders;
    private View viewCart;
    private View viewSetting;

    /**
     * Must run on the UI thread with the fragment's layout already in source; a missing id or a
     * view of the wrong type makes the required-view lookups throw instead of leaving a field
     * null.
     */
    @UiThread
    public UserCenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onUserClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewAvatar = view;
        // The listener calls through the captured final target parameter, not the field, so it
        // keeps reaching the same fragment until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onMessageClick'");
        target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClick();
            }
        });
        // scalesHolder gets no listener here; its clicks are bound inside UserCenterScalesHolder
        // by its own ButterKnife.bind call.
        target.scalesHolder = Utils.findRequiredViewAsType(source, R.id.scales_holder, "field 'scalesHolder'", UserCenterScalesHolder.class);
        view = Utils.findRequiredView(source, R.id.li_collection, "field 'liCollection' and method 'onCollectionClick'");
        target.liCollection = Utils.castView(view, R.id.li_collection, "field 'liCollection'", ListItemLayout.class);
        viewCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollectionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_orders, "field 'liOrders' and method 'onOrderClick'");
        target.liOrders = Utils.castView(view, R.id.li_orders, "field 'liOrders'", ListItemLayout.class);
        viewOrders = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_cart, "field 'liCart' and method 'onCartClick'");
        target.liCart = Utils.castView(view, R.id.li_cart, "field 'liCart'", ListItemLayout.class);
        viewCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCartClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.li_setting, "field 'liSetting' and method 'onSettingClick'");
        target.liSetting = Utils.castView(view, R.id.li_setting, "field 'liSetting'", ListItemLayout.class);
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null at its end, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAvatar = null;
        target.ivMessage = null;
        target.scalesHolder = null;
        target.liCollection = null;
        target.liOrders = null;
        target.liCart = null;
        target.liSetting = null;
        // Listeners are removed through the saved views because the target's fields were just
        // cleared, and this stops later clicks from reaching the fragment.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewCollection.setOnClickListener(null);
        viewCollection = null;
        viewOrders.setOnClickListener(null);
        viewOrders = null;
        viewCart.setOnClickListener(null);
        viewCart = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;

        this.target = null;
    }
}
