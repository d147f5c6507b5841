/*
 * Declares storage for session state: the current coordinates, and a CurrentSessionUserSettings
 * object that can be saved and read back.
 */
package com.ixdatia.domain.repository;

import com.ixdatia.domain.entity.CurrentSessionUserSettings;

public interface SessionRepository {

    void updateCurrentLocation(double latitude, double longitude);

    void saveSessionUserSettings(CurrentSessionUserSettings currentSessionUserSettings);

    CurrentSessionUserSettings getSessionUserSettings();

}
