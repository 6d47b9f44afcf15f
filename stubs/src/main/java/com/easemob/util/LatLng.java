/*
 * Stand-in for com.easemob.util.LatLng of the Easemob chat SDK, which no registry serves: a
 * latitude/longitude pair.
 */
package com.easemob.util;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
