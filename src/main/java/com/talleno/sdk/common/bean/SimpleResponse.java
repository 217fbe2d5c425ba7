package com.talleno.sdk.common.bean;

/**
 * 聚合服务器的通用返回
 */
public class SimpleResponse {

    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
