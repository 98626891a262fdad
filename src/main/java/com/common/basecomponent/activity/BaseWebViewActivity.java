/*
 * Hosts either a web page or a block of HTML in a full-screen activity, and the launching intent
 * picks which one. initData reads the intent extras into fields. loadContent then applies the
 * toolbar setting, configures the WebView and loads either the wrapped rich text or the URL. Every
 * method shares the webView field, and onDestroy sets it to null, so nothing may touch it after
 * destruction. Back presses walk the page history before leaving the activity.
 */
package com.common.basecomponent.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.basecomponent.R;

public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * The literal is "LOAD_UR", and CommonWebViewFragment reads its URL argument with that same
     * literal, so the two must change together.
     */
    public static final String LOAD_URL_KEY = "LOAD_UR";
    public static final String SHOW_TITLE_KEY = "SHOW_TITLE";
    public static final String TITLE_KEY = "TITLE";
    public static final String IS_RICH_TEXT_KEY = "IS_RICH_TEXT";
    public static final String RICH_TEXT_KEY = "RICH_TEXT";
    private String url;
    /**
     * Starts true, so the toolbar stays visible when the SHOW_TITLE extra is missing; initData
     * passes this value as the fallback.
     */
    private boolean showTitle = true;
    WebView webView;
    private String title;
    private String richText;
    private boolean isRichText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view must be looked up before loadContent runs, because loadContent uses webView
        // without a null check.
        webView = (WebView) findViewById(R.id.webview);
        url = getStringExtra(LOAD_URL_KEY);
        showTitle = getBooleanExtraOr(SHOW_TITLE_KEY, showTitle);
        title = getStringExtra(TITLE_KEY);
        richText = getStringExtra(RICH_TEXT_KEY);
        isRichText = getBooleanExtra(IS_RICH_TEXT_KEY);
        loadContent();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    /**
     * The rich-text flag wins over the URL: when isRichText is set, the URL extra is ignored. When
     * neither applies, nothing is loaded and the page stays blank.
     */
    protected void loadContent() {
        setupActionBar();
        configureWebView();


        if (isRichText) {
            // Wraps the fragment in an html element with a device-width viewport, so the markup is
            // laid out at screen width; a null richText is concatenated as the text "null".
            richText = "<html><meta name=\"viewport\" content=\"width=device-width\">" + richText + "</html>";
            // With a null base URL, relative links and image paths in the markup resolve against
            // about:blank, so the content should use absolute URLs.
            webView.loadDataWithBaseURL(null, richText, "text/html", "UTF-8", null);
        } else if (url != null) {
            webView.loadUrl(url);
        }

    }

    /**
     * Runs on every loadContent call, and it calls getToolbar afresh for each step; a null title
     * is passed straight to setTitle.
     */
    private void setupActionBar() {
        if (showTitle) {
            getToolbar().show();
            getToolbar().setTitle(title);
        } else {
            getToolbar().hide();
        }
    }

    void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // This second setCacheMode call replaces the one above, so pages are served from cache
        // when available and fetched from the network only otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存
        webView.getSettings().setDomStorageEnabled(true);          //DOM Storage
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);//大视图模式

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);   //支持插件
        webView.getSettings().setDisplayZoomControls(false);  //隐藏缩放按钮
        webView.getSettings().setAllowFileAccess(true);               // 允许访问文件
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);   // 禁止通过JS自动打开新窗口
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSupportMultipleWindows(false); // 新窗口链接在本页打开
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Images load automatically only from KitKat up; on older releases automatic image loading
        // stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);  // 支持自动加载图片
        } else {                                                      // 如果是老版本的webkit则设为false
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");           //设置编码格式

        // Both overrides only delegate to super, so progress and title updates from the page
        // change nothing in this activity.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(final WebView view, final String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Both callbacks are empty, so page start and page finish have no effect here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's own history first; the activity handles the press only
        // when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both clients before destroy drops the anonymous callbacks, which hold a
        // reference to this activity. The null check and the nulling afterwards keep a second pass
        // from acting on a destroyed view.
        if (webView != null) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }
}
