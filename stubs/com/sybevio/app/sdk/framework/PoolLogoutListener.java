package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the host's logout listener.
 */
public interface PoolLogoutListener {

    void onLogoutSuccess();
}
