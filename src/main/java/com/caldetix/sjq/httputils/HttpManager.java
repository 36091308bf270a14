/*
 * Sends every request through one OkHttpClient that a static block builds with 30-second timeouts
 * and redirect following. Callers describe a request as a ZTCommand. sendHTTPRequest joins the
 * base URL and path, adds a USR-TOKEN header from getToken, builds the method and JSON body, and
 * enqueues the call. The async callback parses the body according to the command's flags and hands
 * the result to its ZCallback, or hides the loading dialog and toasts an error. The token is kept
 * both in the singleton field and in the Account preferences, and clearToken empties both.
 */
package com.caldetix.sjq.httputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import app.widget.dialog.loading.view.LoadingDialog;

import com.caldetix.sjq.common.ZCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpManager {
    /**
     * The base ends in a slash, and BizUrls paths are appended to it with no separator added.
     * Read once from the system property sjq.server (e.g. a local server), else the given URL.
     */
    private static final String HTTP_Prefix = System.getProperty("sjq.server", "https://server.example/");
    /**
     * Seconds, applied separately to connect, read and write, so one call can take longer than 30
     * seconds in total.
     */
    private static final int TIME_OUT = 30;
    /**
     * Only 200 and 204 count as success; any other code, including other 2xx codes, takes the
     * error branch, which toasts the body.
     */
    private static final int RESPONSE_SUCCESS_OK = 200;
    private static final int RESPONSE_SUCCESS_NO_CONTENT = 204;
    public final int COLORSTAND = Color.parseColor("#FF5F95");
    private static OkHttpClient mOkHttpClient;
    /**
     * Token cache; only getToken sets it and only clearToken nulls it.
     */
    private String token;
    private static HttpManager instance;

    static {
        OkHttpClient.Builder builder = OkHttpsUtil.buildOKHttpClient();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        // Redirects are followed inside OkHttp, so onResponse sees the final response's code.
        builder.followRedirects(true);
        mOkHttpClient = builder.build();
    }

    /**
     * The base URL that every path is appended to.
     */
    public static String getServerUrl() {
        return HTTP_Prefix;
    }

    /**
     * synchronized so that two threads calling for the first time cannot each create an instance,
     * each with its own token cache.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private void showToastMessag(final Context context, final String message) {
        // OkHttp callbacks run on a background thread; the toast is shown from the main looper, as
        // a loop on this thread would never return and would hold the client's call slot for good.
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast t = Toast.makeText(context, message, Toast.LENGTH_LONG);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        });
    }

    /**
     * Writes an empty string instead of removing the key. getToken then reads "", and
     * sendHTTPRequest adds no USR-TOKEN header. commit writes synchronously on the calling thread.
     */
    public void clearToken(Context mContext) {
        token = null;
        SharedPreferences userSettings = mContext.getSharedPreferences("Account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSettings.edit();
        editor.putString("clientToken", "");
        editor.commit();
    }

    /**
     * Preferences win when a context is given, so a token that a new login stored replaces the
     * cached one; calls without a context get the cached field. An empty stored value is returned
     * but not cached.
     */
    public String getToken(Context mContext) {
        // A null context returns the field, which may be null; isNotEmpty(null) is false, so the
        // header is skipped in that case as well.
        if (mContext == null)
            return token;
        SharedPreferences userSettings = mContext.getSharedPreferences("Account", Context.MODE_PRIVATE);
        String savedToken = userSettings.getString("clientToken", "");
        // only a non-empty stored token is cached
        if (StringUtils.isNotEmpty(savedToken))
            token = savedToken;
        return savedToken;
    }

    /**
     * The lock covers only building and enqueueing; responses are handled later, outside it. The
     * returned Call can be cancelled. If building fails, the exception is logged, nothing is sent,
     * no callback or toast follows, and null is returned.
     */
    public synchronized Call sendHTTPRequest(final ZTCommand command) {
        Call call = null;
        try {
            MediaType jsonType = MediaType.get("application/json;charset=utf-8");
            Request request;
            Request.Builder builder = new Request.Builder()
                    .url(HTTP_Prefix + command.getUrl());
            // The command's context decides whether the token comes from preferences or from the
            // cached field.
            String clientToken = getToken(command.getContext());
            if (StringUtils.isNotEmpty(clientToken)) {
                builder.addHeader("USR-TOKEN", clientToken);
            }
            switch (command.getMethod()) {
                case GET:
                    request = builder.get().build();
                    break;
                case POST:
                    // DisableCircularReferenceDetect writes repeated objects in full instead of as
                    // $ref links, so the body is plain JSON. The object graph must therefore
                    // contain no cycles.
                    String postBody = JSON.toJSONString(command.getT(), SerializerFeature.DisableCircularReferenceDetect);
                    RequestBody body = RequestBody.create(postBody, jsonType);
                    builder.post(body);
                    request = builder.build();
                    break;
                case PUT:
                    String putBody = JSON.toJSONString(command.getT(), SerializerFeature.DisableCircularReferenceDetect);
                    RequestBody bodyPut = RequestBody.create(putBody, jsonType);
                    builder.put(bodyPut);
                    request = builder.build();
                    break;
                case DELETE:
                    // GET and DELETE send no body, and getT() is not read for them.
                    request = builder.delete().build();
                    break;
                default:
                    // Reached for any other method value; the exception is caught by the outer
                    // catch, and null is returned.
                    throw new IllegalArgumentException();
            }
            call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The ZCallback is never invoked on a network failure; the loading dialog is
                    // hidden and the error is toasted, as for an error response.
                    if (command.getFinalMake() != null) {
                        LoadingDialog.hide();
                    }
                    Log.e("error", "e" + e.getMessage(), e);
                    showToastMessag(command.getContext(), "请求出错！");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        ZCallback callback = command.getCallback();
                        int responseCode = response.code();
                        // On success the result takes one of four shapes: a stream, a List, a
                        // parsed object, or the raw string.
                        if (responseCode == RESPONSE_SUCCESS_OK || responseCode == RESPONSE_SUCCESS_NO_CONTENT) {
                            if (command.isFileStream()) {
                                // The open body stream is handed over as is; reading it is the
                                // callback's job.
                                callback.onResponse(response.body().byteStream());
                            } else {
                                String jsonResult = response.body().string();
                                if (command.isArray()) {
                                    // parseArray yields a List of getReturnClass(); a body that is
                                    // not a JSON array throws and lands in the catch below.
                                    callback.onResponse(JSON.parseArray(jsonResult, command.getReturnClass()));
                                } else {
                                    if (command.getReturnClass() != null) {
                                        // An empty body, as a 204 usually has, gives the callback
                                        // null instead of a parse error.
                                        if (StringUtils.isEmpty(jsonResult))
                                            callback.onResponse(null);
                                        else
                                            callback.onResponse(JSON.parseObject(jsonResult, command.getReturnClass()));
                                    } else {
                                        // With no return class, the callback receives the body
                                        // text unparsed.
                                        callback.onResponse(jsonResult);
                                    }
                                }
                            }
                        } else {
                            try {
                                // For an error code, the server's body text becomes the toast,
                                // e.g. a 500 with body "x" shows "x". The ZCallback is not called.
                                String result = response.body().string();
                                if (command.getFinalMake() != null) {
                                    LoadingDialog.hide();
                                }
                                showToastMessag(command.getContext(), result);
                            } catch (Exception e) {
                                Log.e("error", "e" + e.getMessage(), e);
                            }
                        }
                    } catch (Exception e) {
                        // Catches parse errors and also any exception thrown inside the callback,
                        // which then produce the same generic error toast as a network failure.
                        Log.e("error", "e" + e.getMessage(), e);
                        try {
                            if (command.getFinalMake() != null) {
                                LoadingDialog.hide();
                            }
                            showToastMessag(command.getContext(), "请求出错！");
                        } catch (Exception e1) {
                            Log.e("error", "e" + e1.getMessage(), e1);
                        }
                        e.printStackTrace();
                    } finally {
                        // Runs after every branch, including a normal success, so a command with a
                        // finalMake always has the dialog hidden once handling ends.
                        if (command.getFinalMake() != null) {
                            LoadingDialog.hide();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while building or enqueueing; nothing is sent and call stays null.
            Log.e("error", "e" + e.getMessage(), e);
        }
        return call;
    }
}
