/*
 * Turns incoming Firebase data messages into an app broadcast with action "actionChangeItem" when
 * the payload has key "action" with value "new.order"; other messages are ignored.
 */
package com.lornetor.android.warehousecycle.firebase;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            // Map keys are unique, so at most one broadcast is sent per message.
            if (entry.getKey().equals("action") && entry.getValue().equals("new.order"))
            	sendBroadcast(new Intent("actionChangeItem"));
        }
    }
}
