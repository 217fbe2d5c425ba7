package com.talleno.sdk.common.bean;

/**
 * 聚合服务器登录接口的返回数据
 */
public class LoginResponse extends XgLoginInfo {

    private Object extend;

    public Object getExtend() {
        return extend;
    }
}
