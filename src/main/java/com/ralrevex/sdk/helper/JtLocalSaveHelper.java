/*
 * Holds the current session's login state and screen orientation in one in-memory singleton, so
 * the values are lost when the process ends. JtSdk.login fills the token, guest and real-name
 * flags, JtSdkApiManager reads the token for each request that needs one, and JtActivity reads the
 * orientation.
 */
package com.ralrevex.sdk.helper;

import android.content.pm.ActivityInfo;

/**
 * 运行时保存的登录状态与界面设置
 */
public class JtLocalSaveHelper {

    private static final JtLocalSaveHelper sInstance = new JtLocalSaveHelper();

    /**
     * Null before any login and "" after logout.
     */
    private String token;
    private int isGuest;
    private int isRealName;     //  0 无需实名
    private boolean changePasswordJump;
    /**
     * Unspecified by default, so JtActivity follows the system until setScreenOrientation is
     * called.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static JtLocalSaveHelper getInstance() {
        return sInstance;
    }

    private JtLocalSaveHelper() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public void setChangePasswordJump(boolean changePasswordJump) {
        this.changePasswordJump = changePasswordJump;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
