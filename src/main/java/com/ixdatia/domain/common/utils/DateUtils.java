package com.ixdatia.domain.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the backend's date strings, which look like 2018-04-01T00:00:00.000.
 */
public class DateUtils {

    private static final String BACKEND_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * True when now lies between from and till, both inclusive. A missing or unparseable bound
     * gives false.
     */
    public static boolean checkIfCurrentDateIncluded(String from, String till) {
        if (from == null || till == null) return false;

        SimpleDateFormat format = new SimpleDateFormat(BACKEND_DATE_FORMAT);
        try {
            Date fromDate = format.parse(from);
            Date tillDate = format.parse(till);
            Date now = new Date();
            return !now.before(fromDate) && !now.after(tillDate);
        } catch (ParseException e) {
            return false;
        }
    }
}
