/*
 * Passes the map's current location to the session repository as separate latitude and longitude
 * values; a null LatLng throws NullPointerException when its fields are read.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.domain.repository.SessionRepository;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

public class MapWidgetPresenter extends BasePresenter {

    SessionRepository sessionDataRepository;

    @Inject
    public MapWidgetPresenter(SessionRepository sessionDataRepository) {
        this.sessionDataRepository = sessionDataRepository;
    }

    public void setCurrentLocation(LatLng currentLatLng) {
        sessionDataRepository.updateCurrentLocation(currentLatLng.latitude, currentLatLng.longitude);
    }
}
