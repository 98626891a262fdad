/*
 * Keeps the loading view in step with a WebView and bridges page messages to subclasses. initData
 * enables scripts and storage, tracks load errors through pageError, and makes the failure page
 * retry through loadWebContent. The WebView follows this Activity's resume, pause and destroy.
 */
package com.zalderio.basebusiness.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.zalderio.basebusiness.entity.Html5RequestData;
import com.zalderio.basebusiness.util.JsonUtil;

/**
 * 显示H5页面的业务页面。页面通过 JS 接口 "zaldeRio" 的 handlerHtmlMessage 发来 JSON 消息，
 * 解析为 Html5RequestData 后在主线程交给 handleHtml5Request。
 * 子类提供 WebView（getWebView），并在 loadWebContent 中调用 loadWebUrl 加载页面；加载失败页面点击后重新加载
 */
public abstract class BaseBusinessWebViewActivity extends CommonBaseActivity {

    protected WebView baseWebView;
    /**
     * Set by onReceivedError and cleared when each load starts, so it describes only the current
     * page.
     */
    private boolean pageError;

    /**
     * 页面中的WebView
     */
    protected abstract WebView getWebView();

    /**
     * 加载页面内容，子类取得地址后调用 loadWebUrl
     */
    protected abstract void loadWebContent();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData(Bundle savedInstanceState) {
        // getWebView is called once here, so the subclass's layout must already hold the WebView.
        baseWebView = getWebView();
        baseWebView.getSettings().setJavaScriptEnabled(true);
        baseWebView.getSettings().setDomStorageEnabled(true);
        // Before API 17 every public method, and through reflection any class, is open to the page
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge name is what page scripts call. From API 17 only @JavascriptInterface
            // methods are reachable.
            baseWebView.addJavascriptInterface(this, "zaldeRio");
        }
        baseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag here lets a retry after a failure show content again.
                pageError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires for pages that failed, so without this check the
                // content view would cover the failure page.
                if (!pageError) {
                    showContentView();
                    onPageReady();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pageError = true;
                // This failure page is shown for any load error, not only for lost connectivity.
                setRefreshListener(LoadFailure.NETWORD_UNAVAILABLE);
            }
        });
        // Tapping the failure page calls loadWebContent again, so the subclass can fetch the
        // address again before reloading.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebContent();
            }
        });
    }

    /**
     * 加载网页，url为空时显示空页面
     */
    protected void loadWebUrl(String url) {
        // Only null selects COMMON. Any other value shows loading and starts a load that
        // onPageFinished or onReceivedError later settles.
        if (url != null) {
            showLoadingView();
            baseWebView.loadUrl(url);
        } else {
            setLoadingStatus(LoadingStatus.COMMON);
        }
    }

    /**
     * 页面加载完成（没有出错）时调用
     */
    protected void onPageReady() {
    }

    /**
     * H5页面发来的请求，在主线程调用
     */
    protected void handleHtml5Request(Html5RequestData requestData) {
    }

    /**
     * H5页面调用，运行在WebView的线程
     */
    @JavascriptInterface
    public void handlerHtmlMessage(String message) {
        // Gson returns null for null or empty input, so handleHtml5Request can receive null.
        // Malformed JSON throws JsonSyntaxException here, on the bridge thread.
        final Html5RequestData data = JsonUtil.getGson().fromJson(message, Html5RequestData.class);
        // Bridge calls arrive on a WebView background thread, and views may only be touched on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleHtml5Request(data);
            }
        });
    }

    public void setToolBarDividerVisible(boolean visible) {
        if (getToolbar() != null) {
            getToolbar().setDividerVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover calls after onDestroy has released the view.
        if (baseWebView != null) {
            baseWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (baseWebView != null) {
            baseWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (baseWebView != null) {
            // Destroyed before super.onDestroy and the field cleared, so later lifecycle calls
            // skip the released WebView.
            baseWebView.destroy();
            baseWebView = null;
        }
        super.onDestroy();
    }
}
