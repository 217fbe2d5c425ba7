package com.youai.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the Youai channel SDK (a sign-in and billing service). Every call answers at once
 * through onEventDispatch. One account per process; it has no real name until setRealName is
 * called. Pay answers unpaid unless a test's own call to setPaid(true) says otherwise.
 */
public class YouaiSDK {

    public static final int INIT_SUCCESS_CODE = 1;
    public static final int INIT_FAIL_CODE = 2;
    public static final int LOGIN_ACTION_CODE = 3;
    public static final int PAY_ACTION_CODE = 4;
    public static final int BINDIDCARD_ACTION_CODE = 5;

    private static final String OPEN_ID = "youai_" + UUID.randomUUID().toString().substring(0, 8);

    private static boolean sPaid;
    private static String sAge = "-1";
    private static String sIdCardKey = "";
    private static String sBirthday = "";

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void setRealName(String age, String idCardKey, String birthday) {
        sAge = age;
        sIdCardKey = idCardKey;
        sBirthday = birthday;
    }

    public static void init(String appId, String appKey, String wxId, Activity activity, String from,
                            YouaiSDKEventsListener listener) {
        boolean ok = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        listener.onEventDispatch(ok ? INIT_SUCCESS_CODE : INIT_FAIL_CODE, new Intent());
    }

    public static void login(int gameId, YouaiSDKEventsListener listener, Activity activity) {
        Intent data = new Intent();
        data.putExtra("token", UUID.randomUUID().toString());
        data.putExtra("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.putExtra("open_id", OPEN_ID);
        data.putExtra("age", sAge);
        data.putExtra("id_card_key", sIdCardKey);
        data.putExtra("birthday", sBirthday);
        listener.onEventDispatch(LOGIN_ACTION_CODE, data);
    }

    public static void pay(int gameId, String serverId, String serverName, String roleName, int amount,
                           String extend, YouaiSDKEventsListener listener, Activity activity) {
        listener.onEventDispatch(PAY_ACTION_CODE, new Intent().putExtra("isSuccess", sPaid));
    }

    public static void bindIdCard(Activity activity, YouaiSDKEventsListener listener) {
        Intent data = new Intent();
        data.putExtra("age", sAge);
        data.putExtra("idCardKey", sIdCardKey);
        data.putExtra("birthDate", sBirthday);
        listener.onEventDispatch(BINDIDCARD_ACTION_CODE, data);
    }
}
