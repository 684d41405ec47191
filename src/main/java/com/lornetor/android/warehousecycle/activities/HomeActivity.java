/*
 * Home menu shown after login: it fills the menu with four buttons that each open WorkActivity
 * with a different status code, titles itself with the stored Arabic or English name, and hands
 * both logout and settings clicks to one LogoutHandler.
 */
package com.lornetor.android.warehousecycle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calsavik.android.lib.activity.MenuActivity;
import com.calsavik.android.lib.adapter.ItemAdapter;
import com.calsavik.android.lib.model.ActionButton;
import com.calsavik.android.lib.recycler.ImageTextViewHolder;
import com.lornetor.android.warehousecycle.lornetor.R;
import com.preferences.secure.SecurePreferences;

import java.util.Locale;

public class HomeActivity extends MenuActivity {

    @Override
    protected final void setupAdapter(ItemAdapter<ActionButton, ImageTextViewHolder> adapter) {
        super.setupAdapter(adapter);

        // Each button starts WorkActivity with a one-letter STATUS extra, which WorkActivity reads
        // to pick its title and pass to OrdersFragment.
        adapter.add(new ActionButton(R.drawable.ic_img_prep, R.string.title_preparation, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(getApplicationContext(), WorkActivity.class).putExtra("STATUS", "R"), 1);
            }
        }));

        adapter.add(new ActionButton(R.drawable.ic_img_audit, R.string.title_audit, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(getApplicationContext(), WorkActivity.class).putExtra("STATUS", "A"), 2);
            }
        }));

        adapter.add(new ActionButton(R.drawable.ic_img_shipping, R.string.title_shipping, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(getApplicationContext(), WorkActivity.class).putExtra("STATUS", "S"), 3);
            }
        }));

        adapter.add(new ActionButton(R.drawable.ic_img_upload, R.string.title_upload, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(getApplicationContext(), WorkActivity.class).putExtra("STATUS", "L"), 4);
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title comes from the name saved at login, NAME_AR when the device language is Arabic
        // and NAME_EN otherwise; a missing name gives an empty title.
        if (Locale.getDefault().getLanguage().equals("ar")) {
            // Every SecurePreferences use in these files calls init with a context just before its
            // read, write or delete.
            SecurePreferences.init(getApplicationContext());
            setTitle(SecurePreferences.read("NAME_AR").withDefault("").get());
        } else {
            SecurePreferences.init(getApplicationContext());
            setTitle(SecurePreferences.read("NAME_EN").withDefault("").get());
        }

        // One handler serves both listeners, so settings opens the Settings screen and logout
        // clears the stored values and returns to login.
        LogoutHandler logoutHandler = new LogoutHandler(this);

        settingsListener = logoutHandler;
        logoutListener = logoutHandler;
    }
}
