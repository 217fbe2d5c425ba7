/*
 * Reads the game's package name, display label and version name through the application context
 * that XgUtils.getApp returns.
 */
package com.talleno.sdk.common.base;

import android.content.pm.PackageManager;

import com.talleno.sdk.utils.XgUtils;

/**
 * 游戏包信息
 */
public class AppInfo {

    public static String getPackageName() {
        return XgUtils.getApp().getPackageName();
    }

    public static String getAppName() {
        // loadLabel returns a CharSequence, which String.valueOf turns into a String.
        return String.valueOf(XgUtils.getApp().getApplicationInfo()
                .loadLabel(XgUtils.getApp().getPackageManager()));
    }

    public static String getAppVersionName() {
        try {
            return XgUtils.getApp().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing package info yields "" instead of an exception.
            return "";
        }
    }
}
