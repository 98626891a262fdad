/*
 * Connects SearchActivity's views and handlers for ButterKnife. The constructor finds the three
 * required views in the source, stores them in the activity's fields, and forwards editor actions,
 * text changes and clicks to the matching activity methods. unbind reverses this by clearing the
 * fields and listeners. It can run only once, because target is nulled at its end.
 */
package com.zalderio.fsb.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderio.fsb.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    private View view2131624200;
    /**
     * Kept so unbind can remove this exact watcher; a TextView can hold several watchers, so
     * passing a new instance would remove nothing.
     */
    private TextWatcher view2131624200TextWatcher;
    private View view2131624199;
    private View view2131624196;

    @UiThread
    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, citing this description, if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.et_search_text, "field 'mSearchText', method 'onSearchAction', and method 'onTextChanged'");
        target.mSearchText = Utils.castView(view, R.id.et_search_text, "field 'mSearchText'", EditText.class);
        view2131624200 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The activity's return value is passed through, so returning true consumes the
                // editor action.
                return target.onSearchAction(p1, p2);
            }
        });
        view2131624200TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
                // Only onTextChanged is forwarded; the before and after callbacks do nothing.
                target.onTextChanged(p1);
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {

            }
        };
        ((TextView) view).addTextChangedListener(view2131624200TextWatcher);

        view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'mSearchClear' and method 'onClearClicked'");
        target.mSearchClear = view;
        view2131624199 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap runs onClearClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancel' and method 'onCancelClicked'");
        target.mCancel = view;
        view2131624196 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently passing, because target is cleared at the end
        // of the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mSearchText = null;
        target.mSearchClear = null;
        target.mCancel = null;

        ((TextView) view2131624200).setOnEditorActionListener(null);
        ((TextView) view2131624200).removeTextChangedListener(view2131624200TextWatcher);
        view2131624200TextWatcher = null;
        view2131624200 = null;
        view2131624199.setOnClickListener(null);
        view2131624199 = null;
        view2131624196.setOnClickListener(null);
        view2131624196 = null;

        this.target = null;
    }
}
