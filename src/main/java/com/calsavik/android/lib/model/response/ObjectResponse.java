package com.calsavik.android.lib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * The Response class that has one instance of the given class
 *
 * @param <Type> the type of the object
 */
public final class ObjectResponse<Type> extends Response {
    /**
     * the object instance
     */
    @SerializedName("object")
    public Type object;
}
