/*
 * Stand-in for the localization library's blank screen (the library is not served here): shown
 * while a screen is rebuilt in a new language or theme, it closes itself at once.
 */
package com.akexorcist.localizationactivity;

import android.app.Activity;
import android.os.Bundle;

public class BlankDummyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
