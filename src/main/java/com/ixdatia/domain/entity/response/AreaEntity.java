package com.ixdatia.domain.entity.response;

import java.util.List;

/**
 * The area of a rule: one or more polygon rings of points.
 */
public class AreaEntity {
    private List<Polygons[]> polygons;

    public List<Polygons[]> getPolygons() {
        return polygons;
    }

    public static class Polygons {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
