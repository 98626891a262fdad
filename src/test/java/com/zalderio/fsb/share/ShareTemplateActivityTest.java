/*
 * Starts ShareTemplateActivity with a starting text and an article as extras, then waits until the
 * template list from the stub server shows a clickable row with a known text. It taps that row and
 * checks that the editor takes the text and that the counter shows its length out of 70. Pressing
 * the toolbar's first button must then post EVENT_SHARE_TEMPLE_SAVE on the event bus with that
 * text and finish the activity. The test object subscribes itself to the bus around each test, so
 * onEvent can capture the posted text in saved.
 */
package com.zalderio.fsb.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.squareup.otto.Subscribe;
import com.zalderio.basebusiness.api.ServerConfig;
import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.fsb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The greeting editor: the stand-in server's templates are listed, a tap fills the editor with
 * its counter, and save hands the chosen text back over the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTemplateActivityTest {

    private StubServer server;
    private String saved;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        ServerConfig.setLocalServer(server.baseUrl());
        // Registered before the activity is built, so a save posted during the test reaches
        // onEvent; tearDown unregisters because the bus from getInstance() is shared between
        // tests.
        EventBusHelper.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Other events on the shared bus are ignored; only the save type fills saved, and its data
        // must be a String or the cast throws.
        if ("EVENT_SHARE_TEMPLE_SAVE".equals(message.getType())) {
            saved = (String) message.getData();
        }
    }

    @Test
    public void tappedTemplateIsSaved() throws Exception {
        ComponentData article = new ComponentData();
        article.setComponentId("a1");
        // The starting text goes under request_key and the article under request_key2; only the
        // article's component id is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareTemplateActivity.class)
                .putExtra("request_key", "愿你每天都元气满满！")
                .putExtra("request_key2", article);
        ShareTemplateActivity activity = Robolectric.buildActivity(ShareTemplateActivity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.id_recyclerview);
        View template = null;
        // The templates come back from the stub server asynchronously, so this polls up to 100
        // times, 50 ms apart (about 5 seconds). Each round idles the main looper so the list can
        // bind, until a matching row appears; if none does, template stays null and the assert
        // fails.
        for (int i = 0; i < 100 && template == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            template = find(list, "健康生活，从今天开始。");
        }
        assertNotNull(template);

        template.performClick();
        assertEquals("健康生活，从今天开始。", ((TextView) activity.findViewById(R.id.et_template)).getText().toString());
        // The tapped text has 11 characters, counting the full-width comma and full stop, so the
        // tip reads 11 out of the limit of 70.
        assertEquals("11/70", ((TextView) activity.findViewById(R.id.tv_count_tip)).getText().toString());

        // Button 0 of the toolbar is taken as save; the looper is idled afterwards so a posted
        // event is delivered before saved is read.
        activity.getToolbar().getButton(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("健康生活，从今天开始。", saved);
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search of the view tree in child order; returns the first matching view, or null
     * if there is none.
     */
    private static View find(View view, String text) {
        // A match also needs a click listener, so a TextView that merely shows the same string is
        // passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
