package com.ixdatia.hunttable.common.enums;

/**
 * The icon names a forecast point can carry.
 */
public enum WeatherIconEnum {

    CLEAR_DAY("clear-day"),
    CLEAR_NIGHT("clear-night"),
    RAIN("rain"),
    SNOW("snow"),
    SLEET("sleet"),
    WIND("wind"),
    FOG("fog"),
    CLOUDY("cloudy"),
    PARTLY_CLOUDY_DAY("partly-cloudy-day"),
    PARTLY_CLOUDY_NIGHT("partly-cloudy-night"),
    /**
     * Any name not listed above. The forecast service may add names, and the callers switch on the
     * result without a null check, so an unlisted name maps here and the image stays unchanged.
     */
    UNKNOWN(null);

    private final String value;

    WeatherIconEnum(String value) {
        this.value = value;
    }

    /**
     * The constant whose name is value, or UNKNOWN when none is.
     */
    public static WeatherIconEnum getByValue(String value) {
        for (WeatherIconEnum icon : values()) {
            if (icon.value != null && icon.value.equals(value)) {
                return icon;
            }
        }
        return UNKNOWN;
    }
}
