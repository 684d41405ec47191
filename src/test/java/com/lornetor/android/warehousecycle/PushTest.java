/*
 * Checks the push entry points by starting the app's Firebase services directly with intents. A
 * message whose action is new.order must send exactly one broadcast, and a refreshed token must be
 * stored and then reach the server at the next login.
 */
package com.lornetor.android.warehousecycle;

import android.app.Application;
import android.content.Intent;

import com.lornetor.android.warehousecycle.firebase.FirebaseInstanceIDService;
import com.lornetor.android.warehousecycle.firebase.FirebaseMessagingService;
import com.preferences.secure.SecurePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cycleserver.CycleServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(String action) {
        Intent message = new Intent(app, FirebaseMessagingService.class).putExtra("from", "server").putExtra("action", action);
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aNewOrderMessageSendsOneChangeBroadcastAndOthersNone() {
        deliver("other");
        // Broadcasts collect on the application, so checking for none after "other" means the
        // single broadcast counted next comes from new.order.
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
        deliver("new.order");
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
        assertEquals("actionChangeItem", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void aRefreshedTokenIsStoredAndSentWithTheNextLogin() throws Exception {
        Intent refresh = new Intent(app, FirebaseInstanceIDService.class).putExtra("token", "push-token-1");
        Robolectric.buildService(FirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        SecurePreferences.init(app);
        assertEquals("push-token-1", SecurePreferences.read("FIRE_BASE_TOKEN").withDefault("").get());

        // This test starts its own server and stops it in finally, which frees the port for later
        // tests. At login the server copies the request's gcmToken onto the user record that is
        // read back here.
        CycleServer server = CycleServer.start();
        try {
            App.logInAhmad();
            assertEquals("push-token-1", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("gcmToken").getAsString());
        } finally {
            server.stop();
        }
    }
}
