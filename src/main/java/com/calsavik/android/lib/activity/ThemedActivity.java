package com.calsavik.android.lib.activity;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calsavik.android.lib.BaseApplication;
import com.calsavik.android.lib.R;

/**
 * Applies the theme chosen in the settings ("0" dark, "1" light) before the screen is built.
 */
public class ThemedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String theme = ((BaseApplication) getApplication()).preferences.getString(R.string.key_theme, "1");
        setTheme(theme.equals("0") ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        super.onCreate(savedInstanceState);
    }

    /**
     * @return the theme's primary text colours, enabled and disabled, for tinting icons
     */
    public ColorStateList getIconColor() {
        TypedArray attributes = obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        ColorStateList colors = attributes.getColorStateList(0);
        attributes.recycle();
        return colors;
    }
}
