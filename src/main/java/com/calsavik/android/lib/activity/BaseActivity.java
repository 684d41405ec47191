package com.calsavik.android.lib.activity;

import com.akexorcist.localizationactivity.LocalizationActivityDelegate;

/**
 * Gives the screen the delegate that switches the app's language.
 */
public class BaseActivity extends ProgressActivity {
    public final LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);
}
