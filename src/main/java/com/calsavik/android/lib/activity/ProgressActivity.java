/*
 * Keeps the content view as rootView and builds one indeterminate loading dialog in onCreate.
 * showProgress and hideProgress only show and dismiss that dialog, so they need onCreate to have
 * run first.
 */
package com.calsavik.android.lib.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calsavik.android.lib.R;

/**
 * Holds the screen's root view for messages and a progress dialog shown while a request runs.
 */
public class ProgressActivity extends ThemedActivity {
    public View rootView;
    public Dialog progressDialog;
    public SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = findViewById(android.R.id.content);
        // cancelable(false) keeps back presses and outside taps from closing the dialog while a
        // request runs.
        progressDialog = new MaterialDialog.Builder(this)
                .content(R.string.message_loading)
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }
}
