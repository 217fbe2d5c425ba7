/*
 * Connects ChannelSdk calls to YouaiSDK. init reads appId, appKey and wxId from the union SDK
 * config. Each operation stores its XgCallback and calls YouaiSDK with one shared listener, whose
 * onEventDispatch branches on the action code and calls the stored callback. A login result also
 * copies the age, ID card key and birthday into XgSdk, and an ID card binding result is turned
 * into a JSON string.
 */
package com.talleno.channel;

import android.app.Activity;
import android.content.Intent;

import com.talleno.sdk.XgSdk;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.server.ChannelSdk;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;
import com.youai.sdk.YouaiSDK;
import com.youai.sdk.YouaiSDKEventsListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OldXiguaChannel extends ChannelSdk {
    private String appId;
    private String appKey;
    private String wxId;

    @Override
    public void init(Activity mActivity, XgCallback initCallback) {
        appId = XgUtils.getUnionSdkConfigParams(mActivity, "appId");
        appKey = XgUtils.getUnionSdkConfigParams(mActivity, "appKey");
        wxId = XgUtils.getUnionSdkConfigParams(mActivity, "wxId");

        XgLog.d("appId:" + appId);
        XgLog.d("appKey:" + appKey);
        XgLog.d("wxId:" + wxId);
        // Stored before YouaiSDK.init because the listener calls initCallback without a null check
        // as soon as the init result arrives.
        this.initCallback = initCallback;
        YouaiSDK.init(appId, appKey, wxId, mActivity, "sdk", myYouaiSDKEventsListener);
    }

    @Override
    public void logout(Activity mActivity) {
        // YouaiSDK is never called; logout is reported as successful straight away.
        getLogoutCallback().onSuccess("");
    }

    @Override
    public void pay(Activity mActivity, XgPayInfo xgPayInfo, XgCallback payCallback) {
        this.payCallback = payCallback;
        XgLog.d("payment = 6");

        // The amount is the payment divided by 10 using integer division, so 600 becomes 60 and
        // 605 also becomes 60.
        YouaiSDK.pay(1111, xgPayInfo.getServerId(), xgPayInfo.getServerName(), xgPayInfo.getRoleName(),
                xgPayInfo.getPayment() / 10, xgPayInfo.getExtend(),
                myYouaiSDKEventsListener, mActivity);
    }

    @Override
    public void exit(Activity mActivity, XgExitCallback callback) {
        callback.onNoUi();
    }

    private XgCallback<UserInfo> loginCallback;

    @Override
    public void login(Activity mActivity, XgCallback<UserInfo> callback) {
        loginCallback = callback;
        // The result comes back through the LOGIN_ACTION_CODE branch of the shared listener.
        YouaiSDK.login(1111, myYouaiSDKEventsListener, mActivity);
    }

    private XgCallback payCallback;

    private XgCallback bindIdCardCallback;

    @Override
    public void bindIdCard(Activity mActivity, XgCallback xgCallback) {
        bindIdCardCallback = xgCallback;
        YouaiSDK.bindIdCard(mActivity, myYouaiSDKEventsListener);
    }


    private XgCallback initCallback;

    /**
     * One listener serves init, login, pay and bind; the action code tells the results apart, and
     * any action code not handled here is ignored.
     */
    private YouaiSDKEventsListener myYouaiSDKEventsListener = new YouaiSDKEventsListener() {

        @Override
        public void onEventDispatch(int action, Intent data) {

            if (action == YouaiSDK.INIT_SUCCESS_CODE) {
                initCallback.onSuccess(null);
            } else if (action == YouaiSDK.INIT_FAIL_CODE) {
                initCallback.onFailure("初始化失败!");
            } else if (action == YouaiSDK.LOGIN_ACTION_CODE) { //登录成功回调
                // The login extras use the keys "id_card_key" and "birthday", while the bind
                // branch below reads "idCardKey" and "birthDate".
                String token = data.getStringExtra("token");
                String timestamp = data.getStringExtra("timestamp");
                String open_id = data.getStringExtra("open_id");

                String idCardAge = data.getStringExtra("age");
                String idCardKey = data.getStringExtra("id_card_key");
                String idCardBDate = data.getStringExtra("birthday");

                // XgSdk is updated before loginCallback fires, so code running in onSuccess
                // already sees the ID card data.
                XgSdk.getInstance().setBirthDate(idCardBDate);
                XgSdk.getInstance().setAge(idCardAge);
                XgSdk.getInstance().setIdcardkey(idCardKey);
                XgLog.d("XgSdk birthDate : " + idCardBDate);
                // The timestamp reaches the caller only through the UserInfo extend map.
                Map<String, Object> map = new HashMap<>();
                map.put("timestamp", timestamp);
                UserInfo userInfo = new UserInfo();
                userInfo.setToken(token);
                userInfo.setUserId(open_id);
                userInfo.setExtend(map);
                loginCallback.onSuccess(userInfo);
            } else if (action == YouaiSDK.PAY_ACTION_CODE) {
                // A missing extra counts as false, and the failure is reported with a null
                // message.
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    payCallback.onSuccess(null);
                } else {
                    payCallback.onFailure(null);
                }
            } else if (action == YouaiSDK.BINDIDCARD_ACTION_CODE) { // 绑定身份证信息

                // An age of "-1" produces {"isRealName":false}; any other value, such as "20",
                // produces isRealName true together with age, idCardKey and birthDate.
                String age = data.getStringExtra("age");
                JSONObject json = new JSONObject();
                try {

                    if (age.equals("-1")) {     // 当前账号未实名
                        json.put("isRealName", false);
                    } else {    // 当前账号已实名
                        json.put("isRealName", true);
                        json.put("age", age);
                        json.put("idCardKey", data.getStringExtra("idCardKey"));
                        json.put("birthDate", data.getStringExtra("birthDate"));
                    }

                } catch (Exception e) {
                    // JSON errors are only printed; the callback still receives whatever the
                    // object holds so far.
                    e.printStackTrace();
                }
                XgLog.d("");
                // Always reported through onSuccess, even for an account with no real name, and
                // the isRealName flag tells the two apart; unlike the login branch, this one does
                // not write to XgSdk.
                bindIdCardCallback.onSuccess(json.toString());
            }
        }
    };


}
