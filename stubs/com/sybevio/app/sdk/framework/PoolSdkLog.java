package com.sybevio.app.sdk.framework;

import android.util.Log;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): 
 * the host's log, tag "PoolSdk".
 */
public class PoolSdkLog {

    private static final String TAG = "PoolSdk";

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}
