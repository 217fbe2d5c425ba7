package com.talleno.sdk.utils;

import android.util.Log;

public class XgLog {

    private static final String TAG = "XgSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
