/*
 * Stand-in for Firebase's push message (the version the app calls is not served): the extras
 * "from" (the sender) and "body" (a notification's text); every other extra is data.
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

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && !key.equals("body"))
                data.put(key, String.valueOf(bundle.get(key)));
        }
        return data;
    }

    public Notification getNotification() {
        return bundle.containsKey("body") ? new Notification(bundle.getString("body")) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
