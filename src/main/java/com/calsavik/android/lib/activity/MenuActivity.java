/*
 * Shows a vertical list of icon-and-label buttons. onCreate builds an adapter whose rows are
 * ImageTextViewHolder views bound from ActionButton items. It lets subclasses fill the adapter
 * through setupAdapter, then attaches it to the list with a linear layout. Because setupAdapter
 * runs before the adapter is set, items added there are in place when the list first lays out.
 */
package com.calsavik.android.lib.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.calsavik.android.lib.R;
import com.calsavik.android.lib.adapter.ItemAdapter;
import com.calsavik.android.lib.model.ActionButton;
import com.calsavik.android.lib.recycler.ImageTextViewHolder;

/**
 * A menu screen: a list of action buttons, each an icon and a label; subclasses add them in
 * setupAdapter.
 */
public class MenuActivity extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        setupToolbar();

        // Each row takes its icon, click listener and label from one ActionButton; the click goes
        // on the image, not on the whole row.
        ItemAdapter<ActionButton, ImageTextViewHolder> adapter = new ItemAdapter<ActionButton, ImageTextViewHolder>() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater) {
                // Inflated without a parent, so the row's layout params come from the
                // RecyclerView's layout manager rather than from the layout's root.
                return new ImageTextViewHolder(inflater.inflate(R.layout.image_text_view_holder, null, false));
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
                ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
                ActionButton button = (ActionButton) item;
                viewHolder.imageButton.setImageResource(button.iconResId);
                viewHolder.imageButton.setOnClickListener(button.clickListener);
                viewHolder.textView.setText(button.textResId);
            }
        };
        setupAdapter(adapter);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Empty here, so the screen shows an empty list unless a subclass adds items.
     */
    protected void setupAdapter(ItemAdapter<ActionButton, ImageTextViewHolder> adapter) {
    }
}
