/*
 * Looks up the article row's image and title views by id inside the row view and stores them in
 * the holder's fields when constructed; unbind() clears those fields and drops the holder
 * reference.
 */
package com.zalderio.fsb.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class ExpertPainAdapter$ArticleHolder_ViewBinding<T extends ExpertPainAdapter.ArticleHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ExpertPainAdapter$ArticleHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_article_img, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran, so a second call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImage = null;
        target.mTitle = null;

        this.target = null;
    }
}
