package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the Pool framework (the host that loads PoolProxyChannel): the plug-in's base
 * class. The host sets the listeners and calls the plug-in's methods.
 */
public abstract class PoolProxy {

    public PoolSDKCallBackListener callBackListener;
    public PoolLoginListener loginListener;
    public PoolLogoutListener logoutListener;
    public PoolPayListener payListenter;
    public PoolExitDialogListener exitDialogListener;
    public String loginCustomString;
    public String sdkUserId;

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void getChannelParams();

    public abstract String verifyRealName(Activity activity);

    public abstract boolean hasLogout();

    public abstract boolean hasSwitchAccount();

    public abstract boolean hasExitDialog();

    public abstract boolean hasChannelCenter(Activity activity);

    public abstract void openChannelCenter(Activity activity);

    public abstract void login(Activity activity, String custom);

    public abstract void pay(Activity activity, PoolPayInfo payInfo);

    public abstract void submitRoleData(Activity activity, PoolRoleInfo roleInfo);

    public abstract void showExitDialog(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void switchAccount(Activity activity);

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo();
    }

    public String createPayCreateOrderUrl() {
        return PoolSdkConfig.getConfigByKey("createOrderUrl");
    }

    public String createPayUrl() {
        return PoolSdkConfig.getConfigByKey("payNotifyUrl");
    }
}
