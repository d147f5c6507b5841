/*
 * Formats a fractional hour count as H:MM: the first part from MathUtil.myModf gives whole hours,
 * the second part times 60 gives minutes, and 59.5 minutes or more rolls over to the next hour
 * with zero minutes.
 */
package com.ixdatia.hunttable.common.model.solunarlib;

public class StringUtil {
    public static String convertTimeToString( double time) {
        Double[] modf = MathUtil.myModf(time);
        Double hr = modf[0];
        Double min = modf[1] * 60;
        // For example, 6.995 gives 59.7 minutes, which becomes "7:00"; 6.5 gives "6:30", and 6.1
        // gives "6:06" through the zero-padding branch.
        if(min >= 59.5d) {
            hr = hr + 1d;
            min = 0d;
        }
        if( min < 10d) {
            return hr.intValue() + ":0" + min.intValue();
        }
        return hr.intValue() + ":" + min.intValue();
    }
}
