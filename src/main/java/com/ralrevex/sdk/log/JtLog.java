/*
 * Writes debug lines to Android's log under the fixed tag JtSdk.
 */
package com.ralrevex.sdk.log;

import android.util.Log;

public class JtLog {

    private static final String TAG = "JtSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
