/*
 * Computes sun and moon data for one date and position through SolunarFacade and formats it for
 * display. setDate and setPosition each store their input and rerun calculate. calculate fetches
 * the Solunar result for that day and searches forward for the next full moon. The getters only
 * read that cached result, so it goes stale if the inputs change without a setter. A new instance
 * starts at today, with latitude and longitude 0 until setPosition is called.
 */
package com.ixdatia.hunttable.common.model;

import android.content.Context;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.solunarlib.MoonPhase;
import com.ixdatia.hunttable.common.model.solunarlib.RiseSetTransit;
import com.ixdatia.hunttable.common.model.solunarlib.Solunar;
import com.ixdatia.hunttable.common.model.solunarlib.SolunarFacade;
import com.ixdatia.hunttable.common.model.solunarlib.UnderFoot;
import com.ixdatia.hunttable.common.utils.TimeHelper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SolunarInfo {

    /**
     * Calculation day; it is changed only by setDate, which pins the time to 12:00.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * Working calendar that calculate moves forward until it lands on a full moon.
     */
    private Calendar cal_next_full_moon = Calendar.getInstance();
    private double latitude;
    private double longitude;
    private Solunar sl;

    public SolunarInfo() {
        setDate(new Date());
    }

    public void setDate(Date date) {
        cal.setTime(date);

        // Pinning the time to noon means every instant on the same calendar day gives the same
        // input to the calculation.
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        calculate();
    }

    public void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;

        calculate();
    }

    private void calculate() {
        sl = SolunarFacade.getInstance().getForDate(cal, latitude, longitude);

        cal_next_full_moon.setTime(cal.getTime());
        double mp_age = sl.getMoonPhase().getAge();
        // Jumps by moon age. Below 12 days it moves to about day 12, from 16 on it moves to about
        // day 30, which is past the next new moon since a lunation lasts at most about 29.8 days,
        // and in between it steps one day, as a full moon can fall on a day of age 16.1. For
        // example, age 5.4 adds 7 days, age 15.5 adds 1 and age 20.3 adds 10.
        while (true) {
            if (mp_age < 12.0) {
                cal_next_full_moon.add(Calendar.DAY_OF_MONTH, 12 - (int) Math.floor(mp_age));
            } else if (mp_age >= 16.0) {
                cal_next_full_moon.add(Calendar.DAY_OF_MONTH, 30 - (int) Math.floor(mp_age));
            } else {
                cal_next_full_moon.add(Calendar.DAY_OF_MONTH, 1);
            }

            Solunar sl1 = SolunarFacade.getInstance().getForDate(cal_next_full_moon, latitude, longitude);
            // Later ages are truncated to whole days before the next step. The loop ends only when
            // the facade reports the full phase for the probed day.
            mp_age = (int) sl1.getMoonPhase().getAge();

            if (sl1.getMoonPhase().getPhaseId() == MoonPhase.PHASE_FULL) {
                break;
            }
        }
    }

    public boolean isNorthHemisphere() {
        // The equator, latitude 0, counts as northern.
        return latitude >= 0;
    }

    public double getSunRise() {
        return sl.getSolRST().getRise();
    }

    public String getSunRiseText() {
        return hoursToString(sl.getSolRST().getRise());
    }

    public double getSunSet() {
        return sl.getSolRST().getSet();
    }

    public String getSunSetText() {
        return hoursToString(sl.getSolRST().getSet());
    }

    public RiseSetTransit getRiseSetTransit() {
        return sl.getSolRST();
    }

    public UnderFoot getUnderFoot() {
        return sl.getMoonUnderFoot();
    }

    public String getDayLightText() {
        RiseSetTransit rtset = sl.getSolRST();

        double dHours = rtset.getSet() - rtset.getRise();
        // A sunset earlier than sunrise wraps across midnight. Example: rise 22.0 and set 2.0 give
        // -20 + 24 = 4 hours.
        if (dHours < 0.0) dHours += 24.0;

        // Fractional hours become milliseconds; the cast drops any fraction of a millisecond.
        return TimeHelper.durationToShortString((long) (dHours * TimeUnit.HOURS.toMillis(1)));
    }

    public float getMoonPhaseAngle() {
        return (float) sl.getMoonPhase().getPhaseAngle();
    }

    public String getMoonPhaseText(Context context) {
        int phaseStringId = getMoonPhaseStringId(sl.getMoonPhase().getPhaseId());
        if (phaseStringId != 0) {
            return context.getString(phaseStringId);
        } else {
            // Phase ids with no string resource fall back to this unlocalized text.
            return "Unknown";
        }
    }

    public boolean hasMoonRise() {
        Double moonRise = sl.getMoonRST().getRise();
        // A null or 0.0 rise time counts as no moonrise, in line with the "-" that hoursToString
        // shows for those values.
        return moonRise != null && moonRise != 0.0;
    }

    public Double getMoonRise() {
        return sl.getMoonRST().getRise();
    }

    public String getMoonRiseText() {
        return hoursToString(sl.getMoonRST().getRise());
    }

    public boolean hasMoonSet() {
        Double moonSet = sl.getMoonRST().getSet();
        return moonSet != null && moonSet != 0.0;
    }

    public Double getMoonSet() {
        return sl.getMoonRST().getSet();
    }

    public String getMoonSetText() {
        return hoursToString(sl.getMoonRST().getSet());
    }

    public String getMoonIlluminationText() {
        // Rounds to a whole number and appends a percent sign; for example, 87.6 gives "88 %".
        return String.format("%.0f %%", getMoonIllumination());
    }

    public double getMoonIllumination() {
        return sl.getMoonPhase().getIllumination();
    }

    public String getNextFullmoonDateText() {
        // Uses the long date style of the default locale.
        return DateFormat.getDateInstance(DateFormat.LONG).format(cal_next_full_moon.getTime());
    }

    /**
     * Maps a phase id to its string resource; 0 means no match.
     */
    private int getMoonPhaseStringId(int phaseId) {
        if (phaseId == MoonPhase.PHASE_NEW) return R.string.moon_phase_new;
        if (phaseId == MoonPhase.PHASE_FULL) return R.string.moon_phase_full;
        if (phaseId == MoonPhase.PHASE_1STQUARTER) return R.string.moon_phase_1stquarter;
        if (phaseId == MoonPhase.PHASE_LASTQUARTER) return R.string.moon_phase_lastquarter;
        if (phaseId == MoonPhase.PHASE_WAXING_CRESCENT) return R.string.moon_phase_waxing_crescent;
        if (phaseId == MoonPhase.PHASE_WANING_CRESCENT) return R.string.moon_phase_waning_crescent;
        if (phaseId == MoonPhase.PHASE_WAXING_GIBBOUS) return R.string.moon_phase_waxing_gibbous;
        if (phaseId == MoonPhase.PHASE_WANING_GIBBOUS) return R.string.moon_phase_waning_gibbous;
        return 0;
    }

    /**
     * Splits decimal hours into hour, minute and second on today's date. Example: 6.75 gives h1 6,
     * m1 45.0, m2 45 and s 0, so 06:45:00. The deprecated Date setters work in the default time
     * zone.
     */
    public static Date hoursToTime(double hours) {
        double h1 = Math.floor(hours);
        double m1 = 60.0 * hours - 60.0 * h1;
        double m2 = Math.floor(m1);
        double s = ((60.0 * m1) - (60.0 * m2));

        Date d = new Date();
        d.setHours((int) h1);
        d.setMinutes((int) m2);
        d.setSeconds((int) s);

        return d;
    }

    public static String hoursToString(Double dTime) {
        // Null or 0.0 yields "-"; any other value is shown in the locale's short time format.
        if (dTime == null || dTime == 0.0) return "-";
        Date dtTime = hoursToTime(dTime);
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(dtTime);
    }
}
