package com.calsavik.android.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * the communication header class
 */
public final class Header {
    /**
     * the error code.
     */
    @SerializedName("errorCode")
    public int code;
    /**
     * the error message.
     */
    @SerializedName("errorMessage")
    public String message;

    /**
     * Logging only. The message is wrapped in single quotes, so a null message prints as 'null'.
     */
    @Override
    public String toString() {
        return "Header{"
                + "errorCode=" + code
                + ", errorMessage='" + message + '\''
                + '}';
    }
}
