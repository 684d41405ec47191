/*
 * Stand-in for the localization library's activity delegate (the library is not served here):
 * setLanguage switches the app's language and rebuilds the screen in it.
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
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        activity.recreate();
    }
}
