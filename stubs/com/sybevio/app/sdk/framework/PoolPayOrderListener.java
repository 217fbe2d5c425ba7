package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the answer of PoolPayCreateOrder.
 */
public interface PoolPayOrderListener {

    void onCreateOrderSuccess(PoolPayOrderInfo orderInfo);

    void onCreateOrderFailed(String errorMsg);
}
