/*
 * Hosts both global and mall search; the intent's search type picks the history store and the
 * result fragment to use. The history fragment is shown first. A search can come from the keyboard
 * search action, from a tag tap relayed over the event bus, or from a preset tag name. Each search
 * records the keyword in history, hides the keyboard, and then either hands the keyword to a
 * result fragment that is already resumed or replaces the content with a new one. Clearing the
 * text goes back on the stack and reopens the keyboard.
 */
package com.zalderio.fsb.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.common.basecomponent.event.EventMessage;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.history.HistoryCache;
import com.zalderio.basebusiness.history.MallSearchHistory;
import com.zalderio.basebusiness.history.SearchHistory;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.fsb.R;

public class SearchActivity extends CommonBaseActivity {

    @BindView(R.id.et_search_text)
    EditText mSearchText;
    @BindView(R.id.iv_search_clear)
    View mSearchClear;
    @BindView(R.id.tv_cancel)
    View mCancel;

    public static final String SEARCH_TAG_NAME_KEY = "search_tag_name";
    public static final String SEARCH_TYPE_KEY = "searchType";
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_MALL = 2;

    /**
     * Overwritten in initData; any value other than the two constants stops startup there with an
     * exception.
     */
    private int searchType = TYPE_SEARCH;

    private InputMethodManager inputMethodManager;

    private HistoryCache searchHistory;

    @Override
    protected void initData(Bundle savedInstanceState) {
        searchType = getIntExtra(SEARCH_TYPE_KEY);
        String tagName = getStringExtra(SEARCH_TAG_NAME_KEY);

        // The store must be chosen before search(tagName) further down, because search adds the
        // keyword to it.
        if (searchType == TYPE_MALL)
            searchHistory = MallSearchHistory.getInstance();
        else if (searchType == TYPE_SEARCH)
            searchHistory = SearchHistory.getInstance();
        else throw new IllegalArgumentException("搜索类型不能为空");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only on first creation; after recreation the fragment manager restores its fragments,
        // and adding again would stack a duplicate history view.
        if (savedInstanceState == null) {// 添加历史fragment
            addFragment(SearchHistoryFragment.newInstance(searchType), R.id.fragment_content);
        }
        if (TextUtils.isEmpty(tagName)) {// 若为空则自动弹出键盘
            mSearchClear.setVisibility(View.GONE);
            mSearchText.requestFocus();
            showSoftKeyboardDelayed();
        } else {// 直接显示结果
            search(tagName);
        }
    }

    private void showSoftKeyboardDelayed() {
        // Posting with a 300 ms delay defers the request until after the current layout pass, once
        // the field has focus.
        mSearchText.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(mSearchText, 0); // 显示输入法
            }
        }, 300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @OnTextChanged(R.id.et_search_text)
    public void onTextChanged(CharSequence s) {
        if (s != null && s.length() > 0) {
            mSearchClear.setVisibility(View.VISIBLE);
            StatisticsHelper.trackEvent(context, "");
        } else {
            mSearchClear.setVisibility(View.GONE);
        }
    }

    @OnEditorAction(R.id.et_search_text)
    public boolean onSearchAction(int actionId, KeyEvent event) {

        // An empty query returns true, so the action is consumed without searching. After a real
        // search it returns false, which leaves the default editor-action handling to run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = mSearchText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return true;
            }
            search(content);
        }
        return false;
    }

    private void search(String content) {
        StatisticsHelper.trackEvent(context, ""
                + content + "");
        // Moves the cursor to the end; this matters when a tag has set the text programmatically.
        mSearchText.setSelection(content.length());
        searchHistory.add(content);
        hideSoftKeyboard();

        if (searchType==TYPE_SEARCH) {// 全局搜索
            // The lookup uses the class name as the tag, so it only matches a fragment that was
            // added under that tag.
            SearchResultFragment fragment = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getName());
            // A fragment that exists but is not resumed gets replaced instead of updated.
            if (fragment != null && fragment.isResumed()) {
                fragment.updateKeyword(content);
            } else {
                replaceFragment(SearchResultFragment.newInstance(content), R.id.fragment_content);
            }
        } else if (searchType==TYPE_MALL) {// 商城搜索
            MallSearchResultFragment fragment = (MallSearchResultFragment) getSupportFragmentManager().findFragmentByTag(MallSearchResultFragment.class.getName());
            if (fragment != null && fragment.isResumed()) {
                fragment.sendSearchKeywords(content);
            } else {
                replaceFragment(MallSearchResultFragment.newInstance(content), R.id.fragment_content);
            }
        }

    }

    private void hideSoftKeyboard() {
        if (mSearchText.isFocused() && inputMethodManager.isActive(mSearchText)) {
            inputMethodManager.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.iv_search_clear)
    public void onClearClicked() {
        StatisticsHelper.trackEvent(context,  "");
        if (!TextUtils.isEmpty(mSearchText.getText())) {
            mSearchText.setText("");
        }
        // When anything is on the back stack, onBackPressed pops one entry before the keyboard is
        // reopened.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
        }

        showSoftKeyboardDelayed();

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    @Subscribe
    public void onEvent(EventMessage message) {
        // The tag branch matches any type ending with that name, which covers the exact string
        // posted by SearchHistoryFragment. It sets the text before search so that search's
        // setSelection(content.length()) falls within the field's text.
        if (message.getType().equals("EVENT_ON_PAIN_CLICKED")) {
            onPainClicked((View) message.getData());
        } else if (message.getType().endsWith("EVENT_ON_SEARCH_TAG_CLICKED")) {
            String tag = (String) message.getData();
            mSearchText.setText(tag);
            search(tag);
        }
    }

    private void onPainClicked(View view) {
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClicked() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            StatisticsHelper.trackEvent(context,  "");
        } else {
            StatisticsHelper.trackEvent(context,  "");
        }
        finish();
    }

}
