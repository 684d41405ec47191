/*
 * Caches a row's post and print buttons and its text and title views so an adapter can bind them
 * directly.
 */
package com.lornetor.android.warehousecycle.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lornetor.android.warehousecycle.lornetor.R;

public final class PostPrintViewHolder extends RecyclerView.ViewHolder {

    public PostPrintViewHolder(View itemView) {
        super(itemView);
        postButton = (ImageButton) itemView.findViewById(R.id.post_btn);
        printButton = (ImageButton) itemView.findViewById(R.id.print_btn);
        // These two ids come from the Calligraphy library's R class rather than the app's own, so
        // the row layout must use those ids.
        textView = (TextView) itemView.findViewById(uk.co.chrisjenx.calligraphy.R.id.text);
        titleView = (TextView) itemView.findViewById(uk.co.chrisjenx.calligraphy.R.id.title);
    }

    public ImageButton postButton, printButton;
    public TextView textView, titleView;
}
