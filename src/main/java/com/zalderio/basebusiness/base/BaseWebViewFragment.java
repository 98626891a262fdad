/*
 * Wraps a subclass-supplied WebView with loading, error and back-navigation handling. initData
 * installs the page and chrome clients and the settings. loadUrl starts a page, and the
 * page-started callback arms a 200 ms timer that shows the loading view; the first of progress
 * above 30 or page finish ends it. A received error stores the failing URL in errorDescription and
 * hides the WebView; reload clears it, and goBackIfPossible refuses to navigate while it is set.
 * Timer runnables are posted on the WebView itself, so the timer methods need it to exist.
 */
package com.zalderio.basebusiness.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.basecomponent.fragment.refresh.LoadFailure;
import com.common.basecomponent.fragment.refresh.LoadingStatus;
import com.common.basecomponent.font.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 通过goBackIfPossible来退栈，当前页为错误页时不退栈
 * <p>
 * loadingview提供自动隐藏机制，加载时间小于200ms则不会显示
 */
public abstract class BaseWebViewFragment extends BaseBusinessFragment {

    /**
     * Created in initData and nulled in onDestroy; the lifecycle methods check it for null.
     */
    private WebView webView;
    private String errorDescription;//记录最后一次加载失败的URL，不为空则当前页为错误页
    /**
     * True from page start until progress passes 30 or the page finishes; it keeps progress
     * updates from ending the timer more than once.
     */
    protected boolean pageLoading;
    private boolean urlLoaded;//是否已调用loadUrl加载过URL
    /**
     * Wall-clock time of the last page start, which endLoadTimer uses to choose how the loading
     * view is dismissed.
     */
    private long loadStartTime;
    private boolean loadSucceeded;//在WebViewClient.onPageFinished中赋值

    /**
     * Posted 200 ms after a page starts and removed if loading ends first, so short loads never
     * show the loading view.
     */
    private Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoadingView();
        }
    };

    /**
     * Posted with a delay by endLoadTimer, so a loading view that did appear stays up a while
     * instead of flashing.
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            showContentView();
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(View view) {
        // Must run first, since every client and setting below is applied to this instance.
        webView = createWebView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs even if onProgressChanged already ended the timer; endLoadTimer then
                // measures elapsed time again from the same start.
                endLoadTimer();
                pageLoading = false;
                // Reveals the WebView only when no error was recorded for this load.
                showPageContent();
                loadSucceeded = errorDescription == null;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageLoading = true;
                startLoadTimer();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stores the failing URL as the error marker, which blocks showPageContent and
                // goBackIfPossible until reload clears it.
                errorDescription = failingUrl;
                showNetworkError();
                // Reports the code, description and failing URL, joined with dashes, to the
                // analytics service, and skips the report once context is null.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null) {
                            MobclickAgent.reportError(context, errorCode + "-" + description + "-" + failingUrl);
                        }
                    }
                });
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Treats progress above 30 as enough content to stop the loading timer early;
                // clearing pageLoading makes later progress calls skip this branch.
                if (newProgress > 30 && pageLoading) {
                    pageLoading = false;
                    endLoadTimer();
                }
            }
        });

        // Replaces the whole user agent string rather than appending to the default one.
        webView.getSettings().setUserAgentString("fstop");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is placed in the application's cache directory.
        String dir = getActivity().getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webView.getSettings().setAppCachePath(dir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // Tapping the loading or failure view retries through reload.
        setLoadingActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });
    }

    //将WebView错误码转换为名称
    public String getErrorName(int error) {
        // Maps platform error constants to their names; -15 is named explicitly, while -1 and any
        // unlisted code both yield "unknown".
        String name;
        switch (error) {
            case WebViewClient.ERROR_AUTHENTICATION:
                name = "ERROR_AUTHENTICATION";
                break;
            case WebViewClient.ERROR_BAD_URL:
                name = "ERROR_BAD_URL";
                break;
            case WebViewClient.ERROR_CONNECT:
                name = "ERROR_CONNECT";
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                name = "ERROR_FAILED_SSL_HANDSHAKE";
                break;
            case WebViewClient.ERROR_FILE:
                name = "ERROR_FILE";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                name = "ERROR_FILE_NOT_FOUND";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                name = "ERROR_HOST_LOOKUP";
                break;
            case WebViewClient.ERROR_IO:
                name = "ERROR_IO";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                name = "ERROR_PROXY_AUTHENTICATION";
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                name = "ERROR_REDIRECT_LOOP";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                name = "ERROR_UNSUPPORTED_AUTH_SCHEME";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                name = "ERROR_UNSUPPORTED_SCHEME";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                name = "ERROR_TIMEOUT";
                break;
            case -15:
                name = "ERROR_TOO_MANY_REQUESTS";
                break;
            case -1:
                name = "unknown";
                break;
            default:
                name = "unknown";
        }
        return name;
    }

    protected abstract void loadInitialUrl();

    protected abstract WebView createWebView();

    /**
     * A null URL ends the timer and sets the loading status to COMMON instead of loading anything;
     * urlLoaded then stays false, so a later reload calls loadInitialUrl again.
     */
    protected final void loadUrl(String url) {
        if (url != null) {
            loadUrlInternal(url);
            urlLoaded = true;
        } else {
            endLoadTimer();
            setLoadingType(LoadingStatus.COMMON);
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void loadUrlInternal(String url) {
        // Before API 17 every public method, and through reflection any class, is open to the page
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Registers this fragment under that JavaScript name before each load, and only on API
            // 17 and above.
            webView.addJavascriptInterface(this, "zaldeRio");
        }
        webView.loadUrl(url);
        Logger.log((Object) url);
    }

    private void showNetworkError() {
        // Switches to the UI thread before touching views; INVISIBLE keeps the WebView's layout
        // space while the network failure view is shown.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.setVisibility(View.INVISIBLE);
                    setRefreshListener(LoadFailure.NETWORD_UNAVAILABLE);
                }
            }
        });
    }

    private void showPageContent() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorDescription == null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy and nulled, so onPause and onResume skip it
            // afterwards.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Once a URL has loaded, clears the error marker and reloads the current page; before that,
     * asks the subclass for its initial URL again.
     */
    public void reload() {
        showLoadingView();
        if (urlLoaded) {
            errorDescription = null;
            webView.reload();
        } else {
            loadInitialUrl();
        }
    }

    public boolean goBackIfPossible() {
        boolean goBack = false;
        // Returns false without navigating when nothing was loaded, an error page is showing, or
        // there is no history, so the caller can handle back itself.
        if (urlLoaded && errorDescription == null && webView.canGoBack()) {
            webView.goBack();
            goBack = true;
        }
        return goBack;
    }

    private void startLoadTimer() {
        loadStartTime = System.currentTimeMillis();
        // Clears both pending runnables so a timer from an earlier load cannot fire during this
        // one.
        webView.removeCallbacks(hideLoadingRunnable);
        webView.removeCallbacks(showLoadingRunnable);
        webView.postDelayed(showLoadingRunnable, 200);
    }

    private void endLoadTimer() {
        webView.removeCallbacks(hideLoadingRunnable);
        webView.removeCallbacks(showLoadingRunnable);
        long elapsed = System.currentTimeMillis() - loadStartTime;
        // For example, at 350 ms elapsed the loading view appeared at 200 ms and is hidden 400 ms
        // later, around 750 ms. Under 200 ms it was never shown, and content returns at once. At
        // 600 ms or more it has been visible long enough and is hidden at once.
        if (elapsed > 200 && elapsed < 600) {
            webView.postDelayed(hideLoadingRunnable, 400);
        } else {
            showContentView();
        }
    }


}
