package com.calsavik.android.lib.network;

import com.android.volley.Request;

/**
 * The HTTP methods the requests use, with Volley's method code.
 */
public enum HttpMethod {
    GET(Request.Method.GET),
    POST(Request.Method.POST);

    public final int code;

    HttpMethod(int code) {
        this.code = code;
    }
}
