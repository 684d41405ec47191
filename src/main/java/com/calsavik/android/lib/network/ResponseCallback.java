/*
 * Receives either the parsed result or an error code with its message.
 */
package com.calsavik.android.lib.network;

public interface ResponseCallback<Type> {
    void onSuccess(Type object);
    void onError(int errorCode, String errorMessage);
}
