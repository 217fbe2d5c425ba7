/*
 * Singleton entry point of the JT SDK. It holds the integrator's JtCallback and turns each call
 * into a JT server request through JtSdkApiManager, storing login results in JtLocalSaveHelper,
 * SharedPreferences and the account database. setJtCallback must run before init, login, logout or
 * pay, because each of them reports through the stored callback. Guest logins and identity binding
 * open JtActivity with a page name and a type, which the screens read back as fragment arguments.
 */
package com.ralrevex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrevex.sdk.callback.JtCallback;
import com.ralrevex.sdk.callback.JtRequestCallback;
import com.ralrevex.sdk.common.bean.PayInfo;
import com.ralrevex.sdk.db.JtSdkDBHelper;
import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.http.JtSdkApiManager;
import com.ralrevex.sdk.log.JtLog;
import com.ralrevex.sdk.ui.JtActivity;
import com.ralrevex.sdk.util.JtUtil;

import org.json.JSONObject;

/**
 * JT SDK 入口
 */
public class JtSdk {

    private static final JtSdk sInstance = new JtSdk();

    /**
     * Set by setJtCallback; the fragments read it through getJtCallback to report results after a
     * screen finishes.
     */
    private JtCallback mJtCallback;

    public static JtSdk getInstance() {
        return sInstance;
    }

    private JtSdk() {
    }

    public void setJtCallback(JtCallback jtCallback) {
        mJtCallback = jtCallback;
    }

    public JtCallback getJtCallback() {
        return mJtCallback;
    }

    /**
     * Reports success at once; no server request is made.
     */
    public void init(Activity activity) {
        JtLog.d("JtSdk init");
        mJtCallback.initSuccess();
    }

    /**
     * 本机没有账号时游客登录，否则用保存的账号密码登录；游客登录后弹出升级账号界面
     */
    public void login(final Activity activity) {
        // Both values are "" when nothing has been saved, and an empty account selects the guest
        // login below.
        final String account = JtUtil.getSpLoginInfo(activity, "account");
        final String password = JtUtil.getSpLoginInfo(activity, "password");
        JtRequestCallback callback = new JtRequestCallback() {
            @Override
            public void onSuccess(Object info) {
                JSONObject data = (JSONObject) info;
                JtLocalSaveHelper helper = JtLocalSaveHelper.getInstance();
                helper.setToken(data.optString("token"));
                helper.setIsGuest(data.optInt("isGuest"));
                helper.setIsRealName(data.optInt("isRealName"));

                // Values from the server win; when the reply omits a key, the value read from
                // SharedPreferences is kept.
                String savedAccount = data.optString("account", account);
                String savedPassword = data.optString("password", password);
                // Saved both to SharedPreferences, which the next login reads, and to the account
                // table, keyed by account.
                JtUtil.setSpLoginInfo(activity, savedAccount, savedPassword);
                JtSdkDBHelper.getInstance().insertOrUpdateDB(activity, savedAccount, savedPassword,
                        helper.getIsGuest());

                // A guest (isGuest 1) is sent to the upgrade page with type 5 and gets no
                // loginSuccess here; any other value reports the token straight away.
                if (helper.getIsGuest() == 1) {
                    startPage(activity, "update", 5);
                } else {
                    mJtCallback.loginSuccess(helper.getToken());
                }
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                // retCode is dropped; only the message reaches the integrator.
                mJtCallback.loginFailure(retMsg);
            }
        };

        if (TextUtils.isEmpty(account)) {
            JtSdkApiManager.getInstance().callSdkGuestLogin(activity, callback);
        } else {
            JtSdkApiManager.getInstance().callSdkLogin(activity, account, password, callback);
        }
    }

    public void logout(Activity activity) {
        JtLog.d("JtSdk logout");
        // Only the in-memory token is cleared; the saved account and password stay, so the next
        // login uses them.
        JtLocalSaveHelper.getInstance().setToken("");
        mJtCallback.logoutSuccess();
    }

    public void pay(Activity activity, PayInfo payInfo) {
        JtSdkApiManager.getInstance().callSdkPay(activity, payInfo, new JtRequestCallback() {
            @Override
            public void onSuccess(Object info) {
                // The reply data is not passed on, so paySuccess carries no details.
                mJtCallback.paySuccess();
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                mJtCallback.payFailure(retMsg);
            }
        });
    }

    public void bindIdCard(Activity activity) {
        // Type 0 makes BindIdCardFragment only close the screen after success, with no login
        // report.
        startPage(activity, "bindIdCard", 0);
    }

    /**
     * 打开 SDK 界面
     *
     * @param page "update" 升级账号，"bindIdCard" 实名认证
     * @param type 界面来源，决定返回键与完成后的去向
     */
    private void startPage(Activity activity, String page, int type) {
        // JtActivity copies all extras into the fragment's arguments, which is how type reaches
        // the fragment.
        Intent intent = new Intent(activity, JtActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * These lifecycle hooks only log.
     */
    public void onResume(Activity activity) {
        JtLog.d("JtSdk onResume");
    }

    public void onPause(Activity activity) {
        JtLog.d("JtSdk onPause");
    }

    public void onDestroy(Activity activity) {
        JtLog.d("JtSdk onDestroy");
    }
}
