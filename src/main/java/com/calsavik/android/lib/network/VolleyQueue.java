/*
 * Process-wide holder of a started Volley RequestQueue with a disk cache in the app's cache
 * directory. add counts requests in flight: the busy listener fires when the count leaves zero,
 * and the idle listener when a finished request brings it back to zero.
 */
package com.calsavik.android.lib.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

public class VolleyQueue {
    private static VolleyQueue instance;

    public final static String TAG = VolleyQueue.class.getSimpleName();

    public RequestQueue requestQueue;

    private VolleyQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir());
        requestQueue = new RequestQueue(cache, network);
        RequestQueue.RequestFinishedListener<Object> listener = new RequestQueue.RequestFinishedListener<Object>() {

            @Override
            public final void onRequestFinished(Request<Object> request) {
                // Every finished request on the queue decrements the count, including ones added
                // to requestQueue directly instead of through add.
                activeCount--;
                if (activeCount == 0 && idleListener != null) {
                    // Listener exceptions are swallowed so counting carries on.
                    try {
                        idleListener.onIdle();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        requestQueue.addRequestFinishedListener(listener);
        requestQueue.start();
    }

    public static VolleyQueue getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing queue.
        if (instance == null) {
            instance = new VolleyQueue(context);
        }
        return instance;
    }

    /**
     * Example: two adds fire onBusy once and reach 2; the first finish leaves 1, and the second
     * reaches 0 and fires onIdle.
     */
    private int activeCount = 0;

    public final Request add(Request request) {
        if (activeCount == 0 && busyListener != null) {
            try {
                busyListener.onBusy();
            } catch (Exception ignored) {
            }
        }
        activeCount++;
        return requestQueue.add(request);
    }

    public interface OnIdleListener {
        void onIdle();
    }

    public interface OnBusyListener {
        void onBusy();
    }

    public OnIdleListener idleListener;
    public OnBusyListener busyListener;
}
