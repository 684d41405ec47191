/*
 * Caches the image button and text view of one list item, so an adapter can bind data without
 * looking the views up again.
 */
package com.calsavik.android.lib.recycler;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calsavik.android.lib.R;

/**
 * ViewHolder object displaying a text and an image button
 *
 */
public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public AppCompatImageButton imageButton;
    public TextView textView;

    public ImageTextViewHolder(View view) {
        super(view);

        // The casts expect the views with ids image and text to be of these types.
        imageButton = (AppCompatImageButton) view.findViewById(R.id.image);
        textView = (TextView) view.findViewById(R.id.text);
    }
}
