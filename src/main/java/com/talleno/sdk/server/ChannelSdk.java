/*
 * Base class for channel adapters: subclasses must implement login, and every other lifecycle and
 * SDK hook has a default body that only logs or does nothing. A subclass therefore overrides just
 * the hooks its channel needs. The class keeps one logout callback, set through a final setter and
 * read by subclasses through its getter. The four key and touch hooks return false by default.
 */
package com.talleno.sdk.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.interfaces.IActivityLifecycle;
import com.talleno.sdk.interfaces.ISdk;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.utils.XgLog;

import java.util.Map;

import org.json.JSONObject;

public abstract class ChannelSdk implements IActivityLifecycle, ISdk {

    /**
     * Null until setLogoutCallback is called; each call replaces the previous callback.
     */
    private XgCallback mLogoutCallback;

    public abstract void login(Activity activity, XgCallback<UserInfo> callback);

    @Override
    public final void setLogoutCallback(XgCallback callback) {
        XgLog.d("setLogoutCallback");
        mLogoutCallback = callback;
    }

    /**
     * Can return null if no logout callback has been set yet.
     */
    public XgCallback getLogoutCallback() {
        return mLogoutCallback;
    }

    @Override
    public void onLoginResult(Activity activity, Object jsonStr) {
        XgLog.d("onLoginResult : " + jsonStr);
    }

    @Override
    public void uploadData(Activity activity, RoleData roleData, XgCallback callback) {
        XgLog.d("uploadData");

    }

    @Override
    public void accountCenter(Activity activity) {

    }


    @Override
    public void customerService(Activity activity, JSONObject jsonData) {

    }

    @Override
    public void invoke(Activity activity, Map<String, Object> data) {
        XgLog.d("invoke");
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        XgLog.d("onCreate");

    }

    @Override
    public void onStart(Activity activity) {
        XgLog.d("onStart");
    }

    @Override
    public void onResume(Activity activity) {
        XgLog.d("onResume");

    }

    @Override
    public void onPause(Activity activity) {
        XgLog.d("onPause");

    }

    @Override
    public void onStop(Activity activity) {
        XgLog.d("onStop");

    }

    @Override
    public void onDestroy(Activity activity) {
        XgLog.d("onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        XgLog.d("onRestart");

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XgLog.d("onActivityResult");

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        XgLog.d("onNewIntent");

    }

    @Override
    public void onBackPressed(Activity activity) {
        XgLog.d("onBackPressed");
    }

    /**
     * Like the other three key and touch hooks, this returns false, so the base class never
     * reports the event as handled.
     */
    @Override
    public boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
        XgLog.d("dispatchKeyEvent");
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(Activity activity, MotionEvent ev) {
        XgLog.d("dispatchTouchEvent");
        return false;
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        XgLog.d("onKeyDown");
        return false;
    }

    @Override
    public boolean onKeyUp(Activity activity, int keyCode,KeyEvent event) {
        XgLog.d("onKeyUp");
        return false;
    }

    @Override
    public void invoke(Activity activity, XgCallback callback) {
        XgLog.d("invoke");
    }

    @Override
    public void showUserCenter(Activity activity, XgCallback callback) {
        XgLog.d("openOppoCenter");
    }

    @Override
    public void onSaveInstanceState(Activity activity,Bundle outState) {
        XgLog.d("onSaveInstanceState");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity,int requestCode,String[] permissions,int[] grantResults) {
        XgLog.d("onRequestPermissionsResult");
    }

    @Override
    public void bindIdCard(Activity activity, XgCallback callback) {
        XgLog.d("bindIdCard");
    }
}
