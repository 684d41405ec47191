package com.calsavik.android.lib.model;

import com.google.a.a.c;

/**
 * the communication header class
 */
public final class Header {
    /**
     * the error code.
     */
    @c(a = "errorCode")
    public int errorCode;
    /**
     * the error message.
     */
    @c(a = "errorMessage")
    public String errorMessage;

    /**
     * Logging only. The message is wrapped in single quotes, so a null message prints as 'null'.
     */
    @Override
    public String toString() {
        return "Header{"
                + "errorCode=" + errorCode
                + ", errorMessage='" + errorMessage + '\''
                + '}';
    }
}
