/*
 * Robolectric tests for BaseActivity and BaseWebViewActivity, using two small subclasses that set
 * an AppCompat no-action-bar theme before super.onCreate. Both subclasses supply a bare loading
 * view and no loading dialog. One test checks that startActivityWithCallback delivers the result
 * to its callback. The other checks the web page's toolbar title, its loading overlay and the back
 * arrow.
 */
package com.common.basecomponent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.basecomponent.R;
import com.common.basecomponent.fragment.refresh.ALoadingView;
import com.common.basecomponent.widget.ToolBarEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** 没有布局的页面（getLayoutId 为 0） */
    public static class PlainActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate so it is in place when the base class
            // sets up the window.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected ALoadingView createLoadingView() {
            // An anonymous subclass with nothing overridden is enough to give the base class a
            // view it can add and toggle.
            return new ALoadingView(this) {
            };
        }

        @Override
        protected Dialog createLoadingDialog() {
            return null;
        }

        @Override
        protected int getLayoutId() {
            return 0;
        }
    }

    public static class WebActivity extends BaseWebViewActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected ALoadingView createLoadingView() {
            return new ALoadingView(this) {
            };
        }

        @Override
        protected Dialog createLoadingDialog() {
            return null;
        }
    }

    @Test
    public void startActivityWithCallbackDeliversTheResultToItsCallback() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        // An array lets the anonymous callback store values that the test reads afterwards.
        final Object[] result = new Object[2];
        Intent request = new Intent(activity, Activity.class);
        activity.startActivityWithCallback(request, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                result[0] = resultCode;
                result[1] = data.getStringExtra("picked");
            }
        });

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The test expects request code 40001 for this first start made with a callback.
        assertEquals(40001, started.requestCode);
        // Feeds back RESULT_OK with a "picked" extra for that request; the checks below confirm
        // the callback received both the code and the extra.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("picked", "a.jpg"));

        assertEquals(Activity.RESULT_OK, result[0]);
        assertEquals("a.jpg", result[1]);
    }

    @Test
    public void webViewActivityShowsTitleAndBackArrowFinishes() {
        Intent intent = new Intent()
                .putExtra(BaseWebViewActivity.TITLE_KEY, "帮助")
                .putExtra(BaseWebViewActivity.LOAD_URL_KEY, "http://127.0.0.1/help.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        ToolBarEx toolbar = activity.getToolbar();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // The title is read from the toolbar's tvTitle view and must match the TITLE_KEY extra.
        assertEquals("帮助", ((TextView) toolbar.findViewById(R.id.tvTitle)).getText().toString());
        // 加载视图加在 content_layout 的最上层，开始时显示内容
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_layout);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ALoadingView);
        assertFalse(activity.isLoadingVisible());
        activity.showLoadingView();
        assertTrue(activity.isLoadingVisible());

        // Hiding the back arrow sets it to GONE.
        toolbar.setBackVisible(false);
        assertEquals(View.GONE, toolbar.getBackImageView().getVisibility());
        // setBackVisible returns the toolbar, so the arrow can be shown again and clicked in one
        // chain; the click must finish the activity.
        toolbar.setBackVisible(true).getBackImageView().performClick();
        assertTrue(activity.isFinishing());
    }
}
