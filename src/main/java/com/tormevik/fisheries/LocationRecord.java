/*
 * Pairs a name with an Android Location and exposes its latitude, longitude and altitude.
 */
package com.tormevik.fisheries;

import android.location.Location;

public class LocationRecord {
    private String name;
    private Location location;

    /**
     * The default record has provider gps, latitude 17.50, longitude 78.50 and altitude 500
     * metres.
     */
    public LocationRecord() {
        this.name = "Location1";
        this.location = new Location("gps");
        this.location.setLatitude(17.50);
        this.location.setLongitude(78.50);
        this.location.setAltitude(500);
    }

    public LocationRecord(String name, Location location) {
        super();

        this.name = name;
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }
}
