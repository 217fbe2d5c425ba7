/*
 * Application subclass that forwards attachBaseContext, onCreate, onConfigurationChanged and
 * onTerminate to the AppLifecycle singleton, each after the framework's super call. In onCreate it
 * also starts GDTAction with an action set id and secret key read through
 * XgUtils.getUnionSdkConfigParams.
 */
package com.talleno.sdk.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.qq.gdt.action.GDTAction;
import com.talleno.sdk.server.AppLifecycle;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

/**
 * 此类为Application生命周期的实现类
 */
public class XgApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppLifecycle.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLifecycle.getInstance().onCreate(this);

        //初始化广点通渠道
        String gdtActionSetId = XgUtils.getUnionSdkConfigParams(this, "actionSetId");
        String gdtSecretKey = XgUtils.getUnionSdkConfigParams(this, "secretKey");
        XgLog.d("actionSetId = " + gdtActionSetId);
        XgLog.d("secretKey = ******");
        XgLog.d("GDT init");
        // Runs after AppLifecycle.onCreate; the log above masks the secret key but prints the set
        // id in full.
        GDTAction.init(this, gdtActionSetId, gdtSecretKey);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLifecycle.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppLifecycle.getInstance().onTerminate(this);
    }
}
