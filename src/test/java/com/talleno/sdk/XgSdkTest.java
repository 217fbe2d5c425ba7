/*
 * Drives XgSdk end to end against the test servers: init's signature check, downloading and
 * installing an update, login with its GDT reporting, role upload, payment, lifecycle forwarding
 * and the choice of device id. Most tests install TestChannel through useTestChannel. TestChannel
 * answers at once, so the outcomes depend on the SDK and the server alone. The first test and the
 * lifecycle test instead use the JT channel registered at start-up. Effects are read through
 * Robolectric shadows (log lines, toasts, dialogs, started intents) and through shared preferences
 * via XgUtils.
 */
package com.talleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talleno.sdk.common.bean.BaseInfo;
import com.talleno.sdk.common.bean.RoleData;
import com.talleno.sdk.common.bean.UserInfo;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.common.bean.XgPayInfo;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.interfaces.XgExitCallback;
import com.talleno.sdk.server.ChannelManager;
import com.talleno.sdk.server.ChannelManagerAccess;
import com.talleno.sdk.server.ChannelSdk;
import com.talleno.sdk.utils.XgUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class XgSdkTest extends SdkTestSupport {

    /**
     * A channel that answers at once, with a token that the test chooses.
     */
    static class TestChannel extends ChannelSdk {
        /**
         * The token login hands to the SDK; loginFailures sets it to "" so the server check fails.
         */
        String token = "channel-token";
        /**
         * Records the last pay argument, so the test can see what the SDK passed on to the
         * channel.
         */
        XgPayInfo payInfo;

        @Override
        public void init(Activity activity, XgCallback callback) {
            // Answers synchronously with "", which is the value initSdk's Result then holds.
            callback.onSuccess("");
        }

        @Override
        public void login(Activity activity, XgCallback<UserInfo> callback) {
            UserInfo userInfo = new UserInfo();
            userInfo.setToken(token);
            callback.onSuccess(userInfo);
        }

        @Override
        public void logout(Activity activity) {
        }

        @Override
        public void pay(Activity activity, XgPayInfo payInfo, XgCallback callback) {
            this.payInfo = payInfo;
            // Succeeds with "", which the pay test expects as the game's result value.
            callback.onSuccess("");
        }

        @Override
        public void exit(Activity activity, XgExitCallback callback) {
        }
    }

    private TestChannel useTestChannel() throws Exception {
        TestChannel channel = new TestChannel();
        // The channel has to be swapped in before initSdk, so init runs against TestChannel and
        // not the registered one.
        ChannelManagerAccess.use(channel);
        initSdk(activity);
        return channel;
    }

    @Test
    public void appStartRegistersChannelStartsLocationAndInitsGdt() {
        // Asserted before any SDK call, so the channel, the location start and the GDT init all
        // come from application start-up.
        assertEquals("JtChannel", ChannelManagerAccess.channel().getClass().getSimpleName());
        assertTrue(logged("LocationClient", "start"));
        assertTrue(logged("GDTAction", "init 1100000000"));
    }

    @Test
    public void initIsSignedAndChecked() throws Exception {
        Result<Object> result = initSdk(activity);
        assertNull(result.failure);
        // A successful init answers "" and no failure.
        assertEquals("", result.value);

        assertEquals("签名错误", initSdk(activity, "wrong-key").failure);
        // A non-numeric app id throws during the call itself, before any callback.
        assertThrows(NumberFormatException.class,
                () -> XgSdk.getInstance().init(activity, "app", APP_KEY, new Result<>()));

        // The cast picks ChannelManager's Context overload; its success shows up only as a log
        // line, hence the wait.
        ChannelManager.getInstance().init((android.content.Context) activity, new Result<>());
        waitFor(() -> logged("XgSdk", "juhe init onSuccess"));
    }

    @Test
    public void updateIsDownloadedAndInstalledInsteadOfChannelInit() throws Exception {
        // With update bytes offered, init downloads them and shows a dialog instead of finishing.
        UnionServer.offerUpdate("apk-bytes".getBytes());
        Result<Object> init = new Result<>();
        XgSdk.getInstance().init(activity, APP_ID, APP_KEY, init);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The init callback has not fired: the update takes the place of channel init.
        assertFalse(init.done);
        // The download lands in the external files folder "updateSdk" as game-update.apk, with
        // exactly the offered bytes.
        File apk = new File(activity.getExternalFilesDir("updateSdk"), "game-update.apk");
        assertEquals("apk-bytes", new String(Files.readAllBytes(apk.toPath())));

        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without install permission, the first confirm opens the unknown-sources settings screen,
        // started for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // Feeding back that settings result must raise a new dialog, not reuse the first.
        XgSdk.getInstance().onActivityResult(activity, 10099, Activity.RESULT_OK, null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(first, again);
        // Grants the install permission so the second confirm installs directly.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK MIME type and points at the downloaded file.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void loginReportsNewDeviceOnceAndNextDayRetentionOnce() throws Exception {
        useTestChannel();
        XgLoginInfo info = login().await().value;
        // The returned token is the server's own, not the channel token.
        assertNotEquals("channel-token", info.getToken());
        // The first login stores is_frist "true", logs REGISTER and logs START_APP exactly once.
        assertEquals("true", XgUtils.getSpfStringParams(activity, "gdt_sp", "is_frist"));
        assertTrue(logged("GDTAction", "REGISTER"));
        assertEquals(1, count("GDTAction", "START_APP"));

        login().await();
        // A second login on the same day adds no REGISTER and no retention event.
        assertEquals(1, count("GDTAction", "REGISTER"));
        assertEquals(0, count("GDTAction", "length_of_stay"));

        // Moving frist_time back by 86400000 ms (24 hours) makes the next login count as the
        // following day.
        XgUtils.setSpfStringParams(activity, "gdt_sp", "frist_time",
                String.valueOf(System.currentTimeMillis() - 86400000L));
        login().await();
        login().await();
        // Of two next-day logins only one logs length_of_stay; is_frist turns "false", which
        // blocks a repeat.
        assertEquals(1, count("GDTAction", "length_of_stay"));
        assertEquals("false", XgUtils.getSpfStringParams(activity, "gdt_sp", "is_frist"));
    }

    @Test
    public void loginFailures() throws Exception {
        TestChannel channel = useTestChannel();
        channel.token = "";
        // A saved backInfo that a rejected login must clear.
        XgUtils.setSpfStringParams(activity, "backInfo", "backInfo", "saved");
        Result<XgLoginInfo> rejected = login();
        waitFor(() -> "登录校验失败,请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", XgUtils.getSpfStringParams(activity, "backInfo", "backInfo"));
        // The rejected login fails with "4001", after the toast.
        assertEquals("4001", rejected.await().failure);

        channel.token = "channel-token";
        // Changing the key after init makes the login request's signature fail.
        SdkInfo.setAppKey("wrong-key");
        assertEquals("签名错误", login().await().failure);
    }

    @Test
    public void roleUploadSendsTheRoleWithTheToken() throws Exception {
        useTestChannel();
        login().await();
        RoleData role = new RoleData();
        role.setRoleId("role-7");
        role.setRoleLevel(12);
        role.setServerId("s1");
        role.setServerName("一区");
        role.setUserId("");
        int before = UnionServer.roles().size();
        // An empty user id is refused with a toast during the call; the later size check shows
        // nothing was sent for it.
        XgSdk.getInstance().uploadData(activity, role, new Result<>());
        assertEquals("uid不能为空", ShadowToast.getTextOfLatestToast());

        role.setUserId("user-1");
        Result<Object> upload = new Result<>();
        XgSdk.getInstance().uploadData(activity, role, upload);
        assertNull(upload.await().failure);
        assertEquals(before + 1, UnionServer.roles().size());
        JsonObject sent = UnionServer.roles().get(before);
        assertEquals("role-7", sent.get("roleId").getAsString());
        // areaClothingInfo joins server id and name with "|": "s1" and "一区" give "s1|一区".
        assertEquals("s1|一区", sent.get("areaClothingInfo").getAsString());
        assertEquals(12, sent.get("roleLevel").getAsInt());
    }

    @Test
    public void payPlacesTheOrderThenPaysThroughTheChannel() throws Exception {
        TestChannel channel = useTestChannel();
        login().await();
        XgPayInfo payInfo = new XgPayInfo();
        payInfo.setOrderId("game-order");
        payInfo.setPayment(600);
        payInfo.setExtend("query-1");
        payInfo.setNotifyUrl("http://notify.example/pay");
        XgSdk.getInstance().pay(activity, payInfo, new Result<>());
        // Pay applies the same user-id check as role upload.
        assertEquals("uid不能为空", ShadowToast.getTextOfLatestToast());

        payInfo.setUserId("user-1");
        Result<Object> pay = new Result<>();
        XgSdk.getInstance().pay(activity, payInfo, pay);
        assertEquals("", pay.await().value);
        // The channel gets the SDK's own order id, starting with "XG", in place of "game-order";
        // extend, notify URL and payment pass through unchanged.
        assertTrue(channel.payInfo.getOrderId().startsWith("XG"));
        assertEquals("query-1", channel.payInfo.getExtend());
        assertEquals("http://notify.example/pay", channel.payInfo.getNotifyUrl());
        assertEquals(600, channel.payInfo.getPayment());
        // COMPLETE_ORDER logs JSON whose orderId is that XG id; PURCHASE is logged as well.
        assertTrue(logged("GDTAction", "COMPLETE_ORDER {\"orderId\":\"" + channel.payInfo.getOrderId()));
        assertTrue(logged("GDTAction", "PURCHASE"));
    }

    @Test
    public void lifecycleAndFeatureCallsReachTheChannel() throws Exception {
        // No TestChannel here, so the calls reach the JT channel, which logs under "JtSdk".
        initSdk(activity);
        XgSdk.getInstance().onResume(activity);
        assertTrue(logged("GDTAction", "START_APP"));
        assertTrue(logged("JtSdk", "JtSdk onResume"));
        XgSdk.getInstance().onPause(activity);
        XgSdk.getInstance().onDestroy(activity);
        assertTrue(logged("JtSdk", "JtSdk onPause"));
        assertTrue(logged("JtSdk", "JtSdk onDestroy"));

        XgSdk.getInstance().invoke(activity, new java.util.HashMap<String, Object>());
        XgSdk.getInstance().onStart(activity);
        // invoke and onStart only log under the XgSdk tag.
        assertTrue(logged("XgSdk", "invoke"));
        assertTrue(logged("XgSdk", "onStart"));

        final boolean[] noUi = new boolean[1];
        XgSdk.getInstance().exit(activity, new XgExitCallback() {
            public void onCancel() {
            }

            public void onExit() {
            }

            public void onNoUi() {
                noUi[0] = true;
            }
        });
        // Checked right after the call: for this channel, exit calls onNoUi synchronously.
        assertTrue(noUi[0]);

        Result<Object> logout = new Result<>();
        XgSdk.getInstance().setLogoutCallback(logout);
        XgSdk.getInstance().logout(activity);
        // Logout reaches the stored logout callback during the call.
        assertTrue(logout.done);

        XgSdk.getInstance().bindIdCard(activity, new Result<>());
        // bindIdCard starts a screen whose "page" extra is "bindIdCard".
        assertEquals("bindIdCard", shadowOf(activity).getNextStartedActivity().getStringExtra("page"));
    }

    @Test
    public void deviceIdFollowsFileThenPermissionsThenPreference() throws Exception {
        Gson gson = new Gson();
        BaseInfo info = new BaseInfo();
        // With no permissions, the id is generated and saved in the preference that
        // getSpfXiguaDeviceConfig reads.
        info.setDeivcedId();
        String saved = XgUtils.getSpfXiguaDeviceConfig();
        assertFalse(saved.isEmpty());
        assertTrue(gson.toJson(info).contains("\"deviceId\":\"" + saved + "\""));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With storage mounted and READ_PHONE_STATE granted, the same id is also written to the
        // config file below.
        info.setDeivcedId();
        File file = new File(Environment.getExternalStorageDirectory(), "talleno/config/xigua_device_config.txt");
        assertEquals(saved, new String(Files.readAllBytes(file.toPath())));

        FileOutputStream out = new FileOutputStream(file);
        out.write("from-file".getBytes());
        out.close();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.setDeivcedId();
        // Once write permission is granted, the file's content wins over the preference.
        assertTrue(gson.toJson(info).contains("\"deviceId\":\"from-file\""));

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write permission denied again, the id falls back to the saved preference value.
        info.setDeivcedId();
        assertTrue(gson.toJson(info).contains("\"deviceId\":\"" + saved + "\""));
    }
}
