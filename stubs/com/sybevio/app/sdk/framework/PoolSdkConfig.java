package com.sybevio.app.sdk.framework;

import java.util.Properties;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): 
 * the plug-in's settings (appId, appKey, ...), which the host sets with setConfigByKey.
 */
public class PoolSdkConfig {

    private static final Properties sConfig = new Properties();

    public static String getConfigByKey(String key) {
        return sConfig.getProperty(key, "");
    }

    public static void setConfigByKey(String key, String value) {
        sConfig.setProperty(key, value);
    }
}
