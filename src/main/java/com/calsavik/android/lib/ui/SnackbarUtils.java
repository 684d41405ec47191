/*
 * Shows a long snackbar whose text is coloured white and stretched horizontally by a scale read
 * from an integer resource.
 */
package com.calsavik.android.lib.ui;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.calsavik.android.lib.R;

/**
 * Helper methods to handling snackbars
 *
 */
public final class SnackbarUtils {

    public static void styleSnackbarText(Context ctx, int resId, Snackbar snackbar, int scaleX) {
        TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(ctx.getResources().getColor(resId));
        snackbarText.setScaleX(scaleX);
    }

    public static void showStyledSnackbar(View rootView, int resId) {
        int textColor = R.color.white;
        // The scale is read as an integer, so only whole factors such as 1 or 2 can be applied.
        int scaleX = rootView.getContext().getResources().getInteger(R.integer.scale_x_child);

        Snackbar snackbar = Snackbar.make(rootView, resId, Snackbar.LENGTH_LONG);
        styleSnackbarText(rootView.getContext(), textColor, snackbar, scaleX);
        snackbar.show();
    }
}
