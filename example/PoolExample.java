/*
 * Drives PoolProxyChannel through a whole session on a Robolectric activity. It registers app
 * 10001 with UnionServer and gives PoolSdkConfig the same id and key, then installs listeners that
 * print and count every answer. It then calls onCreate, login, submitRoleData, pay,
 * verifyRealName, showExitDialog and logout in that order. Each asynchronous step is followed by a
 * wait, either on the shared answer count or on UnionServer's stored roles, so the next call
 * starts only after the previous one has reported.
 */
import android.app.Activity;

import com.ralrevex.sdk.ui.JtActivity;
import com.sybevio.app.sdk.PoolProxyChannel;
import com.sybevio.app.sdk.framework.PoolExitDialogListener;
import com.sybevio.app.sdk.framework.PoolLoginInfo;
import com.sybevio.app.sdk.framework.PoolLoginListener;
import com.sybevio.app.sdk.framework.PoolLogoutListener;
import com.sybevio.app.sdk.framework.PoolPayInfo;
import com.sybevio.app.sdk.framework.PoolPayListener;
import com.sybevio.app.sdk.framework.PoolRoleInfo;
import com.sybevio.app.sdk.framework.PoolSDKCallBackListener;
import com.sybevio.app.sdk.framework.PoolSdkConfig;
import com.talleno.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServers;
import standin.UnionServer;

/**
 * The start: plays the Pool framework's part, with Robolectric as the Android host, and calls
 * PoolProxyChannel from init to logout, printing what each listener is told. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolExample {

    /**
     * Running total of listener answers. It is volatile because listeners and the waiting loop may
     * run on different threads, and each wait compares against this total.
     */
    private volatile int answers;

    @Test
    public void run() throws Exception {
        StandInServers.start();
        // The same app id and key go to UnionServer here and to PoolSdkConfig below, so the
        // configured app is one the union server has registered.
        UnionServer.addApp("10001", "demo-app-key");
        PoolSdkConfig.setConfigByKey("appId", "10001");
        PoolSdkConfig.setConfigByKey("appKey", "demo-app-key");

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PoolProxyChannel channel = PoolProxyChannel.getInstance();
        // Listeners are assigned straight to the channel's fields before onCreate, so every answer
        // from the first call on reaches print.
        channel.callBackListener = new PoolSDKCallBackListener() {
            @Override
            public void poolSdkCallBack(int code, String msg) {
                print("callBack", code + " " + msg);
            }
        };
        channel.loginListener = new PoolLoginListener() {
            @Override
            public void onLoginSuccess(PoolLoginInfo info) {
                print("onLoginSuccess", "token " + info.getToken() + ", custom " + info.getCustom());
            }

            @Override
            public void onLoginFailed(String msg) {
                print("onLoginFailed", msg);
            }
        };
        channel.logoutListener = new PoolLogoutListener() {
            @Override
            public void onLogoutSuccess() {
                print("onLogoutSuccess", "");
            }
        };
        channel.payListenter = new PoolPayListener() {
            @Override
            public void onPaySuccess(String msg) {
                print("onPaySuccess", msg);
            }

            @Override
            public void onPayFailed(String custom, String msg) {
                print("onPayFailed", custom + " " + msg);
            }
        };
        channel.exitDialogListener = new PoolExitDialogListener() {
            @Override
            public void onDialogResult(int code, String msg) {
                print("onDialogResult", code + " " + msg);
            }
        };

        // awaitAnswers takes a running total: 1 after onCreate, 2 after login and 3 after pay,
        // counting every listener call so far.
        channel.onCreate(game);
        awaitAnswers(1);

        channel.login(game, "game-custom");
        // The note assumes the login opened JtActivity's account upgrade page. openScreen fetches
        // that screen, and its img_back arrow is clicked before waiting for the second answer.
        JtActivity screen = SdkTestSupport.openScreen(game);
        note("JT screen", "account upgrade opened; taking its back arrow");
        SdkTestSupport.view(screen, "img_back").performClick();
        awaitAnswers(2);

        PoolRoleInfo role = new PoolRoleInfo();
        role.callType = "1";
        role.roleID = "r1";
        role.roleName = "勇者";
        role.roleLevel = "10";
        role.serverID = "s1";
        role.serverName = "一区";
        role.diamond = "100";
        role.vipLevel = "2";
        channel.submitRoleData(game, role);
        // This wait is on UnionServer's stored roles rather than on the answer count, and the
        // first stored role is then printed.
        SdkTestSupport.waitFor(() -> !UnionServer.roles().isEmpty());
        note("submitRoleData", "union server keeps " + UnionServer.roles().get(0));

        PoolPayInfo pay = new PoolPayInfo();
        pay.productID = "p6";
        pay.productName = "60钻石";
        pay.amount = "6";
        // amount 6 times exchange 10 gives 60, the count named in productName.
        pay.exchange = "10";
        pay.roleID = "r1";
        pay.roleName = "勇者";
        pay.roleLevel = "10";
        pay.serverID = "s1";
        pay.serverName = "一区";
        pay.custom = "game-order-1";
        channel.pay(game, pay);
        awaitAnswers(3);

        // verifyRealName returns its result directly, and note prints it without adding to the
        // answer count.
        note("verifyRealName", channel.verifyRealName(game));
        // Nothing waits after showExitDialog and logout, so run returns without waiting for their
        // answers.
        channel.showExitDialog(game);
        channel.logout(game);
    }

    /**
     * Counts the answer before printing it; only listener calls come through here.
     */
    private void print(String what, String text) {
        answers++;
        note(what, text);
    }

    /**
     * Prints without counting, for steps that are not listener answers.
     */
    private static void note(String what, String text) {
        System.out.println("[PoolExample] " + what + ": " + text);
    }

    /**
     * Blocks in SdkTestSupport.waitFor until the total reaches count. answers only grows, so count
     * must include every earlier answer.
     */
    private void awaitAnswers(int count) throws Exception {
        SdkTestSupport.waitFor(() -> answers >= count);
    }
}
