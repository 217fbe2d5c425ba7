/*
 * Wraps a game callback for channel payment results. Success is logged and reported to the game as
 * an empty string instead of the channel's data, and failure messages pass through unchanged.
 */
package com.talleno.sdk.server;

import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.utils.XgLog;

class PayResultCallback implements XgCallback {
    final XgCallback callback;

    @Override
    public void onSuccess(Object object) {
        XgLog.d("juhe pay onSuccess = " + object);
        this.callback.onSuccess("");
    }

    @Override
    public void onFailure(String s) {
        XgLog.d("juhe pay onFailure = " + s);
        this.callback.onFailure(s);
    }

    PayResultCallback(XgCallback callback) {
        this.callback = callback;
    }
}
