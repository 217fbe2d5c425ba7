package com.talleno.sdk.http;

import com.talleno.sdk.common.bean.SimpleResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 聚合服务器接口
 */
public interface CoreService {

    @POST("init")
    Call<SimpleResponse> init(@Body Map<String, Object> map);

    @POST("login")
    Call<SimpleResponse> login(@Body Map<String, Object> map);

    @POST("checkOrder")
    Call<SimpleResponse> placeOrder(@Body Map<String, Object> map);

    @POST("clientUpdateRole")
    Call<SimpleResponse> submitRoleInfo(@Body Map<String, Object> map);
}
