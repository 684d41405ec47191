/*
 * Holds one action button's icon and text resource ids and its click listener; the constructor
 * takes the icon id first.
 */
package com.calsavik.android.lib.model;

import android.view.View;

public final class ActionButton {
    public int textResId;
    public int iconResId;
    public View.OnClickListener clickListener;

    public ActionButton(int iconResId, int textResId, View.OnClickListener clickListener) {
        this.textResId = textResId;
        this.iconResId = iconResId;
        this.clickListener = clickListener;
    }
}
