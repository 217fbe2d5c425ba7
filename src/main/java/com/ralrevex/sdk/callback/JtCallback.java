/*
 * Results the JT SDK reports to the integrator. They are set once through JtSdk.setJtCallback and
 * called from JtSdk and its screens.
 */
package com.ralrevex.sdk.callback;

/**
 * JT SDK 回调给接入方的结果
 */
public interface JtCallback {

    void initSuccess();

    void initFailure(String msg);

    void loginSuccess(String token);

    void loginFailure(String msg);

    void logoutSuccess();

    void logoutFailure(String msg);

    void onExit();

    void onCancel();

    /**
     * @param result 实名结果 json：birthDate、idCardKey、age
     */
    void bindIdCard(String result);

    void paySuccess();

    void payFailure(String msg);
}
