/*
 * Static helpers that each fill a fresh ZTCommand and pass it to the HttpManager singleton. They
 * return nothing, so callers cannot cancel the Call, and results arrive only through the
 * ZCallback. post and get take a return class. put and delete pass null, so a non-array success
 * body reaches their callback as the raw string.
 */
package com.caldetix.sjq.httputils;

import android.content.Context;

import com.caldetix.sjq.common.ZCallback;

public class HttpRequestMethod {

    public static <T> void post(T obj, String url, boolean isArray, Context mContext, ZCallback callback, Class r) {
        method(obj, url, ZTCommand.HTTPMethod.POST, isArray, mContext, callback, r);
    }

    public static void get(String url, boolean isArray, Context mContext, ZCallback callback, Class r) {
        method(url, ZTCommand.HTTPMethod.GET, isArray, mContext, callback, r);
    }

    public static <T> void put(T obj, String url, boolean isArray, Context mContext, ZCallback callback) {
        method(obj, url, ZTCommand.HTTPMethod.PUT, isArray, mContext, callback, null);
    }

    public static void delete(String url, boolean isArray, Context mContext, ZCallback callback) {
        method(url, ZTCommand.HTTPMethod.DELETE, isArray, mContext, callback, null);
    }

    /**
     * The method is chosen by the caller, but isArray is false and fileStream is true, so a
     * success hands the callback the body's InputStream.
     */
    public static <T> void file(T obj, String url, ZTCommand.HTTPMethod method, Context context, ZCallback callback) {
        HttpRequestMethod.<T>method(obj, url, method, context, callback);
    }

    private static <T> void method(T obj, String url, ZTCommand.HTTPMethod method, boolean isArray, Context context, ZCallback callback, Class r) {
        ZTCommand<T> command = new ZTCommand<>();
        command.setUrl(url);
        command.setT(obj);
        command.setCallback(callback);
        command.setMethod(method);
        command.setContext(context);
        command.setArray(isArray);
        command.setReturnClass(r);
        HttpManager.getInstance().sendHTTPRequest(command);
    }

    /**
     * Used by get and delete; no body object is set, so T stays unset.
     */
    private static void method(String url, ZTCommand.HTTPMethod method, boolean isArray, Context context, ZCallback callback, Class r) {
        ZTCommand command = new ZTCommand();
        command.setUrl(url);
        command.setCallback(callback);
        command.setMethod(method);
        command.setContext(context);
        command.setArray(isArray);
        command.setReturnClass(r);
        HttpManager.getInstance().sendHTTPRequest(command);
    }

    /**
     * Sets no return class; with fileStream true, HttpManager skips JSON parsing altogether.
     */
    private static <T> void method(T obj, String url, ZTCommand.HTTPMethod method, Context mContext, ZCallback callback) {
        ZTCommand<T> command = new ZTCommand<>();
        command.setUrl(url);
        command.setT(obj);
        command.setCallback(callback);
        command.setMethod(method);
        command.setContext(mContext);
        command.setArray(false);
        command.setFileStream(true);
        HttpManager.getInstance().sendHTTPRequest(command);
    }
}
