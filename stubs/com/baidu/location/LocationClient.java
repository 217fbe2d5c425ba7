package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * Stand-in for the Baidu location client: start() hands the listener the device's last known
 * position from Android's LocationManager, where there is one.
 */
public class LocationClient {

    private final Context context;
    private BDAbstractLocationListener listener;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored in this stub, whereas Baidu's client applies it to its location
     * requests.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        Log.i("LocationClient", "start");
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    listener.onReceiveLocation(new BDLocation(location));
                    return;
                }
            }
        } catch (SecurityException e) {
            Log.w("LocationClient", "no location permission");
        }
    }
}
