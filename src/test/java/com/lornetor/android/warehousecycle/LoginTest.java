/*
 * Drives the login screen through App against the server that the App.Server rule provides, and
 * checks three outcomes. The right password leads to the home screen with the names and token
 * stored. A wrong password and a stopped server each show their own message and leave the progress
 * dialog closed.
 */
package com.lornetor.android.warehousecycle;

import android.app.Application;
import android.content.Intent;

import com.lornetor.android.warehousecycle.activities.HomeActivity;
import com.lornetor.android.warehousecycle.activities.LoginActivity;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.preferences.secure.SecurePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final App.Server stand = new App.Server();

    @Test
    public void goodUserStoresNamesAndTokenAndOpensHomeUnderTheEnglishName() {
        App.logIn("ahmad", "secret");
        Intent home = Wait.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        SecurePreferences.init(app);
        assertEquals("أحمد صالح", SecurePreferences.read("NAME_AR").withDefault("").get());
        // The server issues each token as a random UUID string, which is always 36 characters
        // long, so this length shows that the server's token was kept.
        assertEquals(36, SecurePreferences.read(app.getString(R.string.key_api_token)).withDefault("").get().length());
        assertEquals("Ahmad Saleh", Robolectric.buildActivity(HomeActivity.class, home).setup().get().getTitle().toString());
    }

    @Test
    public void wrongPasswordShowsItsMessage() {
        // CycleServer answers a wrong password with errorCode 402 inside an HTTP 200 reply, so
        // this message follows from the reply's header.
        LoginActivity login = App.logIn("ahmad", "wrong");
        App.waitForMessage(login, R.string.message_wrong_password);
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void serverDownShowsNoConnection() {
        // Stopping the rule's server before logging in closes its port, so the request gets no
        // reply at all.
        stand.server.stop();
        LoginActivity login = App.logIn("ahmad", "secret");
        App.waitForMessage(login, R.string.message_no_connection_with_server);
        assertFalse(login.progressDialog.isShowing());
    }
}
