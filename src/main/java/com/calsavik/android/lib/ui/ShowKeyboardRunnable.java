package com.calsavik.android.lib.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A runnable task to show the software keyboard for a view
 *
 */
public final class ShowKeyboardRunnable implements Runnable {
    final View view;

    public ShowKeyboardRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(view, 0);
    }
}
