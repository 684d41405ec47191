package com.calsavik.android.lib.network;

import android.content.Context;

import com.a.a.l;
import com.a.a.m;

public class VolleyQueue {
    private static VolleyQueue instance;

    public final static String TAG = VolleyQueue.class.getSimpleName();

    public m requestQueue;

    private VolleyQueue(Context context) {
        com.a.a.a.a network = new com.a.a.a.a(new com.a.a.a.f());
        com.a.a.a.c cache = new com.a.a.a.c(context.getCacheDir());
        requestQueue = new m(cache, network, (byte) 0);
        m queue = requestQueue;
        // Runs as each request finishes. It undoes the increment made in add and fires the idle
        // listener when the count returns to zero.
        m.a<Object> listener = new m.a<Object>() {

            @Override
            public final void a(l<Object> l) {
                activeCount--;
                if (activeCount == 0 && idleListener != null) {
                    try {
                        // Listener exceptions are swallowed so the count bookkeeping keeps
                        // running.
                        idleListener.onIdle();
                    } catch (Exception ignored) {
                    }
                }
                try {
                    l.toString();
                } catch (Exception e) {
                }
            }
        };
        synchronized (queue.d) {
            queue.d.add(listener);
        }
        requestQueue.a();
    }

    /**
     * A single shared instance. The first caller's context supplies the cache directory, and later
     * contexts are ignored.
     */
    public static VolleyQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueue(context);
        }
        return instance;
    }

    private int activeCount = 0;

    public final l add(l request) {
        // Busy fires only when the count leaves zero, before the increment.
        if (activeCount == 0 && busyListener != null) {
            try {
                busyListener.onBusy();
            } catch (Exception ignored) {
            }
        }
        activeCount++;
        return requestQueue.a(request);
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
