package com.calsavik.android.lib.activity;

import android.os.Bundle;

import com.akexorcist.localizationactivity.LocalizationActivityDelegate;

/**
 * Gives the screen the delegate that switches the app's language, and has it apply the kept
 * language before the screen is built.
 */
public class BaseActivity extends ProgressActivity {
    public final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        localizationDelegate.onCreate();
        super.onCreate(savedInstanceState);
    }
}
