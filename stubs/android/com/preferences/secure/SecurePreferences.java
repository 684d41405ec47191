/*
 * Stand-in for the secure preferences library, which no registry here serves: the calls the app
 * makes (init, read/withDefault/get, write/value/apply, delete/apply), kept on the device in a
 * private SharedPreferences file.
 */
package com.preferences.secure;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePreferences {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("secure_preferences", Context.MODE_PRIVATE);
    }

    public static Reader read(String key) {
        return new Reader(key);
    }

    public static Editor write(String key) {
        return new Editor(key);
    }

    /** An editor whose value stays null: applying it removes the key. */
    public static Editor delete(String key) {
        return new Editor(key);
    }

    public static final class Reader {
        private final String key;
        private String defaultValue;

        Reader(String key) {
            this.key = key;
        }

        public Reader withDefault(String defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public String get() {
            return preferences.getString(key, defaultValue);
        }
    }

    public static final class Editor {
        private final String key;
        public String value;

        Editor(String key) {
            this.key = key;
        }

        public void apply() {
            if (value == null) {
                preferences.edit().remove(key).apply();
            } else {
                preferences.edit().putString(key, value).apply();
            }
        }
    }
}
