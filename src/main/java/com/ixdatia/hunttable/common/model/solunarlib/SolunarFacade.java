package com.ixdatia.hunttable.common.model.solunarlib;

import java.util.Calendar;

/**
 * Computes sun and moon data for a day and place. Positions use low-precision published series:
 * the sun from the Astronomical Almanac's low-precision formula (about 0.01 degrees), the moon
 * from the main terms of the lunar theory in Meeus, "Astronomical Algorithms", chapter 47 (a few
 * hundredths of a degree). Rise and set times come out within a minute of an almanac at middle
 * latitudes; near the polar circles, where the body skims the horizon, errors grow.
 */
public class SolunarFacade {
    private static final double DEG = Math.PI / 180.0;
    private static final double J2000 = 2451545.0;
    private static final long HOUR_MILLIS = 3600000L;
    /** Altitude sampling step; a body above the horizon for less than this may be missed. */
    private static final long STEP_MILLIS = 600000L;
    /** Sun's upper limb on the horizon with standard refraction. */
    private static final double SUN_ALTITUDE = -0.833;
    /** Moon's upper limb on the horizon with refraction and mean parallax, geocentric. */
    private static final double MOON_ALTITUDE = 0.125;
    /** Mean daily motion of the moon away from the sun, in degrees. */
    private static final double MEAN_ELONGATION_RATE = 360.0 / 29.530589;

    /** Dynamical minus universal time in days (69 s, its value in the 2020s). */
    private static final double DELTA_T = 69.0 / 86400.0;

    private static final int SUN = 0;
    private static final int MOON = 1;

    /** Meeus table 47.A, main terms: multiples of D, M, M', F; longitude (1e-6 deg); distance (m). */
    private static final int[][] MOON_LON_DIST = {
        {0, 0, 1, 0, 6288774, -20905355},
        {2, 0, -1, 0, 1274027, -3699111},
        {2, 0, 0, 0, 658314, -2955968},
        {0, 0, 2, 0, 213618, -569925},
        {0, 1, 0, 0, -185116, 48888},
        {0, 0, 0, 2, -114332, -3149},
        {2, 0, -2, 0, 58793, 246158},
        {2, -1, -1, 0, 57066, -152138},
        {2, 0, 1, 0, 53322, -170733},
        {2, -1, 0, 0, 45758, -204586},
        {0, 1, -1, 0, -40923, -129620},
        {1, 0, 0, 0, -34720, 108743},
        {0, 1, 1, 0, -30383, 104755},
        {2, 0, 0, -2, 15327, 10321},
        {0, 0, 1, 2, -12528, 0},
        {0, 0, 1, -2, 10980, 79661},
        {4, 0, -1, 0, 10675, -34782},
        {0, 0, 3, 0, 10034, -23210},
        {4, 0, -2, 0, 8548, -21636},
        {2, 1, -1, 0, -7888, 24208},
        {2, 1, 0, 0, -6766, 30824},
        {1, 0, -1, 0, -5163, -8379},
        {1, 1, 0, 0, 4987, -16675},
        {2, -1, 1, 0, 4036, -12831},
        {2, 0, 2, 0, 3994, -10445},
        {4, 0, 0, 0, 3861, -11650},
        {2, 0, -3, 0, 3665, 14403},
        {0, 1, -2, 0, -2689, -7003},
        {2, 0, -1, 2, -2602, 0},
        {2, -1, -2, 0, 2390, 10056},
        {1, 0, 1, 0, -2348, 6322},
        {2, -2, 0, 0, 2236, -9884},
    };

    /** Meeus table 47.B, main terms: multiples of D, M, M', F; latitude (1e-6 deg). */
    private static final int[][] MOON_LAT = {
        {0, 0, 0, 1, 5128122},
        {0, 0, 1, 1, 280602},
        {0, 0, 1, -1, 277693},
        {2, 0, 0, -1, 173237},
        {2, 0, -1, 1, 55413},
        {2, 0, -1, -1, 46271},
        {2, 0, 0, 1, 32573},
        {0, 0, 2, 1, 17198},
        {2, 0, 1, -1, 9266},
        {0, 0, 2, -1, 8822},
        {2, -1, 0, -1, 8216},
        {2, 0, -2, -1, 4324},
        {2, 0, 1, 1, 4200},
        {2, 1, 0, -1, -3359},
        {2, -1, -1, 1, 2463},
        {2, -1, 0, 1, 2211},
        {2, -1, -1, -1, 2065},
    };

    private static SolunarFacade instance;

    private SolunarFacade() {
    }

    public static synchronized SolunarFacade getInstance() {
        if (instance == null) {
            instance = new SolunarFacade();
        }
        return instance;
    }

    /**
     * Computes the data for the calendar day of date (in date's time zone) at the given latitude
     * and longitude (degrees, north and east positive). The time of day in date is ignored; the
     * moon phase is taken at local noon.
     */
    public Solunar getForDate(Calendar date, double latitude, double longitude) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 12);
        long noon = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.add(Calendar.DAY_OF_MONTH, 1);
        long end = day.getTimeInMillis();

        RiseSetTransit sun = riseSet(SUN, SUN_ALTITUDE, start, end, latitude, longitude, date);
        RiseSetTransit moon = riseSet(MOON, MOON_ALTITUDE, start, end, latitude, longitude, date);

        UnderFoot underFoot = new UnderFoot();
        double lowerTransit = lowerTransit(start, end, longitude);
        underFoot.setUnderFoot(!Double.isNaN(lowerTransit));
        underFoot.setUnderfootTime(Double.isNaN(lowerTransit) ? 0.0 : localHours(date, lowerTransit));

        return new Solunar(sun, moon, moonPhase(start, noon, end), underFoot);
    }

    /**
     * Finds the first rise and the first set within [start, end) by sampling the altitude every
     * ten minutes and bisecting each crossing of the given altitude.
     */
    private static RiseSetTransit riseSet(int body, double altitude, long start, long end,
                                          double latitude, double longitude, Calendar zone) {
        double rise = Double.NaN;
        double set = Double.NaN;
        long t0 = start;
        double f0 = altitude(body, t0, latitude, longitude) - altitude;
        while (t0 < end && (Double.isNaN(rise) || Double.isNaN(set))) {
            long t1 = Math.min(t0 + STEP_MILLIS, end);
            double f1 = altitude(body, t1, latitude, longitude) - altitude;
            if (Double.isNaN(rise) && f0 < 0 && f1 >= 0) {
                rise = bisect(body, altitude, t0, t1, latitude, longitude);
            } else if (Double.isNaN(set) && f0 >= 0 && f1 < 0) {
                set = bisect(body, altitude, t0, t1, latitude, longitude);
            }
            t0 = t1;
            f0 = f1;
        }
        // An event at end itself belongs to the next day.
        return new RiseSetTransit(
            Double.isNaN(rise) || rise >= end ? 0.0 : localHours(zone, rise),
            Double.isNaN(set) || set >= end ? 0.0 : localHours(zone, set));
    }

    /** Narrows a sign change of altitude minus the threshold between t0 and t1 to about 0.01 s. */
    private static double bisect(int body, double altitude, double t0, double t1,
                                 double latitude, double longitude) {
        double f0 = altitude(body, t0, latitude, longitude) - altitude;
        for (int i = 0; i < 16; i++) {
            double tm = (t0 + t1) / 2.0;
            double fm = altitude(body, tm, latitude, longitude) - altitude;
            if ((fm < 0) == (f0 < 0)) {
                t0 = tm;
                f0 = fm;
            } else {
                t1 = tm;
            }
        }
        return (t0 + t1) / 2.0;
    }

    /** The instant within [start, end) when the moon's hour angle passes 180 degrees, or NaN. */
    private static double lowerTransit(long start, long end, double longitude) {
        long t0 = start;
        double f0 = lowerHourAngle(t0, longitude);
        while (t0 < end) {
            long t1 = Math.min(t0 + HOUR_MILLIS, end);
            double f1 = lowerHourAngle(t1, longitude);
            // The hour angle grows about 14.5 degrees an hour; a jump from +180 to -180 is the
            // upper transit side and is skipped by requiring a rise through zero.
            if (f0 < 0 && f1 >= 0) {
                double a = t0;
                double b = t1;
                for (int i = 0; i < 16; i++) {
                    double m = (a + b) / 2.0;
                    if (lowerHourAngle(m, longitude) < 0) {
                        a = m;
                    } else {
                        b = m;
                    }
                }
                double t = (a + b) / 2.0;
                return t < end ? t : Double.NaN;
            }
            t0 = t1;
            f0 = f1;
        }
        return Double.NaN;
    }

    /** The moon's hour angle minus 180 degrees, in -180 to 180. */
    private static double lowerHourAngle(double millis, double longitude) {
        double jd = julianDay(millis);
        double[] equatorial = moonEquatorial(jd);
        return signed(siderealTime(jd) + longitude - equatorial[0] - 180.0);
    }

    private static MoonPhase moonPhase(long start, long noon, long end) {
        double jdStart = julianDay(start);
        double jdNoon = julianDay(noon);
        double jdEnd = julianDay(end);

        // The elongation grows steadily by 10 to 15 degrees a day, so a quarter instant falls
        // within the day exactly when its angle lies between the values at the two midnights.
        double e0 = elongation(jdStart);
        double span = normalize(elongation(jdEnd) - e0);
        int[] principal = {MoonPhase.PHASE_NEW, MoonPhase.PHASE_1STQUARTER, MoonPhase.PHASE_FULL,
            MoonPhase.PHASE_LASTQUARTER};
        int[] between = {MoonPhase.PHASE_WAXING_CRESCENT, MoonPhase.PHASE_WAXING_GIBBOUS,
            MoonPhase.PHASE_WANING_GIBBOUS, MoonPhase.PHASE_WANING_CRESCENT};

        double eNoon = elongation(jdNoon);
        int phaseId = between[Math.min(3, (int) (eNoon / 90.0))];
        for (int q = 0; q < 4; q++) {
            if (normalize(q * 90.0 - e0) < span) {
                phaseId = principal[q];
            }
        }

        // Age: step back to the instant the elongation was zero.
        double jdNew = jdNoon - eNoon / MEAN_ELONGATION_RATE;
        for (int i = 0; i < 8; i++) {
            jdNew -= signed(elongation(jdNew)) / MEAN_ELONGATION_RATE;
        }

        // Illuminated fraction from the sun-moon-earth angle (Meeus chapter 48).
        double[] moon = moonEcliptic(jdNoon);
        double[] sun = sunEcliptic(jdNoon);
        double cosElong = Math.cos(moon[1] * DEG) * Math.cos((moon[0] - sun[0]) * DEG);
        double elong = Math.acos(cosElong);
        double sunKm = sun[1] * 149597870.7;
        double i = Math.atan2(sunKm * Math.sin(elong), moon[2] - sunKm * cosElong);
        double illumination = 100.0 * (1.0 + Math.cos(i)) / 2.0;

        return new MoonPhase(jdNoon - jdNew, eNoon, illumination, phaseId);
    }

    /** Moon's ecliptic longitude minus the sun's, 0 to 360 degrees. */
    private static double elongation(double jd) {
        return normalize(moonEcliptic(jd)[0] - sunEcliptic(jd)[0]);
    }

    /** Altitude in degrees of the body's centre, geocentric, at the given instant. */
    private static double altitude(int body, double millis, double latitude, double longitude) {
        double jd = julianDay(millis);
        double[] equatorial = body == SUN ? sunEquatorial(jd) : moonEquatorial(jd);
        double hourAngle = (siderealTime(jd) + longitude - equatorial[0]) * DEG;
        double dec = equatorial[1] * DEG;
        double lat = latitude * DEG;
        double sinAlt = Math.sin(lat) * Math.sin(dec) + Math.cos(lat) * Math.cos(dec) * Math.cos(hourAngle);
        return Math.asin(sinAlt) / DEG;
    }

    /** Sun's apparent ecliptic longitude (degrees) and distance (AU), Astronomical Almanac. */
    private static double[] sunEcliptic(double jd) {
        double n = jd - J2000;
        double l = 280.460 + 0.9856474 * n;
        double g = (357.528 + 0.9856003 * n) * DEG;
        double lon = l + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
        double r = 1.00014 - 0.01671 * Math.cos(g) - 0.00014 * Math.cos(2 * g);
        return new double[] {normalize(lon), r};
    }

    /** Sun's right ascension and declination in degrees. */
    private static double[] sunEquatorial(double jd) {
        double lon = sunEcliptic(jd)[0];
        return toEquatorial(lon, 0.0, obliquity(jd));
    }

    /**
     * Moon's geocentric ecliptic longitude and latitude (degrees, mean equinox of date) and
     * distance (km), Meeus chapter 47 truncated.
     */
    private static double[] moonEcliptic(double jd) {
        double t = (jd + DELTA_T - J2000) / 36525.0;
        double lp = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t + t * t * t / 538841.0;
        double d = 297.8501921 + 445267.1114034 * t - 0.0018819 * t * t + t * t * t / 545868.0;
        double m = 357.5291092 + 35999.0502909 * t - 0.0001536 * t * t;
        double mp = 134.9633964 + 477198.8675055 * t + 0.0087414 * t * t + t * t * t / 69699.0;
        double f = 93.2720950 + 483202.0175233 * t - 0.0036539 * t * t - t * t * t / 3526000.0;
        double a1 = 119.75 + 131.849 * t;
        double a2 = 53.09 + 479264.290 * t;
        double a3 = 313.45 + 481266.484 * t;
        double e = 1.0 - 0.002516 * t - 0.0000074 * t * t;

        double sumL = 0;
        double sumR = 0;
        for (int[] row : MOON_LON_DIST) {
            double arg = (row[0] * d + row[1] * m + row[2] * mp + row[3] * f) * DEG;
            double ef = Math.pow(e, Math.abs(row[1]));
            sumL += row[4] * ef * Math.sin(arg);
            sumR += row[5] * ef * Math.cos(arg);
        }
        double sumB = 0;
        for (int[] row : MOON_LAT) {
            double arg = (row[0] * d + row[1] * m + row[2] * mp + row[3] * f) * DEG;
            sumB += row[4] * Math.pow(e, Math.abs(row[1])) * Math.sin(arg);
        }
        sumL += 3958 * Math.sin(a1 * DEG) + 1962 * Math.sin((lp - f) * DEG) + 318 * Math.sin(a2 * DEG);
        sumB += -2235 * Math.sin(lp * DEG) + 382 * Math.sin(a3 * DEG)
            + 175 * Math.sin((a1 - f) * DEG) + 175 * Math.sin((a1 + f) * DEG)
            + 127 * Math.sin((lp - mp) * DEG) - 115 * Math.sin((lp + mp) * DEG);

        return new double[] {normalize(lp + sumL / 1e6), sumB / 1e6, 385000.56 + sumR / 1000.0};
    }

    /** Moon's right ascension and declination in degrees. */
    private static double[] moonEquatorial(double jd) {
        double[] ecliptic = moonEcliptic(jd);
        return toEquatorial(ecliptic[0], ecliptic[1], obliquity(jd));
    }

    private static double obliquity(double jd) {
        return 23.4392911 - 0.0130042 * (jd - J2000) / 36525.0;
    }

    private static double[] toEquatorial(double lon, double lat, double obliquity) {
        double l = lon * DEG;
        double b = lat * DEG;
        double eps = obliquity * DEG;
        double ra = Math.atan2(Math.sin(l) * Math.cos(eps) - Math.tan(b) * Math.sin(eps), Math.cos(l));
        double dec = Math.asin(Math.sin(b) * Math.cos(eps) + Math.cos(b) * Math.sin(eps) * Math.sin(l));
        return new double[] {normalize(ra / DEG), dec / DEG};
    }

    /** Greenwich mean sidereal time in degrees (Meeus 12.4). */
    private static double siderealTime(double jd) {
        double t = (jd - J2000) / 36525.0;
        return normalize(280.46061837 + 360.98564736629 * (jd - J2000)
            + 0.000387933 * t * t - t * t * t / 38710000.0);
    }

    private static double julianDay(double millis) {
        return millis / 86400000.0 + 2440587.5;
    }

    /** Wall-clock hours of the instant in the calendar's time zone. */
    private static double localHours(Calendar zone, double millis) {
        Calendar c = (Calendar) zone.clone();
        c.setTimeInMillis(Math.round(millis));
        return c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0
            + (c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND) / 1000.0) / 3600.0;
    }

    /** Angle in 0 to 360. */
    private static double normalize(double degrees) {
        double a = degrees % 360.0;
        return a < 0 ? a + 360.0 : a;
    }

    /** Angle in -180 to 180. */
    private static double signed(double degrees) {
        double a = normalize(degrees);
        return a >= 180.0 ? a - 360.0 : a;
    }
}
