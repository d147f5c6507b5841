package com.ixdatia.domain.entity.request;

/**
 * Parameters of a rules request. The season is filled in by GetRulesUseCase.
 */
public class RulesRequest {

    private double lat;
    private double lng;
    private String country;
    private int platform;
    private String season;

    public RulesRequest(double lat, double lng, String country, int platform, String season) {
        this.lat = lat;
        this.lng = lng;
        this.country = country;
        this.platform = platform;
        this.season = season;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getCountry() {
        return country;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * The settings model starts at 0,0, which means no position has been chosen yet.
     */
    public boolean isReady() {
        return lat != 0.0 || lng != 0.0;
    }
}
