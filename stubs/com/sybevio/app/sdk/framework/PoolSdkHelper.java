package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): 
 * whether the plug-in has been inited.
 */
public class PoolSdkHelper {

    public static boolean hasInit;
}
