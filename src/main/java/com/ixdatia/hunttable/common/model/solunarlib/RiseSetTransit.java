package com.ixdatia.hunttable.common.model.solunarlib;

/**
 * Rise and set of one body on one day, in local decimal hours of that day (the time zone of the
 * Calendar the day was asked for, with the offset in force at the event); 6.75 means 6:45. An
 * event that does not happen on that day is 0.
 */
public class RiseSetTransit {
    private final double rise;
    private final double set;

    RiseSetTransit(double rise, double set) {
        this.rise = rise;
        this.set = set;
    }

    public double getRise() {
        return rise;
    }

    public double getSet() {
        return set;
    }
}
