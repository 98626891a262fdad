/*
 * Checks that JumpRouter's cart and orders entries each start CommonWebViewActivity, and that its
 * web view then loads the matching shop page under ServerConfig.localServer. Each started intent
 * is taken from the application's queue and built into a live activity, so the test reads the URL
 * that was actually loaded.
 */
package com.zalderio.fsb.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.fsb.R;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.news.detail.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cart and orders: the shop pages open in the app's web page, on the local server under its setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

    @Test
    public void cartAndOrdersOpenTheShopPages() {
        Application app = RuntimeEnvironment.getApplication();
        JumpRouter.openCart(app);
        assertEquals(ServerConfig.localServer + "/h5/shop/cart.html", loadedUrl(shadowOf(app).getNextStartedActivity()));

        JumpRouter.openOrders(app);
        assertEquals(ServerConfig.localServer + "/h5/shop/orders.html", loadedUrl(shadowOf(app).getNextStartedActivity()));
    }

    /**
     * Asserts that the intent targets CommonWebViewActivity, then runs the activity through setup
     * so its web view has been given a URL. The WebView's shadow then reports the last URL it
     * loaded.
     */
    private static String loadedUrl(Intent page) {
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
