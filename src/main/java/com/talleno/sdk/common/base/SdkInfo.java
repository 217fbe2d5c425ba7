/*
 * The values come from two places with different lifetimes. appId and appKey sit in static fields
 * until their setters run, while the four config getters read the union config anew on every call
 * and cache nothing.
 */
package com.talleno.sdk.common.base;

import com.talleno.sdk.utils.XgUtils;

/**
 * SDK 信息：appId、appKey 由 XgSdk.init 传入，其余取自聚合配置文件
 */
public class SdkInfo {

    private static final String SDK_VERSION = "1.0.0";

    /**
     * Boxed Long, null until setAppId is called.
     */
    private static Long sAppId;
    private static String sAppKey;

    public static Long getAppId() {
        return sAppId;
    }

    public static void setAppId(Long appId) {
        sAppId = appId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static String getChannelNo() {
        return XgUtils.getUnionSdkConfigParams(XgUtils.getApp(), "channelNo");
    }

    public static String getAdvertisingLogo() {
        return XgUtils.getUnionSdkConfigParams(XgUtils.getApp(), "advertisingLogo");
    }

    public static String getPackageId() {
        return XgUtils.getUnionSdkConfigParams(XgUtils.getApp(), "packageId");
    }

    public static String getGameCode() {
        return XgUtils.getUnionSdkConfigParams(XgUtils.getApp(), "gameCode");
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
