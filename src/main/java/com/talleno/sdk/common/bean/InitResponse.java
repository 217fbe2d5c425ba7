package com.talleno.sdk.common.bean;

/**
 * 聚合服务器初始化接口的返回数据
 */
public class InitResponse {

    private String updateUrl;   //  更新包下载地址，为空时无更新

    public String getUpdateUrl() {
        return updateUrl;
    }
}
