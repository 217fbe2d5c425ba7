package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the host's pay listener.
 */
public interface PoolPayListener {

    void onPaySuccess(String msg);

    void onPayFailed(String custom, String msg);
}
