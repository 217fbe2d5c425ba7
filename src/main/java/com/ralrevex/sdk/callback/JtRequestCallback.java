/*
 * Receives one server reply: either the data object, or a code and a message.
 */
package com.ralrevex.sdk.callback;

/**
 * JT 服务器请求结果，在主线程回调
 */
public interface JtRequestCallback {

    void onSuccess(Object info);

    void onFailure(int retCode, String retMsg);
}
