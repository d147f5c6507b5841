/*
 * Static date and time helpers: pattern-based parsing and formatting, conversion between .NET
 * ticks and Java epoch milliseconds, day boundaries and midday anchoring, integer year/month/day
 * encodings, duration strings and offsets into the past. Methods taking UtcDate format and parse
 * in the UTC zone, while plain Date methods use the device default zone. A fresh SimpleDateFormat
 * is built on every call, so no formatter is shared between threads. The locale-aware display
 * methods need a Context supplied earlier through setContext. Two derived patterns are cached in
 * static fields on first use and keep their value until reset() clears them.
 */
package com.ixdatia.hunttable.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.util.Log;

import com.ixdatia.domain.common.utils.UtcDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class TimeHelper {
    public static final String TAG = "TimeHelper";
    public static final String DATE_OF_THE_WEEK = "EEE, d";
    public static final String TIME_FORMATTER = "HH:mm";
    private static final String DB_DATE_PATTERN_OBSOLETE = "yyyy/MM/dd HH:mm:ss";
    private static final String DATE_PATTERN_INVARIANT = "yyyy-MM-dd HH:mm:ss";
    private static final String LONG_DATE_PATTERN_INVARIANT = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String DATE_ONLY_PATTERN = "yyyy-MM-dd";
    public static final String DATE_SHORT_DATE_TIME = "MM.dd HH:mm";
    public static final String DATETIME_GEOPOINT = "MMM, yyyy HH:mm:ss";


    public static final String DATETIME_LONG_FMT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static final long SECONDS_PER_MINUTE = 60L;
    public static final long MINUTES_PER_HOUR = 60L;
    public static final long HOURS_PER_DAY = 24L;
    public static final long MINUTE_IN_MILLIS = 60 * 1000L;

    private static final int LAST_DAY = 1;
    private static final int LAST_7_DAYS =  7;
    private static final int LAST_14_DAYS = 14;
    private static final int LAST_30_DAYS = 30;
    private static final int LAST_90_DAYS = 90;
    private static final int LAST_365_DAYS = 365;

    /**
     * This Context is read by is24HourFormat, dateToDateString and dateToLongDateString; it stays
     * null until setContext is called.
     */
    private static Context context;
    /**
     * A null or empty value in either cache means the pattern has not been built yet.
     */
    private static String short_time_format;
    private static String weather_datetime_format;


    public static String formatDate(UtcDate date, String pattern) {
        if (date == null) return "";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        // UTC is forced here so the wall-clock time of a UtcDate prints unchanged; the Date
        // overload below uses the device zone instead.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        formatter.setTimeZone(timeZone);
        return formatter.format(date.getInner());
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) return "";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static String formatDate(UtcDate date) {
        return formatDate(date, LONG_DATE_PATTERN_INVARIANT);
    }

    public static String formatDate(Date date) {
        return formatDate(date, LONG_DATE_PATTERN_INVARIANT);
    }

    public static String dbDateToString(Date date) {
        return formatDate(date, DATE_PATTERN_INVARIANT);
    }

    public static UtcDate dbStringToUtcDate(String str) throws ParseException {
        return stringToUtcDate(str, LONG_DATE_PATTERN_INVARIANT);
    }

    public static Date dbStringToDate(String str) throws ParseException {
        return stringToDate(str, DATE_PATTERN_INVARIANT);
    }

    public static Date stringToDate(String str) throws ParseException {
        return stringToDate(str, LONG_DATE_PATTERN_INVARIANT);
    }

    public static UtcDate stringToUtcDate(String str) throws ParseException {
        return stringToUtcDate(str, LONG_DATE_PATTERN_INVARIANT);
    }

    public static UtcDate stringToUtcDate(String str, String pattern) throws ParseException {
        // A null or empty input gives null rather than an exception; text that does not match the
        // pattern throws ParseException.
        if (StringUtils.isEmpty(str)) return null;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        formatter.setTimeZone(timeZone);
        return new UtcDate(formatter.parse(str));
    }

    public static Date stringToDate(String date, String pattern) throws ParseException {
        if (StringUtils.isEmpty(date)) return null;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.parse(date);
    }

    //TICKS operations

    public static long netTicksToJavaMillis(long netTicks) {
        // .NET ticks count 100 ns steps from 0001-01-01, and 621355968000000000 is the tick count
        // at 1970-01-01, so 10000 ticks make one millisecond. For example, 621355968000010000 maps
        // to 1 ms, and sub-millisecond ticks are dropped by integer division.
        return (netTicks - 621355968000000000L) / 10000;
    }

    public static long javaMillisToNetTicks(long ms) {
        return ms * 10000 + 621355968000000000L;
    }

    //COMBINED operations

    public static Date combineDateAndTime(Date day, Date time) {
        // The year, month, day and millisecond come from day; only the hour, minute and second are
        // copied from time, with both read in the default zone.
        Calendar cDay = Calendar.getInstance();
        cDay.setTime(day);
        Calendar cTime = Calendar.getInstance();
        cTime.setTime(time);
        cDay.set(Calendar.HOUR_OF_DAY, cTime.get(Calendar.HOUR_OF_DAY));
        cDay.set(Calendar.MINUTE, cTime.get(Calendar.MINUTE));
        cDay.set(Calendar.SECOND, cTime.get(Calendar.SECOND));
        return cDay.getTime();
    }

    public static Date getBeginOfDay(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date getEndOfDay(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Gives the last millisecond, 23:59:59.999, of the same local day, so a range built with
        // getBeginOfDay covers the whole day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    //Integer YYYYMM operations

    public static int dateToIntegerYYYYMM(Date date) {
        if (date == null) return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so 15 Mar 2024 encodes as 202402; yyyyMMIntegerToDate sets
        // MONTH straight back, so the round trip matches. A null date gives 0.
        return cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH);
    }

    public static int dateToIntegerDDYYYYMM(Date date) {
        if (date == null) return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Despite the name, the encoding is year, month, day: 15 Mar 2024 gives 2024*10000 + 2*100
        // + 15 = 20240215, the same as dateToIntegerYYYYMMDD.
        return cal.get(Calendar.YEAR) * 10000 + cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    public static Date yyyyMMIntegerToDate(int yyyyMMDate) {
        // Only the year and month are set; the day of month and the time of day stay as they are
        // now.
        Calendar calendar = Calendar.getInstance();
        int year = yyyyMMDate / 100;
        int month = yyyyMMDate % 100;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return calendar.getTime();
    }

    public static Date yyyyMMDDIntegerToDate(int integerDate) {
        Calendar calendar = Calendar.getInstance();
        int year = integerDate  / 10000;
        // 20240215 splits into year 2024, month 2 (March, zero-based) and day 15; the time of day
        // stays as it is now.
        int month = integerDate / 100 % 100;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, integerDate % 100);
        return calendar.getTime();
    }


    //Time operations
    public static String durationToShortString(long duration) {
        // Truncates to whole minutes and does not wrap hours at 24: 5,430,000 ms is 90 minutes,
        // giving "01:30".
        long minutes = duration / MINUTE_IN_MILLIS;
        int hours = (int) (minutes / MINUTES_PER_HOUR);
        int mins = (int) (minutes % MINUTES_PER_HOUR);
        return String.format("%02d:%02d", hours, mins);
    }

    public static String durationToLongString(long duration) {
        int hours, minutes, seconds;
        // Example: 3,725,000 ms gives 1 hour, a 125,000 ms remainder, then 2 minutes and 5
        // seconds, shown as "1h 2m"; under an hour, 125,000 ms shows as "2m 5s". Seconds are never
        // shown once hours are nonzero.
        hours = (int) (duration / (MINUTES_PER_HOUR * MINUTE_IN_MILLIS));
        long modHours = duration - (hours * MINUTES_PER_HOUR * MINUTE_IN_MILLIS);
        minutes = (int) (modHours / MINUTE_IN_MILLIS);
        long modMinutes = modHours - (minutes * MINUTE_IN_MILLIS);
        seconds = (int) (modMinutes / 1000);
        if (hours == 0) {
            return String.format("%dm %ds", minutes, seconds);
        } else {
            return String.format("%dh %dm", hours, minutes);
        }
    }


    //Atom operations
    public static Date roundDateToMidday(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moves the date to 12:00:00.000 on the same day in the default zone.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static long roundDateToMidday(long timestamp) {
        // A zero timestamp is returned as 0 and not moved to noon on 1 Jan 1970.
        if (timestamp == 0) return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int dateToIntegerYYYYMMDD(Date date) {
        if (date == null) return 0;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 10000 +  calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static Date integerYYYYMMDDToDate(Integer integerYYYYMMDD) {
        // A null or non-positive value gives null. Otherwise the month is zero-based as in the
        // encoders, so 20240215 becomes 15 Mar 2024 at 12:00 local time.
        if (integerYYYYMMDD == null || integerYYYYMMDD <= 0)  return null;
        int year = integerYYYYMMDD / 10000;
        int month = (integerYYYYMMDD - year*10000) / 100;
        int day_of_month = integerYYYYMMDD - year*10000 - month*100;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day_of_month);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static boolean isDateToday(Date date) {
        return isSameDay(date, new Date());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        // Compares only the year and the day of year in the default zone, so the times of day are
        // ignored.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static String getDateOnlyString(Date time) {
        return formatDate(time, DATE_ONLY_PATTERN);
    }

    public static String getLongDateString(long timeInMills) {
        return formatDate(new Date(timeInMills), DATETIME_LONG_FMT);
    }

    public static String getLongDateString(Date date) {
        if (date != null) {
            return formatDate(date, DATETIME_LONG_FMT);
        }
        return "";
    }

    public static Date parseLongDateString(String dateString) throws ParseException {
        // A blank string, or the literal text "null", gives null instead of a ParseException.
        if (StringUtils.isBlank(dateString) || "null".equals(dateString)) {
            return null;
        }

        return stringToDate(dateString, DATETIME_LONG_FMT);
    }

    public static String getLongDateString(UtcDate date) {
        if (date != null) {
            return formatDate(date, DATETIME_LONG_FMT);
        }
        return "";
    }

    public static String getLongDateStringWithNull(UtcDate date) {
        if (date != null) {
            return formatDate(date, DATETIME_LONG_FMT);
        }
        return null;
    }

    public static UtcDate parseLongUtcDateString(String dateString) throws ParseException {
        if (StringUtils.isBlank(dateString) || "null".equals(dateString)) {
            return null;
        }

        return stringToUtcDate(dateString, DATETIME_LONG_FMT);
    }

    public static UtcDate parseUtcDateString(String dateString) throws ParseException {
        if (StringUtils.isBlank(dateString) || "null".equals(dateString)) {
            return null;
        }

        // The pattern has no day field, so the parsed date falls on the 1st of the month; month
        // names are matched in the default locale.
        return stringToUtcDate(dateString, DATETIME_GEOPOINT);
    }

    public static Date getLastDay() {
        return getDateInThePast(-LAST_DAY);
    }

    public static Date getLast7Days() {
        return getDateInThePast(-LAST_7_DAYS);
    }

    public static Date getLast14Days() {
        return getDateInThePast(-LAST_14_DAYS);
    }

    public static Date getLast30Days() {
        return getDateInThePast(-LAST_30_DAYS);
    }

    public static Date getLast90Days() {
        return getDateInThePast(-LAST_90_DAYS);
    }

    public static Date getLast365Days() {
        return getDateInThePast(-LAST_365_DAYS);
    }

    @NonNull
    private static Date getDateInThePast(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static void setContext(Context context) {
        TimeHelper.context = context;
    }

    private static Context getContext() {
        return context;
    }

    /**
     * Clears both cached patterns, so the next call rebuilds them from the current default locale.
     */
    public static void reset() {
        short_time_format = null;
        weather_datetime_format = null;
    }

    public static boolean is24HourFormat() {
        // Reads the 24-hour setting through the stored Context, so setContext must have been
        // called first.
        return DateFormat.is24HourFormat(getContext());
    }

    public static String dateToDateString(Date date) {
        if (date == null) return "";
        return DateFormat.getMediumDateFormat(getContext()).format(date);
    }

    public static String dateToLongDateString(Date date) {
        if (date == null) return "";
        return DateFormat.getLongDateFormat(getContext()).format(date);
    }

    public static String dateToWeekDay(Date date) {
        if (date == null) return "";
        return TimeHelper.formatDate(date, "EEEE");
    }

    public static String dateToDateTimeString(Date date) {
        if (date == null) return "";
        return String.format("%s %s", dateToDateString(date), dateToTimeString(date));
    }

    public static String dateToLongDateTimeString(Date date) {
        if (date == null) return "";
        return String.format("%s %s", dateToLongDateString(date), dateToTimeString(date));
    }

    public static String dateToTimeString(Date date) {
        if (date == null) return "";
        // Rounds to the nearest minute before formatting, so 10:29:30 is shown as 10:30.
        date = DateUtils.round(date, Calendar.MINUTE);
        return (String) DateFormat.format(getShortTimeFormat(), date);
    }

    /**
     * Unlike dateToTimeString, the time is not rounded, so seconds are simply dropped by the
     * pattern.
     */
    public static String dateToWeatherTimeString(Date date) {
        if (date == null) return "";
        String format = getWeatherDateFormat();
        Log.d(TAG, "dateToWeatherTimeString(), format:" + format);
        return (String) DateFormat.format(format, date);
    }

    //get string format without Year
    private static String getWeatherDateFormat() {
        // Builds the pattern from the default locale's MEDIUM date pattern. Every year letter is
        // removed, then quoted literals and non-letters are trimmed from both ends, and the short
        // time pattern is appended. For example, "MMM d, yyyy" becomes "MMM d, ", which trims to
        // "MMM d".
        if (StringUtils.isNotEmpty(weather_datetime_format)) {
            return weather_datetime_format;
        }
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
        String localizedPattern = ((SimpleDateFormat) format).toLocalizedPattern();
        String result = StringUtils.remove(localizedPattern, "y");
        result = StringUtils.remove(result, "Y");
        StringBuffer sb = new StringBuffer(result);

        // Scans backwards: a quote toggles isInString, and characters inside quotes or that are
        // not letters are deleted. The scan stops at the first letter outside quotes.
        int i = sb.length() - 1;
        boolean isInString = false;
        while (i >= 0) {
            Character ch = sb.charAt(i);
            if (ch == '\'') {
                isInString = !isInString;
            }
            if (isInString || !Character.isLetter(ch)) {
                sb.deleteCharAt(i);
            } else {
                break;
            }
            --i;
        }
        i = 0;
        // Index 0 is fixed, so each pass removes the current first character until a letter
        // outside quotes is reached or the buffer is empty.
        while (sb.length() > 0) {
            Character ch = sb.charAt(i);
            if (ch == '\'') {
                isInString = !isInString;
            }
            if (isInString || !Character.isLetter(ch)) {
                sb.deleteCharAt(i);
            } else {
                break;
            }
        }

        // Getting the short time format here also fills its own cache if it is still empty.
        weather_datetime_format = String.format("%s %s", sb, getShortTimeFormat());
        return weather_datetime_format;
    }

    private static String getShortTimeFormat() {
        if (StringUtils.isNotEmpty(short_time_format)) {
            return short_time_format;
        }
        // The short time pattern comes from the JVM default locale and is cached until reset();
        // every 'H' in it is turned into 'k' before the pattern is passed to Android's
        // DateFormat.format.
        java.text.DateFormat format = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        String localizedPattern = ((SimpleDateFormat) format).toLocalizedPattern();
        short_time_format = StringUtils.replaceChars(localizedPattern, 'H', 'k');
        return short_time_format;
    }
}
