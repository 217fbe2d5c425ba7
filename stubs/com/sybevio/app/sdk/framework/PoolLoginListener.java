package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the host's login listener.
 */
public interface PoolLoginListener {

    void onLoginSuccess(PoolLoginInfo info);

    void onLoginFailed(String msg);
}
