// Stand-in for the Dark Sky Android client library (com.johnhiott.darkskyandroidlib): that library
// is not served by any registry here, so this holds only the members the app calls.
package com.johnhiott.darkskyandroidlib.models;

import java.util.List;

/**
 * A run of data points with a text summary (the Dark Sky hourly and daily blocks).
 */
public class DataBlock {

    private String summary;
    private List<DataPoint> data;

    public String getSummary() {
        return summary;
    }

    public List<DataPoint> getData() {
        return data;
    }
}
