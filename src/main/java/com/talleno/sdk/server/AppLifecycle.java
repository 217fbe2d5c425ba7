package com.talleno.sdk.server;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.talleno.sdk.utils.LocationUtil;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

/**
 * Application 生命周期：保存 Application、注册渠道、开始定位，并记下前台 Activity
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final AppLifecycle ourInstance = new AppLifecycle();

    private Activity mTopActivity;

    public static AppLifecycle getInstance() {
        return ourInstance;
    }

    private AppLifecycle() {
    }

    public void attachBaseContext(Application application, Context base) {
        XgLog.d("AppLifecycle attachBaseContext");
    }

    public void onCreate(Application application) {
        XgLog.d("AppLifecycle onCreate");
        XgUtils.init(application);
        application.registerActivityLifecycleCallbacks(this);
        ChannelManager.getInstance().register();
        LocationUtil.getInstance().getLocationByBaidu();
    }

    public void onConfigurationChanged(Application application, Configuration newConfig) {
        XgLog.d("AppLifecycle onConfigurationChanged");
    }

    public void onTerminate(Application application) {
        XgLog.d("AppLifecycle onTerminate");
    }

    /**
     * 前台 Activity，没有时为 null
     */
    public Activity getTopActivity() {
        return mTopActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTopActivity == activity) {
            mTopActivity = null;
        }
    }
}
