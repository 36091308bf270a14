/*
 * Sends HTTPS POST requests with a JSON body, and can append form parameters to the URL as a query
 * string. sendByHttps turns the parameter map into a query with map2Url. It then takes a client
 * builder from buildOKHttpClient, whose TLS setup uses the platform's default trust managers, adds
 * fixed timeouts and runs the call synchronously. Only a 200 response gives back its body text.
 * Exceptions are printed, not thrown to callers.
 */
package com.caldetix.sjq.httputils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * okhttp 请求
 */
public class OkHttpsUtil {
    /**
     * Timeouts in seconds, applied in sendByHttps: 20 for connect, 30 for read and 20 for write.
     */
    private static final int WRITE_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 30;

    private static final int CONNECT_TIMEOUT = 20;
    /**
     * Not written by sendByHttps, which keeps its response in a local variable and closes it in its finally block.
     */
    public static Response response;

    /**
     * Returns a builder rather than a client, so callers can add timeouts before build(). No key
     * managers are given, so no client certificate is offered. If any setup step throws, the trace
     * is printed and a plain builder with OkHttp's own TLS defaults is returned.
     */
    public static OkHttpClient.Builder buildOKHttpClient() {
        try {
            TrustManager[] trustManagers = buildTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            return builder;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }
        return new OkHttpClient.Builder();
    }

    // Platform default trust managers, so server certificates are verified
    private static TrustManager[] buildTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }


    /**
     * Joins entries as key=value pairs separated by '&', in the map's key order. Only the values
     * are URL-encoded in UTF-8, not the keys, and each value must be a String because of the cast.
     * For example, {a="1", b="x y"} gives "a=1&b=x+y", and a null map gives "".
     */
    public static String map2Url(Map<String, Object> paramToMap) {
        if (paramToMap == null) {
            return "";
        }
        StringBuffer url = new StringBuffer();
        for (String key : paramToMap.keySet()) {
            String value = (String) paramToMap.get(key);
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url.append(key).append("=").append(value).append("&");
        }
        String s = url.toString();
        // Removes the '&' appended after the final pair. An empty map appends nothing, so end is
        // -1 and "" is returned.
        int end = s.lastIndexOf("&");
        return end < 0 ? s : s.substring(0, end);
    }


    /**
     * https 请求
     *
     * @param json     String
     * @param url      String
     * @param paramMap Map<String, Object>
     * @return String
     */
    public static String sendByHttps(final String json, String url, Map<String, Object> paramMap) {
        // Stays null unless response.code() equals HTTP_OK (200) and the body is non-null. An
        // IOException also yields null.
        String result = null;
        Response response = null;
        try {
            MediaType reqBody = MediaType.parse("application/json; charset=utf-8");
            String params = map2Url(paramMap);
            if (params != null && params.length() > 0) {
                url = url + "?" + params;
            }
            // An empty header set is passed, and the JSON string becomes the POST body typed
            // application/json; charset=utf-8.
            Request request = new Request.Builder().url(url).headers(Headers.of(new HashMap<String, String>()))
                    .post(RequestBody.create(reqBody, json))
                    .build();
            // A new client is built on each call, and execute() blocks the calling thread until a
            // response arrives or a timeout fires.
            response = OkHttpsUtil.buildOKHttpClient().connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .build().newCall(request).execute();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    result = responseBody.string();
                }
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the response frees the connection whether or not its body was read.
            if (response != null)
                response.close();
        }

        return result;
    }
}
