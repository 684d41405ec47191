package com.calsavik.android.lib.ui;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.calsavik.android.lib.R2;

/**
 * Helper methods to handling snackbars
 *
 */
public final class SnackbarUtils {

    public static void styleSnackbarText(Context ctx, int resId, Snackbar snackbar, int scaleX) {
        TextView snackbarText = (TextView) snackbar.c.findViewById(R2.IdRes.snackbar_text);
        snackbarText.setTextColor(ctx.getResources().getColor(resId));
        snackbarText.setScaleX(scaleX);
    }

    public static void showStyledSnackbar(View rootView, int resId) {
        int textColor = R2.ColorRes.white;
        int scaleX = rootView.getContext().getResources().getInteger(R2.IntegerRes.scale_x_child);

        Snackbar snackbar = Snackbar.a(rootView, resId);
        styleSnackbarText(rootView.getContext(), textColor, snackbar, scaleX);
        snackbar.a();
    }
}
