/*
 * Singleton that starts the Baidu location client and caches the latest fix in static strings
 * exposed by static getters. On the first call, getLocationByBaidu builds the client with address
 * lookup enabled and registers the listener. It then calls start on every call. Fixes arrive
 * asynchronously through the listener, so the getters return "" until the first callback, and each
 * later callback overwrites all eight values one after another.
 */
package com.talleno.sdk.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {

    private LocationUtil() {

    }

    public static LocationUtil getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * A single listener instance; it is registered only once because the client is created only
     * once.
     */
    private final MyLocationListener myListener = new MyLocationListener();
    private LocationClient locationClient;

    public void getLocationByBaidu() {
        // The client is created and configured only on the first call; later calls reuse it.
        if (locationClient == null) {
            locationClient = new LocationClient(XgUtils.getApp());
            locationClient.registerLocationListener(myListener);
            LocationClientOption locationOption = new LocationClientOption();
            // Requests address details so the text fields can be filled, not only coordinates.
            locationOption.setIsNeedAddress(true);
            locationClient.setLocOption(locationOption);
        }
        // Called on every invocation, including when the client already exists.
        locationClient.start();
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Writes the static caches even though this is an inner class. Coordinates become strings
         * through concatenation, so a latitude of 39.9 is stored as "39.9".
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            sAddr = location.getAddrStr();
            sCountry = location.getCountry();
            sProvince = location.getProvince();
            sCity = location.getCity();
            sDistrict = location.getDistrict();
            sStreet = location.getStreet();
            sLatitude = location.getLatitude() + "";
            sLongitude = location.getLongitude() + "";
            XgLog.d("location = " + sAddr);
        }
    }

    /**
     * Holder idiom: the singleton is created on the first getInstance call, under JVM
     * class-initialization locking.
     */
    private static class SingletonHolder {
        private static final LocationUtil sInstance = new LocationUtil();
    }

    /**
     * Every cached field starts as "", so a getter called before any fix returns an empty string
     * rather than null.
     */
    private static String sCountry = "";
    private static String sProvince = "";
    private static String sCity = "";
    private static String sDistrict = "";
    private static String sStreet = "";
    private static String sAddr = "";
    private static String sLatitude = "";
    private static String sLongitude = "";

    public static String getCountry() {
        return sCountry;
    }

    public static String getProvince() {
        return sProvince;
    }

    public static String getCity() {
        return sCity;
    }

    public static String getDistrict() {
        return sDistrict;
    }

    public static String getStreet() {
        return sStreet;
    }

    public static String getAddr() {
        return sAddr;
    }

    public static String getLatitude() {
        return sLatitude;
    }

    public static String getLongitude() {
        return sLongitude;
    }

}
