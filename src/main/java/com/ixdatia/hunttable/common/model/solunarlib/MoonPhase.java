package com.ixdatia.hunttable.common.model.solunarlib;

/**
 * The moon's phase at local noon of one day. New moon, first quarter, full moon and last quarter
 * are named only on the day in which the exact instant falls; the days in between are crescent or
 * gibbous.
 */
public class MoonPhase {
    public static final int PHASE_NEW = 0;
    public static final int PHASE_WAXING_CRESCENT = 1;
    public static final int PHASE_1STQUARTER = 2;
    public static final int PHASE_WAXING_GIBBOUS = 3;
    public static final int PHASE_FULL = 4;
    public static final int PHASE_WANING_GIBBOUS = 5;
    public static final int PHASE_LASTQUARTER = 6;
    public static final int PHASE_WANING_CRESCENT = 7;

    private final double age;
    private final double phaseAngle;
    private final double illumination;
    private final int phaseId;

    MoonPhase(double age, double phaseAngle, double illumination, int phaseId) {
        this.age = age;
        this.phaseAngle = phaseAngle;
        this.illumination = illumination;
        this.phaseId = phaseId;
    }

    /**
     * Days since the last new moon, from 0 up to about 29.8.
     */
    public double getAge() {
        return age;
    }

    /**
     * The moon's ecliptic longitude minus the sun's, in degrees from 0 to 360: 0 is new moon, 90
     * first quarter, 180 full moon and 270 last quarter.
     */
    public double getPhaseAngle() {
        return phaseAngle;
    }

    /**
     * Illuminated part of the disc in whole percent, 0 to 100, the steps the hunting rating's bands
     * are drawn in.
     */
    public double getIllumination() {
        return Math.round(illumination);
    }

    /**
     * One of the PHASE_ constants.
     */
    public int getPhaseId() {
        return phaseId;
    }
}
