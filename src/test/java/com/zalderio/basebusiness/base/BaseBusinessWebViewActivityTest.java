/*
 * Checks that a message passed from page script into BaseBusinessWebViewActivity reaches
 * handleHtml5Request, parsed into Html5RequestData and on the main thread rather than the calling
 * thread. PageActivity supplies a plain WebView and a fixed URL, and records the request and
 * whether it was handled on the main looper.
 */
package com.zalderio.basebusiness.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.zalderio.basebusiness.entity.Html5RequestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseBusinessWebViewActivityTest {

    public static class PageActivity extends BaseBusinessWebViewActivity {
        WebView webView;
        Html5RequestData request;
        boolean onMainThread;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is already in place when the base
            // class sets up the window.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected WebView getWebView() {
            // The view is created on the first call and then kept, so every call returns the same
            // WebView.
            if (webView == null) {
                webView = new WebView(this);
            }
            return webView;
        }

        @Override
        protected void loadWebContent() {
            loadWebUrl("http://127.0.0.1/page.html");
        }

        @Override
        protected void handleHtml5Request(Html5RequestData requestData) {
            request = requestData;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    @Test
    public void pageMessageArrivesParsedOnTheMainThread() throws Exception {
        final PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        activity.loadWebContent();
        // The shadow of baseWebView records the last URL it was asked to load. This shows that
        // loadWebUrl reached the WebView.
        assertEquals("http://127.0.0.1/page.html", shadowOf(activity.baseWebView).getLastLoadedUrl());

        // The page calls zaldeRio.handlerHtmlMessage on a WebView thread.
        Thread pageThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // According to the assertions below, type 6 with an id and a url parses as
                // PRODUCT_JUMP.
                activity.handlerHtmlMessage("{\"type\":6,\"data\":{\"id\":\"g101\",\"url\":\"http://127.0.0.1/item\"}}");
            }
        });
        pageThread.start();
        pageThread.join();
        // Nothing has been handled once the page thread ends. handlerHtmlMessage must therefore
        // queue the work on the main looper instead of calling handleHtml5Request on the page
        // thread.
        assertNull(activity.request);

        // Running the main looper's queued tasks delivers the request that was posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.onMainThread);
        assertEquals(Html5RequestData.PRODUCT_JUMP, activity.request.getType());
        assertEquals("g101", activity.request.getData().getId());
        assertEquals("http://127.0.0.1/item", activity.request.getData().getUrl());
    }
}
