/*
 * Holds one lazily built Retrofit service and sends four request types, each taking a parameter
 * map, asynchronously. Every result reaches an XgCallback through one shared pair of success and
 * failure handlers. The base URL is read once, in the constructor, so changing the stored domain
 * later does not affect the existing instance. getSign produces a signature as an MD5 hash of a
 * pipe-joined string of request fields and the app key.
 */
package com.talleno.sdk.http;

import android.text.TextUtils;

import com.talleno.sdk.BuildConfig;
import com.talleno.sdk.common.base.SdkInfo;
import com.talleno.sdk.common.bean.BaseInfo;
import com.talleno.sdk.common.bean.SimpleResponse;
import com.talleno.sdk.common.constants.XgLocalSaveHelper;
import com.talleno.sdk.interfaces.XgCallback;
import com.talleno.sdk.utils.EncryptUtil;
import com.talleno.sdk.utils.XgLog;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CoreHttpHelper {

    private final CoreService mService;

    private CoreHttpHelper() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // Full request and response bodies are logged only in debug builds; release builds log
        // nothing here.
        if (BuildConfig.DEBUG) {
            //请求日志拦截器
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(logging);
        // 产生Client 对象
        OkHttpClient client = builder.build();

        // Saves a default domain when none is stored, so later reads of the setting agree with the
        // URL actually used. This must happen before baseUrl, which rejects an empty URL.
        if (TextUtils.isEmpty(XgLocalSaveHelper.getInstance().getDomainUrl())) {
            XgLocalSaveHelper.getInstance().setDomainUrl("https://sdk-server.example/");
        }

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(XgLocalSaveHelper.getInstance().getDomainUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // 获得所需接口的service
        mService = retrofit.create(CoreService.class);

    }


    public static CoreHttpHelper getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * The holder class is loaded on the first getInstance call, so construction is deferred until
     * then and is guarded by JVM class initialization.
     */
    private static class SingletonHolder {
        private static final CoreHttpHelper sInstance = new CoreHttpHelper();
    }

    /**
     * init, login, placeOrder and submitRoleInfo differ only in which service method builds the
     * Call. The callback fires later, on Retrofit's callback executor.
     */
    public void init(Map<String, Object> map, final XgCallback callback) {
        Call<SimpleResponse> call = mService.init(map);

        callEnqueue(callback, call);
    }

    public void login(Map<String, Object> map, final XgCallback callback) {
        Call<SimpleResponse> call = mService.login(map);

        callEnqueue(callback, call);
    }

    public void placeOrder(Map<String, Object> map, final XgCallback callback) {
        Call<SimpleResponse> call = mService.placeOrder(map);

        callEnqueue(callback, call);
    }

    public void submitRoleInfo(Map<String, Object> map, final XgCallback callback) {
        Call<SimpleResponse> call = mService.submitRoleInfo(map);

        callEnqueue(callback, call);
    }

    private void callEnqueue(final XgCallback callback, Call<SimpleResponse> call) {
        //执行异步请求
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                processSuccessResponse(response, callback);
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable throwable) {
                processFailureResponse(throwable, callback);
            }
        });
    }

    /**
     * HTTP 200 with body status 200 calls onSuccess(data). HTTP 200 with any other body status
     * calls onFailure with the server's msg, for example status 500 passes the body's message. A
     * null body or a non-200 HTTP code gives a fixed error text instead.
     */
    private void processSuccessResponse(Response<SimpleResponse> response, XgCallback callback) {
        XgLog.d("onResponse = " + response.toString());

        if (response.code() == 200) {

            if (response.body() != null) {

                XgLog.d("Response body = " + response.body().toString());
                if (response.body().getStatus() == 200) {

                    callback.onSuccess(response.body().getData());
                } else {
                    callback.onFailure(response.body().getMsg());
                }

            } else {

                XgLog.d("response.body() is null ");
                callback.onFailure("数据解析错误~");
            }
        } else {

            XgLog.d("server response message : " + response.message());
            callback.onFailure("服务器出错了～");
        }
    }

    /**
     * Transport errors and response-conversion errors both arrive here; the caller gets only a
     * fixed network-error text, and the throwable is just logged.
     */
    private void processFailureResponse(Throwable throwable, XgCallback callback) {
        XgLog.e(throwable.toString());
        callback.onFailure("网络错误～");
    }

    /**
     * 获取sign
     *
     * @param params 参数集合
     */
    public String getSign(String params, BaseInfo baseInfo, String timeStamps) {
        // Example: params "a=1", channel "c", appId "9", logo "L", timestamp "100" and app key K
        // give "a=1|c|9|L|100|K". Empty or null params drop the leading segment and its pipe. The
        // field order must match whatever rebuilds the signature.
        String origin = "";
        if (!TextUtils.isEmpty(params)) {
            origin = params + "|";
        }
        origin += baseInfo.getChannelNo() + "|" + baseInfo.getAppId() + "|" +
                baseInfo.getAdvertisingLogo() + "|" + timeStamps + "|" +
                SdkInfo.getAppKey();

        XgLog.d("origin = " + origin);

        return EncryptUtil.md5(origin);
    }
}
