/*
 * Hosts the settings fragment under a toolbar with both menu items off; the flags are cleared
 * before the menu is first built.
 */
package com.calsavik.android.lib.activity;

import android.os.Bundle;

import com.calsavik.android.lib.R;
import com.calsavik.android.lib.fragment.ApplicationFragment;

/**
 * The settings screen, hosting ApplicationFragment.
 */
public class Settings extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsEnabled = false;
        logoutEnabled = false;
        setContentView(R.layout.settings_activity);
        setupToolbar();
        setTitle(R.string.title_settings);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new ApplicationFragment())
                    .commit();
        }
    }
}
