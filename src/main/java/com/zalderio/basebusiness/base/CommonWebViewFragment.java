package com.zalderio.basebusiness.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalderio.basebusiness.R;

public class CommonWebViewFragment extends BaseWebViewFragment {
    private String title;
    private String loadUrl;
    WebView webView;

    public static CommonWebViewFragment newInstance(Bundle args) {
        CommonWebViewFragment webViewFragment = new CommonWebViewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Override
    protected void parseArguments() {
        title = getArguments().getString("TITLE");
        loadUrl = getArguments().getString("LOAD_UR");
    }

    @Override
    protected void initViews(View view) {
        webView = (WebView) view.findViewById(R.id.common_webview);
        super.initViews(view);
        getTitleBar().setTitle(title);
        loadPageUrl();
    }

    @Override
    protected void loadPageUrl() {
        loadWebUrl(loadUrl);
    }

    @Override
    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_webview;
    }

}
