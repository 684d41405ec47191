/*
 * Builds the toolbar menu from two flags and sends a tapped item to its listener. Subclasses set
 * settingsEnabled or logoutEnabled in onCreate, because onCreateOptionsMenu reads the flags only
 * when the menu is built. They call setupToolbar after setContentView, so the layout's toolbar
 * exists. Items other than these two go to the superclass.
 */
package com.calsavik.android.lib.activity;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.calsavik.android.lib.R;

/**
 * A screen with a toolbar whose menu holds a settings and a logout item, each shown while enabled
 * and handed to its listener.
 */
public class CoreActivity extends BaseActivity {
    /**
     * Ids given to the added menu items; onOptionsItemSelected compares against them to pick a
     * listener.
     */
    private static final int SETTINGS_ITEM = 1;
    private static final int LOGOUT_ITEM = 2;

    public interface OnSettingsListener {
        void onSettingsClicked();
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    /**
     * Read only while the menu is built, so a later change shows only once the menu is created
     * again.
     */
    public boolean settingsEnabled = true;
    public boolean logoutEnabled = true;
    public OnSettingsListener settingsListener;
    public OnLogoutListener logoutListener;
    protected Toolbar toolbar;

    /**
     * Needs a content view that holds R.id.toolbar, so it must run after setContentView.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (settingsEnabled)
            menu.add(Menu.NONE, SETTINGS_ITEM, Menu.NONE, R.string.title_settings);
        if (logoutEnabled)
            menu.add(Menu.NONE, LOGOUT_ITEM, Menu.NONE, R.string.title_logout);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for a handled item stops the tap from reaching the superclass.
        if (item.getItemId() == SETTINGS_ITEM) {
            settingsListener.onSettingsClicked();
            return true;
        }
        if (item.getItemId() == LOGOUT_ITEM) {
            logoutListener.onLogout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
