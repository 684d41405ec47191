/*
 * Lets a fragment ask its host activity to display another fragment.
 */
package com.lornetor.android.warehousecycle.activities;

import android.support.v4.app.Fragment;

public interface FragmentHost {
    void showFragment(Fragment fragment);
}
