/*
 * Test classes extend this base so that every test starts from the same state: the test servers
 * running, app 10001 registered under its key, no update offered, the paid and real-name switches
 * off, no ID-card key saved, and a freshly set-up Activity. After each test the static channel is
 * cleared. SDK answers come through Result callbacks, possibly on other threads, so await and
 * waitFor poll while draining the main Looper. openScreen and view drive the JT screen that the
 * SDK launches, and guestLogin chains login, that screen's back arrow and await.
 */
package com.talleno.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralrevex.sdk.ui.JtActivity;
import com.talleno.sdk.common.bean.XgLoginInfo;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.server.ChannelManagerAccess;
import com.youai.sdk.YouaiSDK;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.JtServer;
import standin.StandInServers;
import standin.UnionServer;

/**
 * Starts the stand-in servers and a game activity, resets the stand-ins' switches, and waits for
 * answers that arrive on other threads while the main looper runs.
 */
public abstract class SdkTestSupport {

    /**
     * Must be numeric: XgSdkTest shows that init with a non-numeric id throws
     * NumberFormatException.
     */
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "union-test-key";

    protected Activity activity;

    @Before
    public void startServersAndGame() throws Exception {
        StandInServers.start();
        UnionServer.addApp(APP_ID, APP_KEY);
        // Passing null offers no update, so init goes on to the channel instead of downloading an
        // APK.
        UnionServer.offerUpdate(null);
        JtServer.setPaid(false);
        JtServer.setRealNameRequired(false);
        YouaiSDK.setPaid(false);
        YouaiSDK.setRealName("-1", "", "");
        XgSdk.getInstance().setIdcardkey(null);
        // setup() takes the activity through create, start and resume, so each test gets a resumed
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The next test's app start must register its channel again.
     */
    @After
    public void forgetChannel() {
        // ChannelManager keeps the channel in a static field that outlives the test, so a
        // TestChannel set by one test would otherwise still be there in the next.
        ChannelManagerAccess.use(null);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline, after which the assertion below fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks posted to the main thread, so callbacks posted there can fire; the sleep
            // then gives background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs what the satisfying callback posted, such as toasts or dialogs,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean logged(String tag, String text) {
        return count(tag, text) > 0;
    }

    /**
     * Counts every message under the tag that contains text as a substring, so count("GDTAction",
     * "REGISTER") counts each REGISTER line.
     */
    public static int count(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    public static Result<Object> initSdk(Activity activity) throws Exception {
        return initSdk(activity, APP_KEY);
    }

    public static Result<Object> initSdk(Activity activity, String appKey) throws Exception {
        Result<Object> result = new Result<>();
        XgSdk.getInstance().init(activity, APP_ID, appKey, result);
        return result.await();
    }

    /**
     * Launches, as Android would, the JT screen that the game activity started.
     */
    public static JtActivity openScreen(final Activity game) throws Exception {
        // A one-element array lets the lambda store the intent, because a lambda may only capture
        // effectively final locals.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so this polls until the SDK's
        // asynchronous start shows up.
        waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        // Building the screen from the started intent gives it the same extras it would get on a
        // device.
        JtActivity screen = Robolectric.buildActivity(JtActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, String name) {
        // An unchecked cast: asking for the wrong view type fails with ClassCastException where
        // the caller assigns it.
        return (V) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /**
     * First login on this device through the JT channel: a guest, whose upgrade screen is left
     * by its back arrow.
     */
    public Result<XgLoginInfo> guestLogin() throws Exception {
        Result<XgLoginInfo> login = login();
        // Login must already be running, since openScreen waits for the screen that login starts.
        view(openScreen(activity), "img_back").performClick();
        return login.await();
    }

    /**
     * Returns without waiting, so the caller can act on a screen before calling await.
     */
    public Result<XgLoginInfo> login() {
        Result<XgLoginInfo> login = new Result<>();
        XgSdk.getInstance().login(activity, login);
        return login;
    }

    /**
     * An XgCallback that keeps what it was answered.
     */
    public static class Result<T> implements XgCallback<T> {
        /**
         * Volatile because callbacks may write from another thread while the test thread polls.
         * done is written last, so once it reads true, value or failure is visible too.
         */
        public volatile T value;
        public volatile String failure;
        public volatile boolean done;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
            done = true;
        }

        /**
         * Returns itself so calls chain, as in login().await().value.
         */
        public Result<T> await() throws Exception {
            waitFor(() -> done);
            return this;
        }
    }
}
