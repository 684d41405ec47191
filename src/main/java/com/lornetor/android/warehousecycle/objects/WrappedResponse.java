/*
 * Generic response that extends the library list response with an extra single object of a second
 * type.
 */
package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;
import com.calsavik.android.lib.model.response.ListResponse;

/**
 * Object that holds wrapped response
 */
public final class WrappedResponse<ListType, ObjectType> extends ListResponse<ListType> {
    /**
     * Filled from the JSON key "object" and typed by the second type parameter.
     */
    @SerializedName("object")
    public ObjectType payload;

}
