/*
 * Fetches a URL asynchronously with OkHttp, reads the "isad" string from a JSON response body and
 * hands the value or an error message to a listener. Results from the network thread pass through
 * one shared main-looper Handler, so the listener runs on the UI thread and may update views. HTTP
 * failures, error statuses, unreadable bodies and bad JSON all end in onError. A null listener
 * means the result is dropped without notice.
 */
package com.zenrirex.catlight.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {

    // 定义一个接口，用于处理网络请求结果的回调
    public interface OnIsAdReceivedListener {
        void onIsAdReceived(String isad); // 接收到isad值时的回调
        void onError(String error); // 发生错误时的回调
    }

    // 创建一个Handler，用于在主线程中执行回调
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void getIsAdFromUrl(String url, final OnIsAdReceivedListener listener) {
        // A new client is built on each call; requests share no connection pool or cache.
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // 异步执行网络请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 网络请求失败
                handleFailure(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is reported as an IOException naming the response. A body that
                // breaks off, is not JSON or lacks the "isad" key ends in onError.
                if (response.isSuccessful()) {
                    try {
                        // 解析响应数据
                        String responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        // getString throws JSONException when the key is absent or null; a number
                        // or boolean stored under "isad" is passed on as its text.
                        String isad = jsonObject.getString("isad");
                        // 在主线程中调用回调方法
                        handleSuccess(listener, isad);
                    } catch (JSONException | IOException e) {
                        // 读取或JSON解析失败
                        handleFailure(listener, e);
                    }
                } else {
                    // 响应失败
                    response.close();
                    handleFailure(listener, new IOException("Unexpected code " + response));
                }
            }
        });
    }

    private static void handleSuccess(final OnIsAdReceivedListener listener, final String isad) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onIsAdReceived(isad);
            }
        });
    }

    /**
     * onError gets the exception's message, which can be null for an exception built without one.
     */
    private static void handleFailure(final OnIsAdReceivedListener listener, final Exception e) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        });
    }
}
