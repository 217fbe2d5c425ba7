package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the GDT ad-tracking service: it only logs what it is given (tag "GDTAction").
 */
public class GDTAction {

    /**
     * Only logged here; GDT's SDK reports these remotely.
     */
    private static final String TAG = "GDTAction";

    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i(TAG, "init " + actionSetId);
    }

    public static void logAction(String action) {
        Log.i(TAG, action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, action + " " + params);
    }
}
