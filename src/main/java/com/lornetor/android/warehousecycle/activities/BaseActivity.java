/*
 * Shared activity base that turns the logout action off and the settings action on, opening the
 * Settings screen when settings is clicked; it also tells tablets from phones by screen size class
 * so subclasses can pick layouts.
 */
package com.lornetor.android.warehousecycle.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calsavik.android.lib.activity.CoreActivity;
import com.calsavik.android.lib.activity.Settings;

public class BaseActivity extends CoreActivity {

    public final boolean isTablet() {
        // A large or an extra large screen counts as a tablet.
        boolean xlarge = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set after super.onCreate, so they replace the parent's values; a subclass can
        // change them again after calling this method.
        logoutEnabled = false;
        settingsEnabled = true;

        settingsListener = new CoreActivity.OnSettingsListener() {
            @Override
            public final void onSettingsClicked() {
                startActivity(new Intent(getApplicationContext(), Settings.class));
            }
        };
    }
}
