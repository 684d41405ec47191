/*
 * Builds the settings screen from the pref_app XML and keeps each preference's summary in step
 * with its value. onCreate stores the current language, then hands the language, version and theme
 * preferences to initPreference. That method attaches one shared change listener and calls it once
 * with the stored value, so summaries are filled before the user touches anything. The listener
 * sets the summary, switches the language when it differs from the stored one, and restarts the
 * activity when the theme changes. Because the listener reads currentLocale, onCreate must set
 * that field before any preference is initialised.
 */
package com.calsavik.android.lib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.prefs.MaterialListPreference;
import com.akexorcist.localizationactivity.BlankDummyActivity;
import com.calsavik.android.lib.PreferenceHelper;
import com.calsavik.android.lib.activity.BaseActivity;
import com.calsavik.android.lib.BaseApplication;
import com.calsavik.android.lib.R;

/**
 * Settings fragment
 *
 */
public class ApplicationFragment extends PreferenceFragment {

    /**
     * Reference to the current application language locale
     */
    private String currentLocale;

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // The value is turned into a string once here. Every branch below compares or shows it
            // in that form.
            String stringValue = value.toString();

            PreferenceHelper preferences =
                    ((BaseApplication) getActivity().getApplication()).preferences;

            if (preference instanceof MaterialListPreference) {
                // For list preferences, set the summary to the label for the
                // selected value
                MaterialListPreference listPreference = (MaterialListPreference) preference;
                // findIndexOfValue returns -1 when the value is not one of the list's entry
                // values, and the summary is then cleared to null. For example, if "en" is the
                // first entry value, the index is 0 and the summary becomes getEntries()[0], the
                // readable label.
                int index = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);

                if (preference.getKey().equals("local")) {
                    // currentLocale was read in onCreate before initPreference ran, so the initial
                    // call with the stored language does not trigger a language switch.
                    if (!currentLocale.equals(stringValue))
                        ((BaseActivity) getActivity()).localizationDelegate.setLanguage(stringValue);
                } else if (preference.getKey().equals("theme")) {
                    // The stored theme value is parsed as an int, with "1" as the default, and
                    // compared with the list index of the new value. For example, if the stored
                    // value is "1" and index 0 is picked, they differ and the activity restarts.
                    int currentThemeIndex = Integer.parseInt(preferences
                            .getString(R.string.key_theme, "1"));

                    if (currentThemeIndex != index) {
                        // The flag is put on the activity's own intent, so it is still attached to
                        // that intent when recreate() rebuilds the screen.
                        getActivity().getIntent().putExtra("activity_theme_changed", true);

                        getActivity().startActivity(new Intent(getActivity(), BlankDummyActivity.class));

                        getActivity().recreate();
                    }
                }
            } else if (preference.getKey().equals(getActivity().getString(R.string.key_version))) {
                String versionCode = preferences
                        .getString(R.string.key_version, "1");
                preference.setSummary(versionCode);
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            // Returning true accepts the change, so the new value is saved.
            return true;
        }
    };

    /**
     * @param preference The preference to be updated
     */
    private void initPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);

        // The initial value comes from the default shared preferences, with "" when nothing is
        // stored, so the summary reflects saved state as soon as the screen opens.
        changeListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before findPreference can find them by key.
        addPreferencesFromResource(R.xml.pref_app);

        currentLocale =
                ((BaseApplication) getActivity().getApplication()).preferences
                        .getString(R.string.key_local, "en");

        initPreference(findPreference(getString(R.string.key_local)));
        initPreference(findPreference(getString(R.string.key_version)));
        initPreference(findPreference(getString(R.string.key_theme)));
    }
}
