package com.calsavik.android.lib.network;

import android.content.Context;

import com.a.a.k;
import com.a.a.l;
import com.a.a.n;
import com.google.a.r;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a JSON body and parses the response into the given type using the shared instance from
 * GsonProvider.
 */
public final class JsonRequest<RespType> extends l<RespType> implements HeaderSink {

    private Map<String, String> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();

    private com.google.a.f gson = GsonProvider.getGson();
    private ResponseCallback<RespType> callback;
    private Type type;
    private byte[] bodyBytes;

    /**
     * The callback gets successes directly and errors through NetworkErrorListener.
     */
    private JsonRequest(Context context, HttpMethod method, String url, Type type, ResponseCallback<RespType> callback) {
        super(method.code, url, new NetworkErrorListener(context, callback));
        this.callback = callback;
        this.type = type;
        // Replaces the default retry policy for every request built here.
        j = new com.a.a.d(30000);
    }

    /**
     * The byte argument is ignored and only gives this public constructor its signature.
     */
    public JsonRequest(Context context, HttpMethod method, String url, Type type, ResponseCallback<RespType> callback, byte unused) {
        this(context, method, url, type, callback);
    }

    @Override
    protected n<RespType> a(com.a.a.i response) {
        n result;
        try {
            // Always decoded as UTF-8, whatever charset the server declares.
            String json = new String(response.b, "UTF-8");
            com.google.a.f gson = this.gson;
            Type type = this.type;
            StringReader reader = new StringReader(json);

            com.google.a.d.a jsonReader = new com.google.a.d.a(reader);
            jsonReader.a_4 = gson.a_4;
            Object fromJson = gson.a(jsonReader, type);
            com.google.a.f.a(fromJson, jsonReader);

            com.a.a.b.a cacheEntry = com.a.a.a.d.a(response);
            result = new n(fromJson, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            result = n.a(new k(e));
        } catch (r e) {
            result = n.a(new k(e));
        }
        return result;
    }

    @Override
    public Map<String, String> a() {
        return headers;
    }


    @Override
    protected void a(RespType response) {
        callback.onSuccess(response);
    }

    @Override
    public void addHeader(String key, Object value) {
        // Null keys or values are dropped silently. A repeated key replaces the earlier value.
        if (value != null && key != null) {
            headers.put(key, value.toString());
        }
    }

    @Override
    protected Map<String, String> b() {
        return params;
    }

    /**
     * A byte[] is sent as is and a String as given. Anything else is serialized using its runtime
     * class.
     */
    public void setBody(Object object) {
        if (object instanceof byte[]) {
            bodyBytes = (byte[]) object;
        } else {
            String json;
            if (object instanceof String) {
                json = (String) object;
            } else {
                com.google.a.f gson = this.gson;
                Class<?> src = object.getClass();
                StringWriter writer = new StringWriter();
                gson.a(object, src, writer);
                json = writer.toString();
            }
            // On Android the default charset is UTF-8, which matches the content type declared
            // below.
            bodyBytes = json.getBytes();
        }
    }

    @Override
    protected String c() {
        return "UTF-8";
    }

    @Override
    public String d() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] e() {
        // Null until setBody is called.
        return bodyBytes;
    }
}
