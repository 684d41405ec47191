package com.calsavik.android.lib.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;

/**
 * Helper methods for handling drawables
 *
 */
public final class TintUtils {

    /**
     * Load drawable from resources and return it wrapped and tinted with the given colors.
     *
     * @param resId Resource identifier of the drawable
     * @return Tinted drawable
     */
    public static Drawable tintDrawable(Context context, int resId,
                                        ColorStateList colors) {
        Drawable iconTemp = AppCompatDrawableManager.get().getDrawable(context, resId);

        Drawable icon = DrawableCompat.wrap(iconTemp);

        DrawableCompat.setTintList(icon, colors);

        return icon;
    }
}
