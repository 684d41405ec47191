/*
 * Stand-in for the localization library's activity delegate (the library is not served here):
 * setLanguage keeps the chosen language on the device and rebuilds the screen in it; onCreate
 * applies the kept language to a screen as it is created.
 */
package com.akexorcist.localizationactivity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocalizationActivityDelegate {
    private final Activity activity;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setLanguage(String language) {
        activity.getSharedPreferences("localization", Activity.MODE_PRIVATE).edit().putString("language", language).apply();
        onCreate();
        activity.recreate();
    }

    public void onCreate() {
        String language = activity.getSharedPreferences("localization", Activity.MODE_PRIVATE).getString("language", null);
        if (language == null) return;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
