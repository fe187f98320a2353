package com.a261441919.gpn.util.location;

/**
 * A coordinate pair; the constructor takes longitude first.
 */
public class GPS {
    public double lat;
    public double lon;

    /**
     * Arguments are (lon, lat), the reverse of the field order; swapping them silently moves the
     * point.
     */
    public GPS(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }
}
