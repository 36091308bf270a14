/*
 * Generic single-method callback that hands one result of type T to its receiver.
 */
package com.caldetix.sjq.common;

public interface ZCallback<T>{
    void onResponse(T t);
}
