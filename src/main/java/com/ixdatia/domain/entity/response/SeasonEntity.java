package com.ixdatia.domain.entity.response;

/**
 * A hunting season, e.g. "2018/2019", with its bounds in the backend's date format.
 */
public class SeasonEntity {
    private String name;
    private String fromDate;
    private String tillDate;

    public String getName() {
        return name;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getTillDate() {
        return tillDate;
    }
}
