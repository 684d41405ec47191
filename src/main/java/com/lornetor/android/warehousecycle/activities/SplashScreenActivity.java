/*
 * Splash screen that waits two seconds on a background thread, then on the UI thread opens
 * LoginActivity if no API token is stored or HomeActivity otherwise, and finishes itself with a
 * fade.
 */
package com.lornetor.android.warehousecycle.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lornetor.android.warehousecycle.lornetor.R;
import com.preferences.secure.SecurePreferences;

public class SplashScreenActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fade animations are set here on entry and again after finish when leaving.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    Thread.sleep(2000);
                    // The sleep runs off the UI thread so the splash layout stays responsive; the
                    // navigation is posted back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            SecurePreferences.init(getApplicationContext());
                            // A missing token reads as the empty default, so both a first launch
                            // and a launch after logout go to login.
                            if (SecurePreferences.read(getString(R.string.key_api_token)).withDefault("").get().equals("")) {
                                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                            }
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }
}
