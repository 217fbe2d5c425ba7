package com.talleno.sdk.utils;

import android.app.Application;
import android.content.Context;

import com.talleno.sdk.common.base.SdkInfo;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

public class XgUtils {

    /**
     * 聚合配置文件，位于 assets 下
     */
    private static final String UNION_SDK_CONFIG = "xg_union_config.json";
    private static final String SP_DEVICE_CONFIG = "xigua_device_config";
    private static final String KEY_DEVICE_ID = "deviceId";

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * 读取聚合配置参数，没有该参数时返回空字符串
     */
    public static String getUnionSdkConfigParams(Context context, String key) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(UNION_SDK_CONFIG)));
            String config = source.readUtf8();
            source.close();
            return new JSONObject(config).optString(key);
        } catch (Exception e) {
            XgLog.e("getUnionSdkConfigParams " + key + " : " + e);
            return "";
        }
    }

    public static String getSpfStringParams(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSpfStringParams(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getSpfXiguaDeviceConfig() {
        return getSpfStringParams(sApp, SP_DEVICE_CONFIG, KEY_DEVICE_ID);
    }

    public static void setSpfXiguaDeviceConfig(String deviceId) {
        setSpfStringParams(sApp, SP_DEVICE_CONFIG, KEY_DEVICE_ID, deviceId);
    }

    public static String getAdvertisingLogo() {
        return SdkInfo.getAdvertisingLogo();
    }
}
