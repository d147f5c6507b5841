package com.ixdatia.hunttable.common.model.solunarlib;

/**
 * Sun and moon data for one day and place, as computed by SolunarFacade.
 */
public class Solunar {
    private final RiseSetTransit solRST;
    private final RiseSetTransit moonRST;
    private final MoonPhase moonPhase;
    private final UnderFoot moonUnderFoot;

    Solunar(RiseSetTransit solRST, RiseSetTransit moonRST, MoonPhase moonPhase, UnderFoot moonUnderFoot) {
        this.solRST = solRST;
        this.moonRST = moonRST;
        this.moonPhase = moonPhase;
        this.moonUnderFoot = moonUnderFoot;
    }

    /**
     * Sunrise and sunset, when the sun's upper limb touches the horizon with refraction (altitude
     * -0.833 degrees).
     */
    public RiseSetTransit getSolRST() {
        return solRST;
    }

    /**
     * Moonrise and moonset, when the moon's upper limb touches the horizon as seen from the
     * surface with refraction (geocentric altitude +0.125 degrees).
     */
    public RiseSetTransit getMoonRST() {
        return moonRST;
    }

    public MoonPhase getMoonPhase() {
        return moonPhase;
    }

    /**
     * The moon's lower transit (hour angle 180 degrees) on that day. When there is none, the flag
     * is false and the time 0.
     */
    public UnderFoot getMoonUnderFoot() {
        return moonUnderFoot;
    }
}
