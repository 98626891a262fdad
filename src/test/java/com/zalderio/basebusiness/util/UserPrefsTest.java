/*
 * Checks that UserPrefs keeps a token and a user profile after login and drops both on logout.
 */
package com.zalderio.basebusiness.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalderio.basebusiness.entity.UserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void loginKeepsTokenAndProfileUntilLogout() {
        // The test expects an empty store at the start, with no token and no profile.
        assertFalse(UserPrefs.hasToken());
        assertNull(UserPrefs.getUserInfo());

        UserPrefs.setToken("token-1");
        UserInfoData info = new UserInfoData();
        info.setNickname("小明");
        info.setBirth(1990, 3);
        UserPrefs.setUserInfo(info);

        assertTrue(UserPrefs.hasToken());
        assertEquals("token-1", UserPrefs.getToken());
        UserInfoData stored = UserPrefs.getUserInfo();
        assertEquals("小明", stored.getNickname());
        // The stored birth year and month, 1990 and 3, come back formatted as 1990年3月.
        assertEquals("1990年3月", stored.getBirthYM());

        UserPrefs.logout();
        assertFalse(UserPrefs.hasToken());
        assertNull(UserPrefs.getUserInfo());
    }
}
