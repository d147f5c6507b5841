package com.ixdatia.hunttable.events;

/**
 * A date chosen in the date picker. The month is zero-based, as the picker gives it.
 */
public class OnDateSelectedEvent {
    private final int year;
    private final int month;
    private final int day;

    public OnDateSelectedEvent(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
