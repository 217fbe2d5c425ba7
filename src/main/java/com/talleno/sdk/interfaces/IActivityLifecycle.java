package com.talleno.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Activity 生命周期、按键与触摸事件
 */
public interface IActivityLifecycle {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onBackPressed(Activity activity);

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    boolean onKeyUp(Activity activity, int keyCode, KeyEvent event);

    boolean dispatchKeyEvent(Activity activity, KeyEvent event);

    boolean dispatchTouchEvent(Activity activity, MotionEvent event);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
