/*
 * Volley request that sends a JSON or raw byte body and parses the UTF-8 response text into the
 * given Type with the shared Gson. Success reaches callback.onSuccess through deliverResponse;
 * every failure, including a parse failure, goes through NetworkErrorListener to callback.onError.
 * Callers set headers through addHeader and the body through setBody before queuing the request.
 */
package com.calsavik.android.lib.network;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class JsonRequest<RespType> extends Request<RespType> implements HeaderSink {

    private Map<String, String> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();

    private Gson gson = GsonProvider.getGson();
    private ResponseCallback<RespType> callback;
    /**
     * Target type for Gson; a parameterized Type lets generic responses such as ListResponse of
     * some item class be parsed.
     */
    private Type type;
    private byte[] bodyBytes;

    public JsonRequest(Context context, HttpMethod method, String url, Type type, ResponseCallback<RespType> callback) {
        super(method.code, url, new NetworkErrorListener(context, callback));
        this.callback = callback;
        this.type = type;
        // Waits 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected Response<RespType> parseNetworkResponse(NetworkResponse response) {
        Response<RespType> result;
        try {
            String json = new String(response.data, "UTF-8");
            RespType fromJson = gson.fromJson(json, type);

            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            result = Response.success(fromJson, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Malformed JSON becomes a ParseError, which NetworkErrorListener reports as code 9.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }


    @Override
    protected void deliverResponse(RespType response) {
        callback.onSuccess(response);
    }

    @Override
    public void addHeader(String key, Object value) {
        // Pairs with a null key or null value are dropped; other values are stored as their
        // toString() text.
        if (value != null && key != null) {
            headers.put(key, value.toString());
        }
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    /**
     * A byte array is sent as it is, a String is taken as ready JSON text, and any other object is
     * serialized by Gson using its runtime class.
     */
    public void setBody(Object object) {
        if (object instanceof byte[]) {
            bodyBytes = (byte[]) object;
        } else {
            String json;
            if (object instanceof String) {
                json = (String) object;
            } else {
                json = gson.toJson(object, object.getClass());
            }
            bodyBytes = json.getBytes();
        }
    }

    @Override
    protected String getParamsEncoding() {
        return "UTF-8";
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // Stays null when setBody was never called.
        return bodyBytes;
    }
}
