package com.talleno.sdk.interfaces;

import android.app.Activity;

import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.XgPayInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 功能接口
 */
public interface ISdk {

    void init(Activity activity, XgCallback callback);

    void setLogoutCallback(XgCallback callback);

    void onLoginResult(Activity activity, Object result);

    void uploadData(Activity activity, RoleData roleData, XgCallback callback);

    void logout(Activity activity);

    void pay(Activity activity, XgPayInfo payInfo, XgCallback callback);

    void exit(Activity activity, XgExitCallback callback);

    void invoke(Activity activity, Map<String, Object> map);

    void invoke(Activity activity, XgCallback callback);

    void accountCenter(Activity activity);

    void customerService(Activity activity, JSONObject jsonData);

    void showUserCenter(Activity activity, XgCallback callback);

    void bindIdCard(Activity activity, XgCallback callback);
}
