/*
 * Work screen for one status code: it reads STATUS from the launching intent, picks a tablet or
 * phone layout, sets a matching title and adds an OrdersFragment for that status and today's date.
 * As a FragmentHost it swaps in further fragments, into the content pane on tablets and the main
 * container on phones.
 */
package com.lornetor.android.warehousecycle.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lornetor.android.warehousecycle.fragments.OrdersFragment;
import com.lornetor.android.warehousecycle.lornetor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WorkActivity extends BaseActivity implements FragmentHost {

    /**
     * One-letter code from the STATUS extra, for example R for preparation.
     */
    private String status;

    @Override
    public final void showFragment(Fragment fragment) {
        // A null fragment is ignored; each shown fragment goes on the back stack under its class's
        // simple name, so Back restores the previous one.
        if (fragment != null) {
            if (isTablet()) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_content, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getIntent().getExtras().getString("STATUS");

        if (isTablet()) {
            setContentView(R.layout.work_activity_tablet);
        } else {
            setContentView(R.layout.work_activity);
        }

        switch (status) {
            case "R":
                setTitle(R.string.title_preparation);
                break;
            case "A":
                setTitle(R.string.title_audit);
                break;
            case "L":
                setTitle(R.string.title_upload);
                break;
        }

        setupToolbar();

        // Locale.US keeps the date digits fixed whatever the device language, such as Arabic.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Fragment fragment = OrdersFragment.newInstance(status, format.format(new Date()));

        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }
}
