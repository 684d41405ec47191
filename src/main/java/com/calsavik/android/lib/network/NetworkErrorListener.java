/*
 * Translates Volley failures into a numeric code and message and hands them to the request's
 * ResponseCallback. Connection messages are read from string resources once, in the constructor.
 * These codes, 1 to 9, do not overlap the 401 to 508 codes ErrorHandler handles, so there they
 * reach its default branch and show the message given here.
 */
package com.calsavik.android.lib.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calsavik.android.lib.R;

import java.net.UnknownHostException;

public final class NetworkErrorListener implements Response.ErrorListener {

    private ResponseCallback callback;
    private String noInternetMessage;
    private String noServerMessage;
    private String timeoutMessage;
    private String unknownHostMessage;

    public NetworkErrorListener(Context context, ResponseCallback callback) {
        this.callback = callback;
        // A null callback is replaced by a no-op so onErrorResponse never has to check it.
        if (this.callback == null) {
            this.callback = new ResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            };
        }
        noInternetMessage = context.getString(R.string.message_no_internet_connection);
        noServerMessage = context.getString(R.string.message_no_connection_with_server);
        timeoutMessage = context.getString(R.string.message_connection_time_out);
        unknownHostMessage = context.getString(R.string.message_unknown_host);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // NoConnectionError is a subclass of NetworkError, so it has to be tested before the
        // NetworkError branch below or it would be reported as code 8.
        if (error instanceof NoConnectionError) {
            // The exception text picks the case: an unreachable network gives 1, a refused
            // connection gives 2, an UnknownHostException cause gives 3, and anything else falls
            // back to 1.
            if (error.getMessage() != null && error.getMessage().contains("Network is unreachable")) {
                callback.onError(1, noInternetMessage);
            } else if (error.getMessage() != null && error.getMessage().contains("Connection refused")) {
                callback.onError(2, noServerMessage);
            } else if (error.getCause() instanceof UnknownHostException) {
                callback.onError(3, unknownHostMessage);
            } else {
                callback.onError(1, noInternetMessage);
            }
        } else if (error instanceof TimeoutError) {
            callback.onError(5, timeoutMessage);
        } else if (error instanceof AuthFailureError) {
            // Auth, plain network, parse and other failures pass the error's own message, which
            // may be null.
            callback.onError(7, error.getMessage());
        } else if (error instanceof ServerError) {
            callback.onError(3, unknownHostMessage);
        } else if (error instanceof NetworkError) {
            callback.onError(8, error.getMessage());
        } else if (error instanceof ParseError) {
            callback.onError(9, error.getMessage());
        } else {
            callback.onError(6, error.getMessage());
        }
    }
}
