/*
 * Adapts JtSdk to the ChannelSdk interface used by XgSdk. Each login, pay and bind call stores its
 * XgCallback in a field and then forwards the request to JtSdk. A single JtCallback, registered in
 * init, sends each result back to the callback stored for that operation. init therefore has to
 * run before any other call, and a new call of the same kind replaces the stored callback, so only
 * the latest caller hears the result.
 */
package com.talleno.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrevex.sdk.JtSdk;
import com.ralrevex.sdk.callback.JtCallback;
import com.ralrevex.sdk.common.bean.PayInfo;
import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.log.JtLog;
import com.talleno.sdk.XgSdk;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.server.ChannelSdk;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JtChannel extends ChannelSdk {

    /**
     * Each field holds only the most recent caller's callback and stays null until its method has
     * run; only bindIdCard checks for null before using it.
     */
    private XgCallback loginCallback;
    private XgCallback payCallback;
    private XgCallback bindIdCardCallback;
    private XgCallback initCallback;

    private JtCallback mJtCallback = new JtCallback() {
        @Override
        public void initSuccess() {
            // Success carries an empty string as its payload.
            initCallback.onSuccess("");
        }

        @Override
        public void initFailure(String msg) {
            initCallback.onFailure(msg);
        }

        @Override
        public void loginSuccess(String token) {
            // Only the token is filled in; no user id or extend map is set here.
            UserInfo userInfo = new UserInfo();
            userInfo.setToken(token);
            loginCallback.onSuccess(userInfo);
        }

        @Override
        public void loginFailure(String msg) {
            loginCallback.onFailure(msg);
        }

        @Override
        public void logoutSuccess() {
            JtLog.d("logoutSuccess");
            // Logout results go to the base class's logout callback, which logout() below triggers
            // through JtSdk.
            getLogoutCallback().onSuccess("");
        }

        // Logout failure, exit and cancel events are not forwarded anywhere.
        @Override
        public void logoutFailure(String msg) {

        }

        @Override
        public void onExit() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void bindIdCard(String result) {
            // A null or empty result is dropped completely: XgSdk is not updated and no callback
            // fires.
            if (!TextUtils.isEmpty(result)) {
                XgLog.d("bindIdCard = " + result);

                // optString gives an empty string for a missing key, so XgSdk receives "" rather
                // than null; if parsing fails, the error is only printed and the raw string is
                // still passed on.
                try {       // 赋值给XgSdk
                    JSONObject json = new JSONObject(result);
                    XgSdk.getInstance().setBirthDate(json.optString("birthDate"));
                    XgSdk.getInstance().setIdcardkey(json.optString("idCardKey"));
                    XgSdk.getInstance().setAge(json.optString("age"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (bindIdCardCallback != null) {
                    bindIdCardCallback.onSuccess(result);
                }
            }

        }

        @Override
        public void paySuccess() {
            payCallback.onSuccess("");
        }

        @Override
        public void payFailure(String msg) {
            payCallback.onFailure(msg);
        }
    };

    @Override
    public void login(Activity activity, XgCallback<UserInfo> loginCallback) {
        this.loginCallback = loginCallback;
        JtSdk.getInstance().login(activity);
    }

    @Override
    public void init(Activity activity, XgCallback initCallback) {
        // Registered before JtSdk.init so that the init result can reach this adapter.
        JtSdk.getInstance().setJtCallback(mJtCallback);
        // The orientation parameter is parsed as an int; if it is missing or not numeric, parseInt
        // throws before initCallback is stored and before JtSdk.init runs.
        JtLocalSaveHelper.getInstance().setScreenOrientation(
                Integer.parseInt(XgUtils.getUnionSdkConfigParams(activity, "orientation")));

        // Must be set before JtSdk.init, because initSuccess and initFailure use it without a null
        // check.
        this.initCallback = initCallback;
        JtSdk.getInstance().init(activity);
    }

    @Override
    public void logout(Activity activity) {
        JtSdk.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, XgPayInfo xgPayInfo, XgCallback payCallback) {
        this.payCallback = payCallback;
        PayInfo payInfo = new PayInfo();
        payInfo.setGoodsId(xgPayInfo.getProductID());
        payInfo.setRoleId(xgPayInfo.getRoleId());
        // Both amounts use integer division of the same payment: 600 gives a goods amount of 60
        // and money of 6, while 599 gives 59 and 5.
        payInfo.setGoodsAmount(xgPayInfo.getPayment() / 10);
        payInfo.setGameOrderNo(xgPayInfo.getOrderId());
        payInfo.setMoney(xgPayInfo.getPayment() / 100);
        payInfo.setServerName(xgPayInfo.getServerName());
        payInfo.setServerId(xgPayInfo.getServerId());
        payInfo.setRoleName(xgPayInfo.getRoleName());
        payInfo.setExtend(xgPayInfo.getExtend());
        JtSdk.getInstance().pay(activity, payInfo);
    }

    @Override
    public void exit(Activity activity, XgExitCallback callback) {
        // Shows no exit dialog of its own; onNoUi leaves the exit handling to the caller.
        callback.onNoUi();
    }

    @Override
    public void onResume(Activity mActivity) {
        // Each lifecycle event runs the base class first, then JtSdk.
        super.onResume(mActivity);
        JtSdk.getInstance().onResume(mActivity);
    }

    @Override
    public void onPause(Activity mActivity) {
        super.onPause(mActivity);
        JtSdk.getInstance().onPause(mActivity);
    }

    @Override
    public void onDestroy(Activity mActivity) {
        super.onDestroy(mActivity);
        JtSdk.getInstance().onDestroy(mActivity);
    }

    @Override
    public void bindIdCard(Activity mActivity, XgCallback xgCallback) {
        this.bindIdCardCallback = xgCallback;
        JtSdk.getInstance().bindIdCard(mActivity);
    }
}
