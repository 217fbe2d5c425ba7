/*
 * Singleton that wraps each call to a channel SDK object with a round trip to the server.
 * register() builds that object by reflection into the static sChannelSdk, and most other methods
 * forward to it only when it is non-null. init, login, uploadData and pay first build a request
 * map holding a method name, a params JSON string with a BaseInfo, a timestamp and a sign, and
 * send it through CoreHttpHelper. login stores the token in mToken, and uploadData and pay later
 * send it. register must run before anything can reach the channel. login and pay also log
 * GDTAction events, keeping first-login state in the "gdt_sp" preferences.
 */
package com.talleno.sdk.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qq.gdt.action.GDTAction;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.bean.BaseInfo;
import com.talleno.sdk.common.bean.GameRoleInfo;
import com.talleno.sdk.common.bean.InitResponse;
import com.talleno.sdk.common.bean.LoginResponse;
import com.talleno.sdk.common.bean.OrderInfo;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.common.constants.FileHelper;
import com.talleno.sdk.http.CoreHttpHelper;
import com.talleno.sdk.interfaces.IActivityLifecycle;
import com.talleno.sdk.interfaces.ISdk;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.ui.InstallDialog;
import com.talleno.sdk.utils.EncryptUtil;
import com.talleno.sdk.utils.FileUtil;
import com.talleno.sdk.utils.PermissionUtils;
import com.talleno.sdk.utils.TimeUtil;
import com.talleno.sdk.utils.XgLog;
import com.talleno.sdk.utils.XgUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelManager implements IActivityLifecycle, ISdk {

    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance always
     * returns this one object and every caller shares its mToken.
     */
    private static final ChannelManager ourInstance = new ChannelManager();
    /**
     * Token from the last successful server login, written in login's success path and sent as
     * "token" by uploadData and pay. Until a login succeeds it is null, and those maps carry null.
     */
    String mToken;
    /**
     * Static and filled only by register(). While it is null the forwarding methods do nothing or
     * return false, and init(Activity) reports failure. LoginResponseCallback also reads it
     * directly.
     */
    static ChannelSdk sChannelSdk;

    public static ChannelManager getInstance() {
        return ourInstance;
    }

    private ChannelManager() {
    }

    /**
     * Looks up the channel factory class by name and calls its create method with a null receiver,
     * which works only for a static method; the result is cast to ChannelSdk. Any of the four
     * caught reflection errors is printed and leaves sChannelSdk unchanged, so a missing class
     * shows up later through the null checks in the other methods.
     */
    void register() {
        try {
            Class<?> clazz = Class.forName("com.talleno.channel.ChannelFactory");
            Method method = clazz.getDeclaredMethod("create");

            sChannelSdk = (ChannelSdk) method.invoke(null);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogoutCallback(XgCallback callback) {
        // Dropped silently when no channel is registered, since nothing exists to hold the
        // callback.
        if (sChannelSdk != null) {
            sChannelSdk.setLogoutCallback(callback);
        }
    }

    @Override
    public void init(final Activity activity, final XgCallback callback) {
        // Without a channel the callback fails at once with a message asking to check the
        // XgApplication integration, and no server request is sent.
        if (sChannelSdk == null) {
            callback.onFailure("请检查XgApplication的接入");
            return;
        }

        BaseInfo baseInfo = new BaseInfo();
        final Gson gson = new Gson();
        // params is itself a JSON string nested in the outer map; for init it holds only the
        // BaseInfo.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("baseInfo", baseInfo);

        Map<String, Object> map = new HashMap<>();
        map.put("method", "init");
        map.put("params", gson.toJson(paramsMap));
        String time = TimeUtil.unixTimeString();
        map.put("timestamp", time);
        // Each request signs the JSON of its main payload together with baseInfo and the same
        // timestamp string placed in the map. init has no payload and passes "", login passes the
        // UserInfo JSON, uploadData the GameRoleInfo JSON and pay the OrderInfo JSON.
        map.put("sign", CoreHttpHelper.getInstance().getSign("", baseInfo, time));

        XgLog.d("init params :" + map.toString());

        // On success, either an SDK update download starts or the channel is initialized with the
        // game's callback. On the update path this method never calls callback itself, while a
        // server failure goes straight to callback.onFailure.
        CoreHttpHelper.getInstance().init(map, new XgCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        Gson gson = new Gson();
                        XgLog.d("juhe init onSuccess = " + gson.toJson(object));

                        // Serializing the reply and parsing it back turns whatever object the HTTP
                        // helper produced, such as a map, into an InitResponse.
                        InitResponse initResponse = gson.fromJson(gson.toJson(object), InitResponse.class);

                        /*当回调值的updateUrl 不为空时，执行更新逻辑  updateUrl为下载url*/
                        if (!TextUtils.isEmpty(initResponse.getUpdateUrl())) {
                            //将下载版本的链接存储静态类 FileHelper
                            FileHelper.updateSdkUrl = initResponse.getUpdateUrl();
                            // The last path segment becomes the file name, so a URL ending in
                            // "dl/pack.apk" gives "pack.apk". split drops trailing empty strings,
                            // so a URL ending in "/" yields the segment before that slash.
                            String[] list = initResponse.getUpdateUrl().split("/");
                            String lastName = list[list.length - 1];

                            // The file goes under the app-specific external directory "updateSdk".
                            // apkPath is what onActivityResult later hands to InstallDialog.
                            String sdkPath = activity.getExternalFilesDir("updateSdk") + "/" + lastName;  //需要先下载到的路径

                            FileHelper.apkPath = sdkPath;
                            FileHelper.apkName = lastName;

                            //如果该文件已存在先删除
                            File file = new File(sdkPath);
                            if (file.exists()) {
                                FileUtil.deleteFile(file);
                            }
                            // No DownloadManager is imported, so this name resolves to a class in
                            // this package, not the platform one.
                            DownloadManager dm = new DownloadManager();

                            dm.download(initResponse.getUpdateUrl(), sdkPath);
                        } else {
                            //无升级时直接初始化渠道
                            sChannelSdk.init(activity, callback);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        XgLog.d("juhe init onFailure = " + msg);
                        callback.onFailure(msg);
                    }
                }
        );

    }
    /**
     * Context overload: sends the same signed init request but only logs the result. It neither
     * checks nor initializes the channel and never calls the callback.
     */
    public void init( Context activity, final XgCallback callback) {
        XgLog.d("context init");


        BaseInfo baseInfo = new BaseInfo();
        final Gson gson = new Gson();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("baseInfo", baseInfo);

        Map<String, Object> map = new HashMap<>();
        map.put("method", "init");
        map.put("params", gson.toJson(paramsMap));
        String time = TimeUtil.unixTimeString();
        map.put("timestamp", time);
        map.put("sign", CoreHttpHelper.getInstance().getSign("", baseInfo, time));

        XgLog.d("init params : " + map.toString());

        CoreHttpHelper.getInstance().init(map, new XgCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        Gson gson = new Gson();
                        XgLog.d("juhe init onSuccess = " + gson.toJson(object));
                    }

                    @Override
                    public void onFailure(String msg) {
                        XgLog.d("juhe init onFailure = " + msg);
                    }
                }
        );

    }

    /**
     * Builds a PermissionUtils request for the phone-state and external-storage permissions;
     * request() starts it.
     */
    private void checkPermission() {
        PermissionUtils.permission("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE").request();
    }

    /**
     * Login runs in two stages: the channel login yields a UserInfo, then the server login request
     * checks it. Without a registered channel nothing runs and callback is never called. A channel
     * failure goes straight to the game's callback.
     */
    public void login(final Activity activity, final XgCallback<XgLoginInfo> callback) {
        if (sChannelSdk != null) {
            sChannelSdk.login(activity, new XgCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    BaseInfo baseInfo = new BaseInfo();
                    // HTML escaping is off, so characters such as = or < stay literal. The signed
                    // UserInfo JSON comes from this same Gson, so it matches the text inside
                    // params.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("userInfo", userInfo);
                    paramsMap.put("baseInfo", baseInfo);

                    Map<String, Object> map = new HashMap<>();
                    map.put("method", "login");
                    map.put("params", gson.toJson(paramsMap));
                    String time = TimeUtil.unixTimeString();
                    map.put("timestamp", time);
                    map.put("sign", CoreHttpHelper.getInstance().getSign(gson.toJson(userInfo), baseInfo, time));

                    System.out.println("map = " + map.toString());

                    CoreHttpHelper.getInstance().login(map, new XgCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            Gson gson = new Gson();
                            XgLog.d("juhe login onSuccess = " + gson.toJson(object));

                            LoginResponse loginResponse = gson.fromJson(gson.toJson(object), LoginResponse.class);
                            // The token is stored before onLoginResult and the game callback run,
                            // so calls made from them already send it.
                            ChannelManager.this.mToken = loginResponse.getToken();

                            Object exObj = loginResponse.getExtend();
                            // extend is serialized and parsed again. A missing "newDeviced" gives
                            // "" and takes the else branch. An extend that is not a JSON object
                            // (null serializes to "null") throws, and the catch swallows it, so
                            // login still completes.
                            try {
                                //newDeviced 为 0 时记录首次登录时间，并上报注册和激活
                                if (new JSONObject(gson.toJson(exObj)).optString("newDeviced").equals("0")) {
                                    // Stores the first-login time in milliseconds as a string.
                                    // is_frist set to "true" marks the next-day retention event as
                                    // still pending.
                                    XgUtils.setSpfStringParams(activity, "gdt_sp", "frist_time", String.valueOf(System.currentTimeMillis()));
                                    XgUtils.setSpfStringParams(activity, "gdt_sp", "is_frist", "true");
                                    XgLog.d("gdt:注册");
                                    GDTAction.logAction("REGISTER");
                                    XgLog.d("gdt:应用激活");
                                    GDTAction.logAction("START_APP");
                                } else {
                                    //距首次登录满一天后只上报一次次日留存
                                    boolean isFrist = Boolean.parseBoolean(XgUtils.getSpfStringParams(activity, "gdt_sp", "is_frist"));
                                    // parseBoolean returns false for null or any text other than
                                    // "true", so devices that never stored the flag skip this
                                    // check.
                                    if (isFrist) {
                                        // If is_frist is "true" but frist_time is absent,
                                        // parseLong throws and the outer catch ends the tracking
                                        // step.
                                        long firstTime = Long.parseLong(XgUtils.getSpfStringParams(activity, "gdt_sp", "frist_time"));
                                        XgLog.d("time = " + firstTime);
                                        long nowTime = System.currentTimeMillis();
                                        XgLog.d("");
                                        // 86400000 ms is 24 hours. With a first login at time T, a
                                        // login at T plus 23 h sends nothing, while one at T plus
                                        // 25 h sends the event and sets is_frist to "false", so it
                                        // is not sent again.
                                        if (nowTime - firstTime >= 86400000L) {
                                            JSONObject gdtJson = new JSONObject();
                                            gdtJson.put("length_of_stay", 1);
                                            gdtJson.put("claim_type", 4);
                                            XgLog.d("GDT 次日留存");
                                            GDTAction.logAction("START_APP", gdtJson);
                                            XgUtils.setSpfStringParams(activity, "gdt_sp", "is_frist", "false");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The channel gets extend as the parsed object, whereas
                            // LoginResponseCallback passes it as a JSON string.
                            sChannelSdk.onLoginResult(activity, loginResponse.getExtend());
                            callback.onSuccess(loginResponse);
                        }

                        @Override
                        public void onFailure(String msg) {
                            XgLog.d("juhe login onFailure = " + msg);
                            // Only the reply "4001" clears the cached "backInfo" value. commit
                            // writes it synchronously, and the toast is posted with runOnUiThread
                            // because a Toast needs a looper thread. Every failure, 4001 included,
                            // then reaches callback.onFailure.
                            if (msg.equals("4001")) {
                                //登录校验失败，清空缓存的登录信息
                                SharedPreferences sharedPreferences = activity.getSharedPreferences("backInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("backInfo", "");
                                editor.commit();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "登录校验失败,请重新登录！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            callback.onFailure(msg);
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    callback.onFailure(msg);
                }
            });
        }
    }

    @Override
    @Deprecated
    public void onLoginResult(Activity activity, Object object) {

    }

    /**
     * Needs a non-empty userId; otherwise a long toast is shown and the method returns without
     * calling callback. The role goes to the server and, without waiting for that reply, to the
     * channel. Both get the same callback, so it can be reached from each.
     */
    @Override
    public void uploadData(final Activity activity, RoleData roleData, final XgCallback callback) {

        if (TextUtils.isEmpty(roleData.getUserId())) {
            XgLog.d("uid不能为空!");
            Toast.makeText(activity, "uid不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The server is packed as "id|name", so serverId 3 and serverName "S1" give "3|S1". extra
        // is sent as its JSON text.
        GameRoleInfo userGameRole = new GameRoleInfo(roleData.getUserId(), roleData.getRoleId(), roleData.getRoleName(), roleData.getServerId() + "|" + roleData.getServerName(), roleData.getRoleLevel(), SdkInfo.getChannelNo(), SdkInfo.getAdvertisingLogo(), SdkInfo.getAppId(), gson.toJson(roleData.getExtra()));

        BaseInfo baseInfo = new BaseInfo();
        // As in pay, BaseInfo here carries an MD5 of the userId.
        baseInfo.setUserMD5ID(EncryptUtil.md5(roleData.getUserId()));
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("baseInfo", baseInfo);
        paramsMap.put("userGameRole", userGameRole);


        Map<String, Object> map = new HashMap<>();
        String time = TimeUtil.unixTimeString();

        map.put("method", "clientUpdateRole");
        map.put("timestamp", time);
        map.put("params", gson.toJson(paramsMap));
        map.put("sign", CoreHttpHelper.getInstance().getSign(gson.toJson(userGameRole), baseInfo, time));
        // Token from the last login, or null if none has succeeded yet.
        map.put("token", mToken);

        XgLog.d("upload params = " + map.toString());

        CoreHttpHelper.getInstance().submitRoleInfo(map, new XgCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        XgLog.d("juhe uploadData success = " + gson.toJson(object));
                        callback.onSuccess(object);
                    }

                    @Override
                    public void onFailure(String msg) {
                        XgLog.d("juhe uploadData onfail = " + msg);
                        callback.onFailure(msg);
                    }
                }
        );

        if (sChannelSdk != null) {
            sChannelSdk.uploadData(activity, roleData, callback);
        }

    }

    @Override
    public void logout(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.logout(activity);
        }
    }

    /**
     * Does nothing without a channel; otherwise needs a non-empty userId. The server's checkOrder
     * reply supplies the order number, callback URL and extend that the channel payment uses, so
     * the channel is called only after the server accepts the order.
     */
    @Override
    public void pay(final Activity activity, final XgPayInfo fromGamePayInfo, final XgCallback callback) {

        if (sChannelSdk != null) {

            if (TextUtils.isEmpty(fromGamePayInfo.getUserId())) {
                XgLog.d("uid不能为空!");
                Toast.makeText(activity, "uid不能为空", Toast.LENGTH_LONG).show();
                return;
            }

            final String payment = String.valueOf(fromGamePayInfo.getPayment());

            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setGameOrderNo(fromGamePayInfo.getOrderId());
            orderInfo.setProductId(fromGamePayInfo.getProductID());
            orderInfo.setProductNumber(fromGamePayInfo.getProductNumber() + "");
            orderInfo.setProductName(fromGamePayInfo.getProductName());
            orderInfo.setProductDesc(fromGamePayInfo.getProductDesc());
            orderInfo.setPayment(payment);
            // The role is packed as "roleId|roleName|roleLevel", so 7, "Ann" and 30 give
            // "7|Ann|30". The server info on the next line uses "serverId|serverName".
            orderInfo.setPlayerRole(fromGamePayInfo.getRoleId() + "|" + fromGamePayInfo.getRoleName() + "|" + fromGamePayInfo.getRoleLevel());
            orderInfo.setAreaClothingInfo(fromGamePayInfo.getServerId() + "|" + fromGamePayInfo.getServerName());
            orderInfo.setOther(fromGamePayInfo.getExtend());
            orderInfo.setNotifyUrl(fromGamePayInfo.getNotifyUrl());

            BaseInfo baseInfo = new BaseInfo();
            baseInfo.setUserMD5ID(EncryptUtil.md5(fromGamePayInfo.getUserId()));

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("orderInfo", orderInfo);
            paramsMap.put("baseInfo", baseInfo);

            Map<String, Object> map = new HashMap<>();

            map.put("method", "checkOrder");
            map.put("params", gson.toJson(paramsMap));
            map.put("token", mToken);
            String time = TimeUtil.unixTimeString();
            map.put("timestamp", time);
            map.put("sign", CoreHttpHelper.getInstance().getSign(gson.toJson(orderInfo), baseInfo, time));

            XgLog.d("pay map : " + map.toString());

            CoreHttpHelper.getInstance().placeOrder(map, new XgCallback() {
                @Override
                public void onSuccess(Object data) {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    XgLog.d("juhe order onSuccess = " + data);
                    try {
                        // optString gives "" for absent keys, so a reply lacking orderNo still
                        // reaches the channel with an empty order id. JSON errors or a failed
                        // clone end in callback.onFailure with a data-parsing error message.
                        JSONObject returnData = new JSONObject(gson.toJson(data));
                        // The channel receives a clone carrying the server's values in place of
                        // the game's notify URL, extend and order id.
                        final XgPayInfo toSdkPayInfo = (XgPayInfo) fromGamePayInfo.clone();
                        toSdkPayInfo.setNotifyUrl(returnData.optString("callBackUrl"));
                        toSdkPayInfo.setExtend(returnData.optString("extend"));
                        toSdkPayInfo.setOrderId(returnData.optString("orderNo"));
                        XgLog.d("GDT 下单");
                        // COMPLETE_ORDER is logged once the server accepts the order, before the
                        // channel payment. PURCHASE is logged only after the channel reports
                        // success.
                        GDTAction.logAction("COMPLETE_ORDER", new JSONObject().put("orderId", returnData.optString("orderNo")));
                        sChannelSdk.pay(activity, toSdkPayInfo, new XgCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                XgLog.d("juhe pay onSuccess = " + data);
                                // The game receives "" on success, not the channel's data.
                                callback.onSuccess("");
                                XgLog.d("GDT 支付成功");
                                GDTAction.logAction("PURCHASE");
                            }

                            @Override
                            public void onFailure(String msg) {
                                XgLog.d("juhe pay onFailure = " + msg);
                                callback.onFailure(msg);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure("数据解析错误~");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    callback.onFailure(msg);

                }
            });


        }
    }

    /**
     * exit, invoke, accountCenter and customerService forward their arguments unchanged and do
     * nothing without a channel.
     */
    @Override
    public void exit(Activity activity, XgExitCallback callback) {
        if (sChannelSdk != null) {
            sChannelSdk.exit(activity, callback);
        }
    }

    @Override
    public void invoke(Activity activity, Map<String, Object> objectMap) {
        if (sChannelSdk != null) {
            sChannelSdk.invoke(activity, objectMap);
        }
    }

    @Override
    public void accountCenter(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.accountCenter(activity);
        }
    }

    @Override
    public void customerService(Activity activity, JSONObject jsonObject) {
        if (sChannelSdk != null) {
            sChannelSdk.customerService(activity, jsonObject);
        }
    }


    /**
     * Lifecycle calls from onCreate through onRestart are forwarded as they arrive. The channel
     * sees them only once register has run.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if (sChannelSdk != null) {
            sChannelSdk.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onDestroy(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onRestart(activity);
        }
    }

    /**
     * For the install-permission request code, the installer is shown again with the APK path
     * stored by init if an update URL was recorded. resultCode is not checked, and the result is
     * still forwarded to the channel afterwards.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        //安装权限页返回后再次弹出安装
        if (requestCode == InstallDialog.REQUEST_INSTALL_PERMISSION) {
            if (!TextUtils.isEmpty(FileHelper.updateSdkUrl)) {
                InstallDialog dialog = new InstallDialog();
                dialog.show(activity, FileHelper.apkPath);
            }

            XgLog.d("再次执行安装流程~");
        }

        if (sChannelSdk != null) {
            sChannelSdk.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (sChannelSdk != null) {
            sChannelSdk.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onBackPressed(Activity activity) {
        if (sChannelSdk != null) {
            sChannelSdk.onBackPressed(activity);
        }
    }

    /**
     * Returns the channel's answer, or false (event not consumed) when no channel is registered.
     * onKeyUp and both dispatch methods follow the same rule.
     */
    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        if (sChannelSdk != null) {
            return sChannelSdk.onKeyDown(activity, keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
        if (sChannelSdk != null) {
            return sChannelSdk.onKeyUp(activity, keyCode, event);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (sChannelSdk != null) {
            sChannelSdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void invoke(Activity activity, XgCallback xgCallback) {
        if (sChannelSdk != null) {
            sChannelSdk.invoke(activity, xgCallback);
        }
    }

    @Override
    public void showUserCenter(Activity activity, XgCallback xgCallback) {

    }

    @Override
    public void bindIdCard(Activity activity, XgCallback xgCallback) {
        if (sChannelSdk != null) {
            sChannelSdk.bindIdCard(activity, xgCallback);
        }
    }

    @Override
    public boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
        if (sChannelSdk != null) {
            return sChannelSdk.dispatchKeyEvent(activity, event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(Activity activity, MotionEvent event) {
        if (sChannelSdk != null) {
            return sChannelSdk.dispatchTouchEvent(activity, event);
        }
        return false;
    }

}
