/*
 * Checks that PreferenceHelper stores and returns boolean, long and string values, and returns the
 * given default for a key that has not been set. getInstance with a name opens a separate store,
 * so a key written to one store is not seen in the other.
 */
package com.common.basecomponent.font;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PreferenceHelperTest {

    @Test
    public void storesEachTypeAndKeepsNamedStoresApart() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        assertEquals(true, prefs.get("is_first_time", true));
        assertEquals(0L, prefs.get("lastCacheSizeTime", 0L));

        prefs.put("is_first_time", false);
        // A value past the int range shows the long is stored whole.
        prefs.put("lastCacheSizeTime", 1234567890123L);
        prefs.put("cacheSize", "12.5");
        assertEquals(false, prefs.get("is_first_time", true));
        assertEquals(1234567890123L, prefs.get("lastCacheSizeTime", 0L));
        assertEquals("12.5", prefs.get("cacheSize", "0"));

        PreferenceHelper guide = PreferenceHelper.getInstance("guide");
        assertEquals(false, guide.get("is_first_time", false));
        guide.put("home", true);
        assertEquals(true, guide.get("home", false));
        // home was written only to the guide store, so the default store still returns its
        // default.
        assertEquals(false, prefs.get("home", false));
    }
}
