package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): 
 * creates an order with a new query id, or fails for an empty amount.
 */
public class PoolPayCreateOrder {

    private static final AtomicLong sSequence = new AtomicLong();

    private final PoolPayInfo payInfo;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String sdkUserId, String createOrderUrl) {
        this.payInfo = payInfo;
    }

    public void createOrder(Activity activity, PoolPayOrderListener listener) {
        if (TextUtils.isEmpty(payInfo.getAmount())) {
            listener.onCreateOrderFailed("金额不能为空");
            return;
        }
        listener.onCreateOrderSuccess(new PoolPayOrderInfo(
                "pool" + System.currentTimeMillis() + sSequence.incrementAndGet()));
    }
}
