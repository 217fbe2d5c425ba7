/*
 * Handles the server login reply. It converts the reply to a LoginResponse, stores its token on
 * the given ChannelManager, and passes the extend data to the channel SDK as a JSON string. It
 * then reports the LoginResponse to the wrapped callback; failures are logged and forwarded
 * unchanged.
 */
package com.talleno.sdk.server;

import android.app.Activity;

import com.google.gson.Gson;
import com.talleno.sdk.common.bean.LoginResponse;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.utils.XgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理登录接口的返回结果
 */
class LoginResponseCallback implements XgCallback {
    /**
     * Manager whose mToken receives the new token; later requests read it from there.
     */
    final ChannelManager channelManager;
    final Activity activity;
    final XgCallback callback;

    @Override
    public void onSuccess(Object object) {
        Gson gson = new Gson();   //gson  进行反序列化 需要
        XgLog.d("juhe login onSuccess = " + gson.toJson(object));

        LoginResponse loginResponse = gson.fromJson(gson.toJson(object), LoginResponse.class);
        //保存token
        channelManager.mToken = loginResponse.getToken();


        //再次解析 看是否有newDeviced字段
        Object exObj = loginResponse.getExtend();
        try {
            // If extend does not serialize to a JSON object, the catch hands the channel the raw
            // serialized text instead. Either way onLoginResult runs before callback.onSuccess.
            JSONObject exJson = new JSONObject(gson.toJson(exObj));
            XgLog.d("extend = " + exJson.toString());
            String newDevice = exJson.optString("newDeviced");
            XgLog.d("newDevice = " + newDevice);

            ChannelManager.sChannelSdk.onLoginResult(activity, exJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            ChannelManager.sChannelSdk.onLoginResult(activity, gson.toJson(exObj));
        }


        callback.onSuccess(loginResponse);
    }

    @Override
    public void onFailure(String msg) {
        XgLog.d("juhe login onFailure = " + msg);
        callback.onFailure(msg);
    }

    LoginResponseCallback(ChannelManager channelManager, Activity activity, XgCallback callback) {
        this.channelManager = channelManager;
        this.activity = activity;
        this.callback = callback;
    }
}
