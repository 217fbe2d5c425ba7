package com.talleno.sdk.common.bean;

/**
 * 返回给游戏的登录信息
 */
public class XgLoginInfo {

    private String token;

    public String getToken() {
        return token;
    }
}
