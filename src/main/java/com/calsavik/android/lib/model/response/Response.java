package com.calsavik.android.lib.model.response;

import com.calsavik.android.lib.model.Header;
import com.google.gson.annotations.SerializedName;

/**
 * The default class for any response from the server, All Response classes should extend from it,
 * to have the communication head included
 */
public class Response {
    /**
     * The header of the response
     */
    @SerializedName("header")
    public Header header;

    @Override
    public String toString() {
        // The header prints through Header.toString, so a null header prints as header=null.
        return "Resp{"
                + "header=" + header
                + '}';
    }
}
