package com.calsavik.android.lib;

import android.app.Application;

/**
 * The application base class: gives every screen the settings through one helper.
 */
public class BaseApplication extends Application {
    public PreferenceHelper preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new PreferenceHelper(this);
    }
}
