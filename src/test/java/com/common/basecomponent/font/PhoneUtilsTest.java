/*
 * Pins the PhoneUtils formats with plain JUnit and no Android runtime. Mobile numbers must be
 * eleven digits starting with 1, masking hides the middle four digits, counts from ten thousand up
 * use the 万 unit, and durations in seconds become clock text.
 */
package com.common.basecomponent.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(PhoneUtils.isPhoneNumber("13812345678"));
        assertFalse(PhoneUtils.isPhoneNumber("1381234567"));
        assertFalse(PhoneUtils.isPhoneNumber("23812345678"));
        assertFalse(PhoneUtils.isPhoneNumber("1381234567a"));
        // The first three and the last four digits stay, and the middle four become asterisks.
        assertEquals("138****5678", PhoneUtils.formatMobile("13812345678"));
    }

    @Test
    public void countsAndDurationsFormatForDisplay() {
        assertEquals("9999", PhoneUtils.formatNumber(9999));
        // 12345 is 1.2345 ten-thousands, shown with one decimal.
        assertEquals("1.2万", PhoneUtils.formatNumber(12345));
        assertEquals("02:05", PhoneUtils.formatTime(125));
        // 3605 s is 1 hour, 0 minutes and 5 seconds; under an hour, 125 s gives 02:05 with no hour
        // field.
        assertEquals("1:00:05", PhoneUtils.formatTime(3605));
    }
}
