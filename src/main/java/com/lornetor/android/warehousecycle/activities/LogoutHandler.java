/*
 * Handles logout and settings clicks for a given activity: logout deletes the stored names and API
 * token, then restarts the task at LoginActivity; settings opens the Settings screen.
 */
package com.lornetor.android.warehousecycle.activities;

import android.app.Activity;
import android.content.Intent;

import com.calsavik.android.lib.activity.CoreActivity;
import com.calsavik.android.lib.activity.Settings;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.preferences.secure.SecurePreferences;

public final class LogoutHandler implements CoreActivity.OnLogoutListener, CoreActivity.OnSettingsListener {

    private Activity activity;

    public LogoutHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLogout() {
        SecurePreferences.init(activity);
        SecurePreferences.delete("NAME_AR").apply();
        SecurePreferences.init(activity);
        SecurePreferences.delete("NAME_EN").apply();
        SecurePreferences.init(activity);
        // Deleting the token is what makes SplashScreenActivity send the next launch to login.
        SecurePreferences.delete(activity.getString(R.string.key_api_token)).apply();

        // Clearing the task drops the home screen, so Back cannot reach it after logout.
        activity.startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public final void onSettingsClicked() {
        activity.startActivity(new Intent(activity, Settings.class));
    }
}
