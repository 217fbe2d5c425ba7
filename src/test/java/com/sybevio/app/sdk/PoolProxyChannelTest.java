package com.sybevio.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.widget.EditText;

import com.ralrevex.sdk.ui.JtActivity;
import com.ralrevex.sdk.util.JtUtil;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolReport;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.sybevio.app.sdk.framework.PoolSdkHelper;
import com.talleno.channel.OldXiguaChannel;
import com.talleno.sdk.SdkTestSupport;
import com.talleno.sdk.server.ChannelManagerAccess;
import com.youai.sdk.YouaiSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.JtServer;
import standin.UnionServer;

@RunWith(RobolectricTestRunner.class)
public class PoolProxyChannelTest extends SdkTestSupport {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private PoolProxyChannel channel;
    private volatile PoolLoginInfo loginInfo;

    @Before
    public void playTheHost() {
        PoolSdkConfig.setConfigByKey("appId", APP_ID);
        PoolSdkConfig.setConfigByKey("appKey", APP_KEY);
        channel = PoolProxyChannel.getInstance();
        channel.callBackListener = (code, msg) -> events.add("callBack " + code + " " + msg);
        channel.logoutListener = () -> events.add("logout");
        channel.exitDialogListener = (code, msg) -> events.add("exit " + code + " " + msg);
        channel.loginListener = new PoolLoginListener() {
            @Override
            public void onLoginSuccess(PoolLoginInfo info) {
                loginInfo = info;
                events.add("login");
            }

            @Override
            public void onLoginFailed(String msg) {
                events.add("loginFailed " + msg);
            }
        };
        channel.payListenter = new PoolPayListener() {
            @Override
            public void onPaySuccess(String msg) {
                events.add("paySuccess " + msg);
            }

            @Override
            public void onPayFailed(String custom, String msg) {
                events.add("payFailed " + custom + " " + msg);
            }
        };
    }

    private void await(String event) throws Exception {
        waitFor(() -> events.contains(event));
    }

    private void create() throws Exception {
        channel.onCreate(activity);
        await("callBack 11 初始化成功");
    }

    private void createAndLogin() throws Exception {
        create();
        channel.login(activity, "custom-1");
        view(openScreen(activity), "img_back").performClick();
        await("login");
    }

    private PoolPayInfo payInfo(String amount) {
        PoolPayInfo payInfo = new PoolPayInfo();
        payInfo.amount = amount;
        payInfo.exchange = "10";
        payInfo.roleLevel = "5";
        payInfo.custom = "cp-order";
        return payInfo;
    }

    @Test
    public void onCreateInitsTheSdk() throws Exception {
        create();
        assertTrue(PoolSdkHelper.hasInit);
        PoolSdkConfig.setConfigByKey("appKey", "wrong-key");
        channel.onCreate(activity);
        await("callBack -11 初始化失败");
    }

    @Test
    public void loginIsCheckedByThePoolFramework() throws Exception {
        long before = System.currentTimeMillis();
        createAndLogin();
        assertEquals("custom-1", loginInfo.getCustom());
        assertTrue(Long.parseLong(loginInfo.getTimestamp()) >= before);
        assertEquals(loginInfo.getToken(), PoolReport.open_id);

        JtUtil.setSpLoginInfo(activity, JtUtil.getSpLoginInfo(activity, "account"), "wrong-password");
        channel.login(activity, "custom-2");
        await("loginFailed 登录失败");
    }

    @Test
    public void submitRoleDataUploadsTheRole() throws Exception {
        createAndLogin();
        PoolRoleInfo role = new PoolRoleInfo();
        role.callType = "2";
        role.roleID = "hero-1";
        role.roleLevel = "30";
        role.diamond = "8";
        role.vipLevel = "1";
        int before = UnionServer.roles().size();
        channel.submitRoleData(activity, role);
        waitFor(() -> UnionServer.roles().size() > before);
        assertEquals("hero-1", UnionServer.roles().get(before).get("roleId").getAsString());
        assertEquals(30, UnionServer.roles().get(before).get("roleLevel").getAsInt());
        assertEquals(PoolReport.open_id, UnionServer.roles().get(before).get("userId").getAsString());
    }

    @Test
    public void payCreatesTheOrderThenPaysThroughTheChannel() throws Exception {
        createAndLogin();
        channel.pay(activity, payInfo(""));
        await("payFailed cp-order 金额不能为空");
        channel.pay(activity, payInfo("6"));
        await("payFailed  支付失败");
        JtServer.setPaid(true);
        channel.pay(activity, payInfo("6"));
        await("paySuccess 支付成功");
    }

    @Test
    public void realNameIsVerifiedThroughTheChannel() throws Exception {
        createAndLogin();
        assertEquals("0", channel.verifyRealName(activity));
        channel.showRealNameVerifyView(null);
        JtActivity screen = openScreen(activity);
        SdkTestSupport.<EditText>view(screen, "edt_name").setText("王五");
        SdkTestSupport.<EditText>view(screen, "edt_idcard").setText("110101199003070011");
        view(screen, "btn_commit").performClick();
        await("callBack 1001 19900307");
        assertEquals("19900307", channel.verifyRealName(activity));
    }

    @Test
    public void exitLogoutSwitchAndActivityCallsReachTheSdk() throws Exception {
        create();
        channel.showExitDialog(activity);
        assertTrue(events.contains("exit 1 退出成功"));
        channel.logout(activity);
        channel.switchAccount(activity);
        assertEquals(2, events.stream().filter("logout"::equals).count());

        channel.onResume(activity);
        channel.onActivityResult(1, 0, null);
        channel.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertTrue(logged("GDTAction", "START_APP"));
        assertTrue(logged("XgSdk", "XgSdk onActivityResult"));
        assertTrue(logged("XgSdk", "onRequestPermissionsResult"));
    }

    /**
     * A game whose assets hold no union config, so the channel reads an empty appId.
     */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void oldXiguaChannelInitFailsWithoutAppId() throws Exception {
        ChannelManagerAccess.use(new OldXiguaChannel());
        channel.onCreate(Robolectric.buildActivity(NoConfigActivity.class).setup().get());
        await("callBack -11 初始化失败");
    }

    @Test
    public void oldXiguaChannelRunsThroughTheYouaiSdk() throws Exception {
        ChannelManagerAccess.use(new OldXiguaChannel());
        YouaiSDK.setRealName("32", "card-key", "1994-05-06");
        create();
        channel.login(activity, "custom-3");
        await("login");
        assertEquals(loginInfo.getToken(), PoolReport.open_id);
        assertEquals("19940506", channel.verifyRealName(activity));

        channel.showRealNameVerifyView(null);
        await("callBack 1001 19940506");
        YouaiSDK.setRealName("-1", "", "");
        channel.showRealNameVerifyView(null);
        await("callBack 1001 0");

        channel.pay(activity, payInfo("6"));
        await("payFailed  支付失败");
        YouaiSDK.setPaid(true);
        channel.pay(activity, payInfo("6"));
        await("paySuccess 支付成功");

        channel.logout(activity);
        channel.showExitDialog(activity);
        assertTrue(events.contains("logout"));
        assertTrue(events.contains("exit 1 退出成功"));
    }
}
