package com.calsavik.android.lib.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Response class that contains a list of instances of the given class
 *
 * @param <T> the type of items in the list
 */
public class ListResponse<T> extends Response {

    /**
     * The list of instances
     */
    @SerializedName("list")
    public List<T> list;
}
