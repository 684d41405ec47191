/*
 * Checks the splash screen's routing in one sequence. With no API token stored it opens login, and
 * once a token is written under key_api_token it opens home.
 */
package com.lornetor.android.warehousecycle;

import android.app.Application;

import com.lornetor.android.warehousecycle.activities.HomeActivity;
import com.lornetor.android.warehousecycle.activities.LoginActivity;
import com.lornetor.android.warehousecycle.activities.SplashScreenActivity;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.preferences.secure.SecurePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensLoginWithoutTokenAndHomeWithOne() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), Wait.nextStarted().getComponent().getClassName());

        SecurePreferences.init(app);
        // init must come before write, because the editor applies into the preferences that init
        // sets.
        SecurePreferences.Editor token = SecurePreferences.write(app.getString(R.string.key_api_token));
        token.value = "token";
        token.apply();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // nextStarted takes the next started intent off the queue, so this intent is the one from
        // the second splash.
        assertEquals(HomeActivity.class.getName(), Wait.nextStarted().getComponent().getClassName());
    }
}
