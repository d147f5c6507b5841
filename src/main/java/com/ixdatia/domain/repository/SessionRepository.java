package com.ixdatia.domain.repository;

import com.ixdatia.domain.entity.CurrentSessionUserSettings;

public interface SessionRepository {

    /**
     * Coordinates are passed latitude first, then longitude.
     */
    void updateCurrentLocation(double c_lat, double c_long);

    void saveSessionUserSettings(CurrentSessionUserSettings currentSessionUserSettings);

    CurrentSessionUserSettings getSessionUserSettings();

}
