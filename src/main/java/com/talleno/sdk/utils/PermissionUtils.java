package com.talleno.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import com.talleno.sdk.server.AppLifecycle;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final int REQUEST_CODE = 10098;

    private static final PermissionUtils ourInstance = new PermissionUtils();

    private String[] mPermissions;

    public static PermissionUtils getInstance() {
        return ourInstance;
    }

    public static PermissionUtils permission(String... permissions) {
        PermissionUtils utils = new PermissionUtils();
        utils.mPermissions = permissions;
        return utils;
    }

    public boolean checkSelfPermission(String permission) {
        return XgUtils.getApp().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 在前台 Activity 上申请尚未授予的权限
     */
    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!checkSelfPermission(permission)) {
                denied.add(permission);
            }
        }
        Activity activity = AppLifecycle.getInstance().getTopActivity();
        if (!denied.isEmpty() && activity != null) {
            activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
