/*
 * Stand-in for Firebase's push message (the version the app calls is not served): every extra but
 * "from" (the sender) and "body" (a notification's text) is data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.equals("body"))
                data.put(key, String.valueOf(bundle.get(key)));
        }
        return data;
    }
}
