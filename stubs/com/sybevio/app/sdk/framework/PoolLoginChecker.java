package com.sybevio.app.sdk.framework;

import android.text.TextUtils;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): 
 * a non-empty token passes: the token becomes PoolReport.open_id and the login listener gets
 * the info; an empty one fails.
 */
public class PoolLoginChecker {

    private final PoolLoginInfo info;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void startCheck() {
        if (TextUtils.isEmpty(info.getToken())) {
            listener.onLoginFailed("登录校验失败");
            return;
        }
        PoolReport.open_id = info.getToken();
        info.setOpenId(info.getToken());
        listener.onLoginSuccess(info);
    }
}
