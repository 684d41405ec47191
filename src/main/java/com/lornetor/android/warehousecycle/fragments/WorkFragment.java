/*
 * Empty Fragment subclass that adds nothing to the support Fragment.
 */
package com.lornetor.android.warehousecycle.fragments;

import android.support.v4.app.Fragment;

public class WorkFragment extends Fragment {
}
