package com.calsavik.android.lib;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the settings screen's values from the default shared preferences, by key resource.
 */
public final class PreferenceHelper {
    private final Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    public String getString(int keyResId, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(keyResId), defaultValue);
    }
}
