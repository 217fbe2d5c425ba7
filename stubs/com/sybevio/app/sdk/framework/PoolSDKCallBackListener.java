package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the host's general callback.
 */
public interface PoolSDKCallBackListener {

    void poolSdkCallBack(int code, String msg);
}
