/*
 * Sends JT server requests as JSON POSTs over one shared OkHttpClient and turns every outcome into
 * exactly one JtRequestCallback call on the main thread. The public methods name the endpoint and
 * list key-value pairs, and the ones needing a session add the token JtLocalSaveHelper holds at
 * call time. post builds the body and enqueues the call, and answer decides success or failure
 * from the reply's code.
 */
package com.ralrevex.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralrevex.sdk.callback.JtRequestCallback;
import com.ralrevex.sdk.common.bean.PayInfo;
import com.ralrevex.sdk.helper.JtLocalSaveHelper;
import com.ralrevex.sdk.log.JtLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JT 服务器接口，结果在主线程回调
 */
public class JtSdkApiManager {

    private static final String BASE_URL = "https://jt-server.example/";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final JtSdkApiManager sInstance = new JtSdkApiManager();

    /**
     * One client for all requests, so the calls share its connection pool and threads.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public static JtSdkApiManager getInstance() {
        return sInstance;
    }

    private JtSdkApiManager() {
    }

    public void callSdkGuestLogin(Context context, JtRequestCallback callback) {
        post("guestLogin", callback);
    }

    public void callSdkLogin(Context context, String account, String password, JtRequestCallback callback) {
        post("login", callback, "account", account, "password", password);
    }

    public void callSdkUpdateAccount(Context context, String userName, String password, JtRequestCallback callback) {
        // The token is read when the request is built, so this sends whatever token is held at
        // that moment, which is null before any login.
        post("updateAccount", callback, "token", token(), "userName", userName, "password", password);
    }

    public void callSdkBindIdCard(Context context, String realName, String idCard, JtRequestCallback callback) {
        post("bindIdCard", callback, "token", token(), "realName", realName, "idCard", idCard);
    }

    public void callSdkPay(Context context, PayInfo payInfo, JtRequestCallback callback) {
        post("pay", callback, "token", token(), "payInfo", payInfo);
    }

    private String token() {
        return JtLocalSaveHelper.getInstance().getToken();
    }

    /**
     * 返回格式：{"code":0,"msg":"","data":{}}，code 为 0 时成功
     */
    private void post(final String path, final JtRequestCallback callback, Object... keysAndValues) {
        JtLog.d("request " + path);
        // keysAndValues must alternate String keys and values and have an even length: ("account",
        // a, "password", p) becomes {account=a, password=p}.
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Gson serialises each value by its type, so a PayInfo value becomes a nested JSON object
        // under its key.
        Request request = new Request.Builder().url(BASE_URL + path)
                .post(RequestBody.create(JSON, new Gson().toJson(body))).build();
        // enqueue returns at once. OkHttp runs the request and these callbacks on its own threads,
        // so results are passed through answer.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JtLog.d(path + " onFailure : " + e);
                // Any I/O failure becomes code -1 with a fixed network-error message.
                answer(callback, -1, "网络错误", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked: any body is parsed, and only the JSON code
                // decides success.
                String text = response.body().string();
                JtLog.d(path + " onResponse : " + text);
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing code defaults to -1 and missing data to null, so a reply of
                    // {"msg":"x"} fails with code -1 and message x.
                    answer(callback, json.optInt("code", -1), json.optString("msg"), json.optJSONObject("data"));
                } catch (JSONException e) {
                    // Bodies that are not JSON also end as code -1, with a parse-error message.
                    answer(callback, -1, "数据解析错误", null);
                }
            }
        });
    }

    /**
     * Posted to the main looper so callers can touch views and fragments inside their callbacks.
     */
    private void answer(final JtRequestCallback callback, final int code, final String msg, final JSONObject data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only code 0 succeeds. Null data is replaced by an empty JSONObject, so onSuccess
                // never receives null and callers can cast info to JSONObject.
                if (code == 0) {
                    callback.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }
}
