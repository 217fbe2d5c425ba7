package com.talleno.sdk.common.bean;

import java.util.Map;

/**
 * 渠道登录成功后的用户信息
 */
public class UserInfo {

    private String token;
    private String userId;
    private Map<String, Object> extend;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtend(Map<String, Object> extend) {
        this.extend = extend;
    }
}
