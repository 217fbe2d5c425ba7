package com.talleno.sdk.server;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.talleno.sdk.ui.InstallDialog;
import com.talleno.sdk.utils.XgLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 下载更新包，下载完成后在前台 Activity 上弹出安装
 */
public class DownloadManager {

    public void download(String url, final String path) {
        XgLog.d("download " + url + " -> " + path);
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                XgLog.e("download onFailure : " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    XgLog.e("download failed : " + response.code());
                    response.close();
                    return;
                }
                File file = new File(path);
                file.getParentFile().mkdirs();
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                sink.writeAll(response.body().source());
                sink.close();
                response.close();
                XgLog.d("download finish : " + path);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = AppLifecycle.getInstance().getTopActivity();
                        if (activity != null) {
                            new InstallDialog().show(activity, path);
                        }
                    }
                });
            }
        });
    }
}
