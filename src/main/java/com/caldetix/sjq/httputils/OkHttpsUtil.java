package com.caldetix.sjq.httputils;

import e.b0;
import e.c0;
import e.d0;
import e.e0;
import e.u;
import e.x;
import e.y;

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
    private static final int WRITE_TIMEOUT = 20;
    private static final int READ_TIMEOUT = 30;

    private static final int CONNECT_TIMEOUT = 20;
    /**
     * Shared by every call: each sendByHttps overwrites it and closes it in its finally block.
     */
    public static d0 response;

    /**
     * Uses platform default trust. If SSL setup throws, the stack trace is printed and a fresh
     * builder without this socket factory is returned instead.
     */
    public static y.a_2 buildOKHttpClient() {
        try {
            TrustManager[] trustManagers = buildTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            y.a_2 builder = new y.a_2();
            // Assumes the first default trust manager is an X509TrustManager; a ClassCastException
            // here is not caught.
            builder.N(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            return builder;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }
        return new y.a_2();
    }

    // Platform default trust managers, so server certificates are verified
    private static TrustManager[] buildTrustManagers() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return factory.getTrustManagers();
    }


    /**
     * Joins entries as key=value with '&' in keySet order. Values are UTF-8 URL-encoded and keys
     * are left as is. A null or empty map gives "". Values must be non-null Strings. Example: {q:
     * "a b"} gives "q=a+b".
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
        // Drops the trailing '&'. With no entries, end is -1 and "" is returned.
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
        // Stays null unless response.l() equals HTTP_OK (200) and the body is non-null. An
        // IOException also yields null.
        String result = null;
        try {
            x reqBody = x.f("application/json; charset=utf-8");
            String params = map2Url(paramMap);
            if (params != null && params.length() > 0) {
                url = url + "?" + params;
            }
            b0 request = new b0.a_2().n(url).i(u.g(new HashMap<String, String>()))
                    .k(c0.d(reqBody, json))
                    .b();
            response = OkHttpsUtil.buildOKHttpClient().d(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .L(READ_TIMEOUT, TimeUnit.SECONDS)
                    .O(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .b().x(request).s();
            if (response.l() == HttpURLConnection.HTTP_OK) {
                e0 responseBody = response.d();
                if (responseBody != null) {
                    result = responseBody.n();
                }
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after the body text has already been read into result, including on the early
            // return.
            if (response != null)
                response.close();
        }

        return result;
    }
}
