/*
 * Gathers device facts from Build, the connectivity service, system settings and the telephony
 * service through the XgUtils application context. The lookups that can fail return a fallback
 * instead of null. getImei falls back to customDeviceId, which creates a random id once and stores
 * it.
 */
package com.talleno.sdk.common.base;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talleno.sdk.utils.PermissionUtils;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemName() {
        return "Android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 网络类型名称，如 WIFI、MOBILE；无网络时为空
     */
    public static String getsNetWorkType() {
        ConnectivityManager cm = (ConnectivityManager) XgUtils.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give "".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * Android ID，取不到时为 "unknown"
     */
    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(XgUtils.getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "unknown" : androidId;
    }

    /**
     * IMEI，需要电话权限；取不到时用自定义设备id
     */
    public static String getImei() {
        String imei = null;
        // Without READ_PHONE_STATE the telephony lookup is skipped and imei stays null.
        if (PermissionUtils.getInstance().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager tm = (TelephonyManager) XgUtils.getApp()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
                // Errors from the telephony lookup are logged and treated like a missing IMEI.
                XgLog.e("getImei : " + e);
            }
        }
        return TextUtils.isEmpty(imei) ? customDeviceId() : imei;
    }

    /**
     * 生成的设备id，保存在 SP 中，同一设备每次启动取到同一个id
     */
    public static String customDeviceId() {
        String deviceId = XgUtils.getSpfXiguaDeviceConfig();
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID with its four dashes removed, so its 36 characters become 32 hex
            // digits.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            // Saved before returning, so later calls read this value instead of creating a new
            // one.
            XgUtils.setSpfXiguaDeviceConfig(deviceId);
        }
        return deviceId;
    }
}
