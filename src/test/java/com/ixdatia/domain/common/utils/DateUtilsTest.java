/*
 * Tests DateUtils.checkIfCurrentDateIncluded with bounds built relative to now, so the results do
 * not depend on when the test runs. It also tests RulesRequest.isReady against its position
 * values.
 */
package com.ixdatia.domain.common.utils;

import com.ixdatia.domain.entity.request.RulesRequest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The season including today is found with DateUtils; rules load only once a position is set.
 */
public class DateUtilsTest {

    private static String backendDate(long offsetMillis) {
        // Formats in the backend's pattern to the millisecond, in the local time zone. Offsets of
        // a whole day keep every case well clear of the time that passes between calls.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void currentDateIncludedBetweenBoundsOnly() {
        long day = 24 * 3600 * 1000L;
        assertTrue(DateUtils.checkIfCurrentDateIncluded(backendDate(-day), backendDate(day)));
        assertFalse(DateUtils.checkIfCurrentDateIncluded(backendDate(day), backendDate(2 * day)));
        assertFalse(DateUtils.checkIfCurrentDateIncluded(backendDate(-2 * day), backendDate(-day)));
        // A date-only string lacks the time part, so parsing fails, and the check returns false
        // instead of throwing, just as it does for null.
        assertFalse(DateUtils.checkIfCurrentDateIncluded("2018-04-01", backendDate(day)));
        assertFalse(DateUtils.checkIfCurrentDateIncluded(null, backendDate(day)));
    }

    @Test
    public void requestIsReadyOnlyAwayFromTheDefaultPosition() {
        // With both leading coordinates 0 the request is not ready, while a nonzero first
        // coordinate alone is enough.
        assertFalse(new RulesRequest(0, 0, "DK", 1, "2018/2019").isReady());
        assertTrue(new RulesRequest(56.45, 0, "DK", 1, "2018/2019").isReady());
    }
}
