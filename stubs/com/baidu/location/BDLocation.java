package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location result: the position of an Android Location; the address
 * parts are empty, since no address service stands behind it.
 */
public class BDLocation {

    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * Empty here; Baidu's client fills addresses when requested.
     */
    public String getAddrStr() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}
