/*
 * Helpers for the saved login pair in the jt_login_info preferences and for short toast tips.
 */
package com.ralrevex.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class JtUtil {

    private static final String SP_LOGIN_INFO = "jt_login_info";

    /**
     * @param key "account" 或 "password"
     */
    public static String getSpLoginInfo(Context context, String key) {
        // Missing keys read as "", which JtSdk.login treats as no saved account.
        return context.getSharedPreferences(SP_LOGIN_INFO, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSpLoginInfo(Context context, String account, String password) {
        // Both values are written together; apply updates memory at once and writes to disk in the
        // background.
        context.getSharedPreferences(SP_LOGIN_INFO, Context.MODE_PRIVATE).edit()
                .putString("account", account).putString("password", password).apply();
    }

    public static void showTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
