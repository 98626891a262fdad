/*
 * Binds and clears the three view fields of FeedbackActivity: the constructor looks up
 * tv_question, tv_contact and llimgs inside source and assigns them, and unbind sets them back to
 * null.
 */
package com.zalderio.fsb.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FeedbackActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.etQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'etQuestion'", EditText.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'etContact'", EditText.class);
        target.llimgs = Utils.findRequiredViewAsType(source, R.id.llimgs, "field 'llimgs'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etQuestion = null;
        target.etContact = null;
        target.llimgs = null;

        this.target = null;
    }
}
