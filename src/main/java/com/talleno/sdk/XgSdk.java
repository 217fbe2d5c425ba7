/*
 * Gives the game one entry point into the SDK: a single eagerly built instance whose account,
 * payment, data-upload, exit and lifecycle methods mostly log and then forward to the
 * ChannelManager singleton. Initialisation has two stages. init stores the app id and key in
 * SdkInfo and asks JtDomain for a domain. The domain is saved through XgLocalSaveHelper, and only
 * then is ChannelManager initialised. The instance also holds real-name data pushed in through
 * setters and returns it as a JSON string from getRealNameInfo.
 */
package com.talleno.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.jt.domain.JtDomain;
import com.jt.domain.JtDomainCallback;
import com.qq.gdt.action.GDTAction;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.common.constants.XgLocalSaveHelper;
import com.talleno.sdk.interfaces.IActivityLifecycle;
import com.talleno.sdk.interfaces.ISdk;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.server.ChannelManager;
import com.talleno.sdk.utils.XgLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * XgSdk 为CP 调用SDK 而提供接口的入口
 */

public class XgSdk implements IActivityLifecycle, ISdk {

    //实名认证返回的参数
    private String idcardkey;
    /**
     * Together with idcardkey, these are filled only through the setters below and read back by
     * getRealNameInfo; nothing here checks their format.
     */
    private String age;
    private String birthDate;
    private String realNameInfo;

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking; the
     * private constructor keeps it the only instance.
     */
    private static final XgSdk ourInstance = new XgSdk();

    public static XgSdk getInstance() {
        return ourInstance;
    }

    private XgSdk() {
    }

    @Override
    public void setLogoutCallback(XgCallback logoutCallback) {
        XgLog.d("XgSdk setLogoutCallback");
        ChannelManager.getInstance().setLogoutCallback(logoutCallback);
    }

    @Override
    public void bindIdCard(Activity activity, XgCallback callback) {
        ChannelManager.getInstance().bindIdCard(activity, callback);
    }

    /**
     * SDK 初始化
     *
     * @param activity 上下文
     * @param callback SDK 执行结果回调接口： 初始化成功、初始化失败
     * @deprecated
     */
    @Override
    @Deprecated
    public void init(final Activity activity, final XgCallback callback) {
        // Always throws, so any caller still on the two-argument init fails at once; the
        // four-argument init below is the working one because it also supplies appId and appKey.
        throw new RuntimeException("废弃接口");
    }

    /**
     * SDK 初始化
     *
     * @param activity 上下文
     * @param appId    产品appId
     * @param appKey   产品appKey
     * @param callback SDK 执行结果回调接口： 初始化成功、初始化失败
     */
    public void init(final Activity activity, final String appId, final String
            appKey, final XgCallback callback) {
        XgLog.d("XgSdk init");
        // Long.valueOf throws NumberFormatException for a null or non-numeric appId such as "12a"
        // before anything is stored; "1001" is stored as 1001L.
        SdkInfo.setAppId(Long.valueOf(appId));
        SdkInfo.setAppKey(appKey);

        //游戏获取域名
        JtDomain.getInstance().getDomain(1, new JtDomainCallback() {
            @Override
            public void onResult(String result) {
                if (TextUtils.isEmpty(result)) {
                    XgLocalSaveHelper.getInstance().setDomainUrl("");
                } else {
                    XgLocalSaveHelper.getInstance().setDomainUrl("https://" +
                            result);
                }

                // Reached in both branches, so a failed domain lookup still lets channel init run,
                // and the game's callback gets ChannelManager's init result.
                ChannelManager.getInstance().init(activity, callback);
            }
        });
    }

    /**
     * 开始登录 弹出登录界面
     *
     * @param activity 上下文
     * @param callback SDK 执行结果回调接口： 登录成功、登录失败、退出登录
     */
    public void login(final Activity activity, final XgCallback<XgLoginInfo>
            callback) {
        XgLog.d("XgSdk login");
        ChannelManager.getInstance().login(activity, callback);
    }

    /**
     * @param activity   上下文
     * @param resultJson 登录返回的参数
     * @deprecated
     */
    @Override
    @Deprecated
    public void onLoginResult(Activity activity, Object resultJson) {
        XgLog.d("XgSdk onLoginResult : " + resultJson);
        // Kept for compatibility; the raw result object is logged and handed on unchanged, with no
        // parsing or type check here.
        ChannelManager.getInstance().onLoginResult(activity, resultJson);
    }

    /**
     * 上报角色数据
     *
     * @param activity 上下文
     * @param roleData 角色数据
     * @param callback SDK 执行结果回调接口
     */
    @Override
    public void uploadData(Activity activity, RoleData roleData,
                           XgCallback callback) {
        XgLog.d("XgSdk uploadData : " + roleData);
        ChannelManager.getInstance().uploadData(activity, roleData, callback);
    }

    /**
     * 退出登录操作
     *
     * @param activity 上下文
     */
    @Override
    public void logout(Activity activity) {
        XgLog.d("XgSdk logout");
        ChannelManager.getInstance().logout(activity);
    }

    /**
     * SDK 发起支付
     *
     * @param activity 上下文
     * @param payInfo  支付信息
     * @param callback SDK 执行结果回调接口
     */
    @Override
    public void pay(Activity activity, XgPayInfo payInfo, XgCallback callback) {
        XgLog.d("XgSdk pay : " + payInfo);
        ChannelManager.getInstance().pay(activity, payInfo, callback);
    }

    /**
     * Does nothing and, unlike the other lifecycle hooks, does not forward to ChannelManager.
     */
    @Override
    public void onBackPressed(Activity activity) {
    }

    /**
     * SDK 退出实现
     *
     * @param activity 上下文
     * @param callback SDK 执行结果回调接口 退出中心、退出游戏
     */
    @Override
    public void exit(Activity activity, XgExitCallback callback) {
        XgLog.d("XgSdk exit");
        ChannelManager.getInstance().exit(activity, callback);
    }


    /**
     * SDK 封装的方法
     *
     * @param activity 上下文
     * @param map      参数
     */
    @Override
    public void invoke(Activity activity, Map<String, Object> map) {
        XgLog.d("XgSdk invoke : " + map);
        // The map is passed through as-is; which keys it needs is decided by ChannelManager, not
        // here.
        ChannelManager.getInstance().invoke(activity, map);
    }

    /**
     * 打开SDK 账号中心
     *
     * @param activity 上下文
     */
    @Override
    public void accountCenter(Activity activity) {
        XgLog.d("XgSdk accountCenter");
        ChannelManager.getInstance().accountCenter(activity);
    }

    /**
     * SDK 封装的方法
     *
     * @param activity 上下文
     * @param jsonData 参数
     */
    @Override
    public void customerService(Activity activity, JSONObject jsonData) {
        XgLog.d("XgSdk customerService");
        ChannelManager.getInstance().customerService(activity, jsonData);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        XgLog.d("XgSdk onCreate");
        // These lifecycle hooks are not registered automatically in this class; they run only when
        // the host activity calls them from its own callbacks.
        ChannelManager.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        XgLog.d("XgSdk onStart");
        ChannelManager.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XgLog.d("XgSdk onResume");
        XgLog.d("GDT onResume");
        // Reports START_APP to GDTAction on every resume, before ChannelManager sees the event, so
        // a return from the background counts as well as the first launch.
        GDTAction.logAction("START_APP");
        ChannelManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        XgLog.d("XgSdk onPause");
        ChannelManager.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        XgLog.d("XgSdk onStop");
        ChannelManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XgLog.d("XgSdk onDestroy");
        ChannelManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        XgLog.d("XgSdk onRestart");
        ChannelManager.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int
            resultCode, Intent data) {
        XgLog.d("XgSdk onActivityResult");
        ChannelManager.getInstance().onActivityResult(activity, requestCode,
                resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        XgLog.d("XgSdk onNewIntent");
        ChannelManager.getInstance().onNewIntent(activity, newIntent);
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Always returns false without reaching ChannelManager; onKeyUp, dispatchKeyEvent and
        // dispatchTouchEvent below do the same.
        return false;
    }

    @Override
    public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(Activity activity, KeyEvent e) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(Activity activity, MotionEvent event) {
        return false;
    }


    @Override
    public void invoke(Activity activity, XgCallback callback) {
        ChannelManager.getInstance().invoke(activity, callback);
    }

    @Override
    public void showUserCenter(Activity activity, XgCallback callback) {
        ChannelManager.getInstance().showUserCenter(activity, callback);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        ChannelManager.getInstance().onSaveInstanceState(activity, outState);
    }


    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[]
                                                   grantResults) {
        ChannelManager.getInstance().onRequestPermissionsResult(activity,
                requestCode, permissions, grantResults);
    }

    /**
     * A null or empty key makes getRealNameInfo report isRealName false, whatever age and
     * birthDate hold.
     */
    public void setIdcardkey(String idcardkey) {
        this.idcardkey = idcardkey;
    }

    private String getIdcardkey() {
        return idcardkey;
    }

    public void setAge(String age) {
        this.age = age;
    }

    private String getAge() {
        return age;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    //获取实名认证信息
    public String getRealNameInfo() {
        // Builds a new object on each call. With key "k1", age "18" and birthDate null, the result
        // is isRealName true plus age and idCardKey; Android's JSONObject.put removes a key whose
        // value is null, so birthDate is left out.
        JSONObject jsonObject = new JSONObject();

        try {
            // TextUtils.isEmpty treats null and "" alike, so either case yields just
            // {"isRealName":false}.
            if (TextUtils.isEmpty(getIdcardkey())) {
                jsonObject.put("isRealName", false);
            } else {
                jsonObject.put("isRealName", true);
                jsonObject.put("age", getAge());
                jsonObject.put("idCardKey", getIdcardkey());
                jsonObject.put("birthDate", getBirthDate());
            }
        } catch (Exception e) {
            // A failure while filling the object is only printed; the method still returns
            // whatever had been put so far instead of throwing.
            e.printStackTrace();
        }
        XgLog.d("getRealNameInfo = " + jsonObject.toString());
        return jsonObject.toString();
    }


    public void setRealNameInfo(String s) {
        realNameInfo = s;
    }
}
