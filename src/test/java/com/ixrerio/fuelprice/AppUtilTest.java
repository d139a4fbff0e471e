/*
 * Pins the helpers of AppUtil with plain JUnit: blank checks, mobile-number rules, number parsing
 * with a zero fallback and today's date string.
 */
package com.ixrerio.fuelprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrerio.fuelprice.util.AppUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtilTest {

    @Test
    public void blankIsNullEmptyOrWhitespace() {
        assertTrue(AppUtil.isBlank(null));
        assertTrue(AppUtil.isBlank(" \t"));
        assertFalse(AppUtil.isBlank(" a "));
    }

    @Test
    public void mobileNumberNeedsSixToThirteenCharactersNotAllLetters() {
        assertTrue(AppUtil.isValidMobileNo("987654"));
        assertTrue(AppUtil.isValidMobileNo("+919876543210"));
        // Five and fourteen characters fail while six and thirteen pass, so both length bounds are
        // inclusive.
        assertFalse(AppUtil.isValidMobileNo("98765"));
        assertFalse(AppUtil.isValidMobileNo("+9198765432101"));
        assertFalse(AppUtil.isValidMobileNo("abcdefg"));
    }

    @Test
    public void blankOrBadNumbersParseAsZero() {
        assertEquals(42, AppUtil.parseInt("42"));
        // A partly numeric text gives 0 rather than its leading digits.
        assertEquals(0, AppUtil.parseInt("4x"));
        assertEquals(0, AppUtil.parseInt(" "));
        assertEquals(94.72f, AppUtil.parseFloat("94.72"), 0f);
        assertEquals(0f, AppUtil.parseFloat("n/a"), 0f);
    }

    @Test
    public void currentDateTextIsTodayAtMidnight() {
        // The expected text is built from the current day, so the test does not depend on the date
        // it runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00.0", AppUtil.getCurrentDateStr());
    }
}
