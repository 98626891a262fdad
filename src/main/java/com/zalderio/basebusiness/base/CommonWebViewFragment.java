/*
 * Shows a titled web page inside a fragment built from an arguments Bundle whose keys match those
 * of BaseWebViewActivity. initArguments copies the title and URL, then initData binds the WebView,
 * sets the toolbar title and starts the load.
 */
package com.zalderio.basebusiness.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalderio.basebusiness.R;

public class CommonWebViewFragment extends BaseWebViewFragment {
    private String title;
    private String loadUrl;
    WebView webView;

    /**
     * The Bundle should carry "TITLE" and "LOAD_UR", the keys initArguments reads.
     */
    public static CommonWebViewFragment newInstance(Bundle args) {
        CommonWebViewFragment webViewFragment = new CommonWebViewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        title = getArguments().getString("TITLE");
        loadUrl = getArguments().getString("LOAD_UR");
    }

    @Override
    protected void initData(View view) {
        // Assigned before super.initData, so any call to createWebView during it returns this view
        // rather than null.
        webView = (WebView) view.findViewById(R.id.common_webview);
        super.initData(view);
        getToolBar().setTitle(title);
        loadInitialUrl();
    }

    @Override
    protected void loadInitialUrl() {
        loadUrl(loadUrl);
    }

    @Override
    protected WebView createWebView() {
        return webView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_webview;
    }

}
