/*
 * Static helpers for screen metrics, rule date and temperature text, elapsed-time and trial
 * checks, network state, rounding and vibration. Each method stands alone, working from its
 * arguments, the clock or a system service from the given Context; the only shared state is the
 * date format behind the rule date text.
 */
package com.ixdatia.hunttable.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utils {
    /**
     * Codes from getConnectivityStatus; the NETWORK_STATUS codes use the same numbers 0, 1 and 2
     * for the same cases.
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int NETWORK_STATUS_NOT_CONNECTED = 0;
    public static final int NETWORK_STATUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;
    /**
     * Day padded to two digits, month unpadded, four-digit year; one instance serves every
     * getFormattedDate call.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("dd.M.yyyy");

    /**
     * Pixels, returned as {width, height} in that order.
     */
    public static float[] getScreeSize(Context context)
    {
        float height,width;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        return new float[] { width, height };
    }

    /**
     * Scales by display density: 16 dp at density 2.0 gives 32 px.
     */
    public static float dpToPx(Context context, float valueInDp)
    {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, r.getDisplayMetrics());
    }

    /**
     * Both timestamps are milliseconds; if either is 0 the no-hunt text replaces the range,
     * otherwise both are formatted in the default time zone and joined with " - ".
     */
    public static String getFormattedDate(Context ctx, RuleViewModel rule)
    {
        long from = rule.getFromDateTimestamp();
        long to = rule.getTillDateTimestamp();

        if (from == 0 || to == 0)
            return ctx.getString(R.string.no_hunt);

        Calendar cFrom = Calendar.getInstance();
        Calendar cTill = Calendar.getInstance();

        cFrom.setTimeInMillis(from);
        cTill.setTimeInMillis(to);

        return format.format(cFrom.getTime()) + " - " + format.format(cTill.getTime());
    }

    /**
     * Only picks the unit sign, converting nothing: the value is truncated toward zero, so 21.9
     * shows as 21 and -3.7 as -3, then gets the Fahrenheit or Celsius degree sign.
     */
    public static String getTemperatureInImperialSystem(double t, boolean isImperial)
    {
        if (isImperial)
        {
            return new Double(t).intValue() + " " + "\u2109";
        } else
        {
            return new Double(t).intValue() + " " + "\u2103";
        }
    }

    /**
     * Takes seconds, multiplied by 1000 first; true when year and day of year match today's in the
     * default time zone.
     */
    public static boolean isTimestampIsCurrentDay(long timestamp)
    {
        timestamp = timestamp * 1000L;
        Calendar currentC = Calendar.getInstance();
        Calendar otherC = Calendar.getInstance();
        otherC.setTimeInMillis(timestamp);

        return currentC.get(Calendar.YEAR) == otherC.get(Calendar.YEAR)
                && currentC.get(Calendar.DAY_OF_YEAR) == otherC.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole years since the millisecond timestamp, with 360-day years: 719 days ago gives 1, 720
     * gives 2.
     */
    public static int getDifferenceInYear(long timestamp)
    {
        long milliSecondsPerMinute = 60 * 1000;
        long milliSecondsPerHour = milliSecondsPerMinute * 60;
        long milliSecondsPerDay = milliSecondsPerHour * 24;
        long milliSecondsPerYear = milliSecondsPerDay * 360;
        final long diff = (System.currentTimeMillis() - timestamp);

        int years = (int) (diff / milliSecondsPerYear);
        int days = (int) (diff / (milliSecondsPerDay));
        int hours = (int) ((diff - (milliSecondsPerDay * days)) / (milliSecondsPerHour));
        int minutes = (int) ((diff - (milliSecondsPerDay * days) - (milliSecondsPerHour * hours)) / (milliSecondsPerMinute));
        hours = (hours < 0 ? -hours : hours);

        return years;
    }

    /**
     * Whole days since the millisecond timestamp, remainder dropped; expiry needs more than 7, so
     * 7 days 23 hours gives false and 8 days gives true.
     */
    public static boolean isTrialExpired(long timestamp)
    {
        long milliSecondsPerMinute = 60 * 1000;
        long milliSecondsPerHour = milliSecondsPerMinute * 60;
        long milliSecondsPerDay = milliSecondsPerHour * 24;
        int days = (int) ((System.currentTimeMillis() - timestamp) / ( milliSecondsPerDay));

        if (days > 7)
            return true;
        else
            return false;
    }

    /**
     * Returns the minutes left after whole days and hours are removed: 2 days 3 hours 25 minutes
     * ago gives 25.
     */
    public static int getDifferenceInYearTEST(long timestamp)
    {
        long milliSecondsPerMinute = 60 * 1000;
        long milliSecondsPerHour = milliSecondsPerMinute * 60;
        long milliSecondsPerDay = milliSecondsPerHour * 24;
        long milliSecondsPerYear = milliSecondsPerDay * 360;
        final long diff = (System.currentTimeMillis() - timestamp);

        int years = (int) (diff / milliSecondsPerYear);
        int days = (int) (diff / (milliSecondsPerDay));
        int hours = (int) ((diff - (milliSecondsPerDay * days)) / (milliSecondsPerHour));
        int minutes = (int) ((diff - (milliSecondsPerDay * days) - (milliSecondsPerHour * hours)) / (milliSecondsPerMinute));
        hours = (hours < 0 ? -hours : hours);

        return minutes;
    }

    /**
     * Expiry rests on the minutes remainder within the elapsed hour: 65 minutes ago leaves 5 and
     * gives true, but 2 hours 1 minute leaves 1 and gives false.
     */
    public static boolean isTrialExpiredTEST(long timestamp)
    {
        long milliSecondsPerMinute = 60 * 1000;
        long milliSecondsPerHour = milliSecondsPerMinute * 60;
        long milliSecondsPerDay = milliSecondsPerHour * 24;
        final long diff = (System.currentTimeMillis() - timestamp);

        int days = (int) ((diff / ( milliSecondsPerDay)));
        int hours = (int) ((diff - (milliSecondsPerDay * days)) / (milliSecondsPerHour));
        int minutes = (int) ((diff - (milliSecondsPerDay * days) - (milliSecondsPerHour * hours)) / (milliSecondsPerMinute));


        if (minutes > 3)
            return true;
        else
            return false;
    }

    /**
     * True for any active network, without checking its connection state as checkForInternet does.
     */
    public static boolean isNetworkConnected(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * An active network that is neither Wi-Fi nor mobile falls through and counts as not
     * connected.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Both code sets share numbers, so the result equals getConnectivityStatus's.
     */
    public static int getNetworkStatus(Context context) {
        int conn = Utils.getConnectivityStatus(context);
        int status = Utils.NETWORK_STATUS_NOT_CONNECTED;
        if (conn == Utils.TYPE_WIFI) {
            status = Utils.NETWORK_STATUS_WIFI;
        } else if (conn == Utils.TYPE_MOBILE) {
            status = Utils.NETWORK_STATUS_MOBILE;
        } else if (conn == Utils.TYPE_NOT_CONNECTED) {
            status = Utils.NETWORK_STATUS_NOT_CONNECTED;
        }
        return status;
    }

    public static boolean checkForInternet(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * round(3.14159, 2): times 100 gives 314.159, Math.round gives 314, divided back gives 3.14.
     * Negative places throw.
     */
    public static double round(double value, int decimalPlace) {

    if (decimalPlace < 0) throw new IllegalArgumentException();
    long factor = (long) Math.pow(10, decimalPlace);
    value = value * factor;
    return (double) Math.round(value) / factor;

    }

    @SuppressWarnings("deprecation")
    public static void vibrate(Context context, int msec){
        final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);


        // VibrationEffect exists from API 26; below it the plain millisecond call is the only
        // option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(msec, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else /** Deprecated in API 26**/
        {
            v.vibrate(msec);
        }
    }
}
