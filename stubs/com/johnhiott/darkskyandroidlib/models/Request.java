// Stand-in for the Dark Sky Android client library (com.johnhiott.darkskyandroidlib): that library
// is not served by any registry here, so this holds only the members the app calls.
package com.johnhiott.darkskyandroidlib.models;

/**
 * Position, time and formatting options of one forecast request.
 */
public class Request {

    /** Unit system of the answer; the value is sent as the units query parameter. */
    public enum Units {
        SI("si");

        private final String value;

        Units(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Language of the summaries; the value is sent as the lang query parameter. */
    public enum Language {
        ENGLISH("en");

        private final String value;

        Language(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String lat;
    private String lng;
    private String time;
    private Units units;
    private Language language;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Unix time in seconds.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Units getUnits() {
        return units;
    }

    public void setUnits(Units units) {
        this.units = units;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }
}
