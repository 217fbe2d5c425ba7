package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the host's exit-dialog listener.
 */
public interface PoolExitDialogListener {

    void onDialogResult(int code, String msg);
}
