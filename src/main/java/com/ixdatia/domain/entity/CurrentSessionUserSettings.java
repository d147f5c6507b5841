package com.ixdatia.domain.entity;

/**
 * The user's session settings, stored as JSON by the session repository.
 */
public class CurrentSessionUserSettings {

    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitute(double longitude) {
        this.longitude = longitude;
    }
}
