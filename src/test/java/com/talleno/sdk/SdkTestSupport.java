package com.talleno.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.talleno.sdk.interfaces.XgCallback;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServers;
import standin.UnionServer;

/**
 * Starts the stand-in servers, and waits for answers that arrive on other threads while the
 * main looper runs.
 */
public abstract class SdkTestSupport {

    public static final String APP_ID = "10001";
    public static final String APP_KEY = "union-test-key";

    protected Activity activity;

    @Before
    public void startServersAndGame() throws Exception {
        StandInServers.start();
        UnionServer.addApp(APP_ID, APP_KEY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static Result<Object> initSdk(Activity activity) throws Exception {
        Result<Object> result = new Result<>();
        XgSdk.getInstance().init(activity, APP_ID, APP_KEY, result);
        result.await();
        return result;
    }

    /**
     * An XgCallback that keeps what it was answered.
     */
    public static class Result<T> implements XgCallback<T> {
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

        public Result<T> await() throws Exception {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            Log.d("test", "answered " + value + " / " + failure);
            return this;
        }
    }
}
