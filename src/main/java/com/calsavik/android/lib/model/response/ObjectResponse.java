package com.calsavik.android.lib.model.response;

/**
 * The Response class that has one instance of the given class
 *
 * @param <Type> the type of the object
 */
public final class ObjectResponse<Type> extends Response {
    /**
     * the object instance
     */
    @com.google.gson.annotations.SerializedName("object")
    public Type object;
}
