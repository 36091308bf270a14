/*
 * Holds the settings for one HTTP request: the method, the body object t, the URL, a callback, a
 * loading dialog, a context, and flags for file-stream, array and return-class handling. Each
 * field has a getter and a setter except mediaType, which has no setter and so stays JSON with a
 * UTF-8 charset.
 */
package com.caldetix.sjq.httputils;

import android.content.Context;

import app.widget.dialog.loading.view.LoadingDialog;

import com.caldetix.sjq.common.ZCallback;

import okhttp3.MediaType;

public class ZTCommand<T> {

    private HTTPMethod method;
    private T t;
    private String url;
    /**
     * MediaType.get throws on a malformed string, unlike parse, which returns null.
     */
    private MediaType mediaType = MediaType.get("application/json;charset=utf-8");
    private ZCallback callback;
    private LoadingDialog finalMake;
    private Context context;
    private boolean isFileStream;
    private boolean isArray;
    /**
     * A raw Class, so the stored class has no tie to T.
     */
    private Class returnClass;

    public Class getReturnClass() {
        return returnClass;
    }

    public void setReturnClass(Class returnClass) {
        this.returnClass = returnClass;
    }

    public boolean isArray() {
        return isArray;
    }

    public void setArray(boolean array) {
        isArray = array;
    }

    public boolean isFileStream() {
        return isFileStream;
    }

    public void setFileStream(boolean fileStream) {
        isFileStream = fileStream;
    }

    public void setFinalMake(LoadingDialog finalMake) {
        this.finalMake = finalMake;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public LoadingDialog getFinalMake() {
        return finalMake;
    }

    public ZCallback getCallback() {
        return callback;
    }

    public void setCallback(ZCallback callback) {
        this.callback = callback;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public HTTPMethod getMethod() {
        return method;
    }

    public void setMethod(HTTPMethod method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * The four request verbs that setMethod accepts.
     */
    public enum HTTPMethod {

        GET, POST, PUT, DELETE

    }
}
