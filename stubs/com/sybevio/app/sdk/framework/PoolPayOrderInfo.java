package com.sybevio.app.sdk.framework;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): 
 * an order the host created.
 */
public class PoolPayOrderInfo {

    private final String queryId;

    PoolPayOrderInfo(String queryId) {
        this.queryId = queryId;
    }

    public String getQueryId() {
        return queryId;
    }
}
