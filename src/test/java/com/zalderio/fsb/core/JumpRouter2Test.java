/*
 * Checks JumpRouter2's handling of an article push message: the message's extras ride on the
 * Intent that starts MainActivity, a JumpRouter2 built on that activity is dispatched, and the
 * test reads the activity Robolectric records as started next.
 */
package com.zalderio.fsb.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalderio.basebusiness.entity.ComponentData;
import com.zalderio.fsb.MainActivity;
import com.zalderio.fsb.health.article.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push message routing (nothing in the app starts JumpRouter2; it runs over any of the app's
 * activities holding the message's extras).
 */
@RunWith(RobolectricTestRunner.class)
public class JumpRouter2Test {

    @Test
    public void articleMessageOpensTheArticleAndCloses() {
        // jumpType "2" picks the article route, and componentId is what must reappear inside the
        // ComponentData sent under "request_key".
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("jumpType", "2").putExtra("componentId", "c42");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, message).setup().get();
        new JumpRouter2(activity).dispatch();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c42", ((ComponentData) opened.getParcelableExtra("request_key")).getComponentId());
        // After starting the article the router finishes the activity that carried the message.
        assertTrue(activity.isFinishing());
    }
}
