/*
 * Caches the views of one item row so the adapter can bind the name, required and approval texts
 * and wire the send, edit and lock buttons without repeated lookups. All views are looked up once,
 * when the holder is created.
 */
package com.lornetor.android.warehousecycle.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lornetor.android.warehousecycle.lornetor.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout lacks an id, so the row layout must
        // contain each of these ids.
        nameText = (TextView) itemView.findViewById(R.id.item_name_tv);
        requiredText = (TextView) itemView.findViewById(R.id.required_tv);
        approvalText = (TextView) itemView.findViewById(R.id.approval_tv);
        sendButton = (ImageButton) itemView.findViewById(R.id.post_btn);
        printButton = (ImageButton) itemView.findViewById(R.id.print_btn);
        editButton = (ImageButton) itemView.findViewById(R.id.edit_btn);
        lockButton = (ImageButton) itemView.findViewById(R.id.lock_btn);
    }

    public TextView nameText, requiredText, approvalText;
    public ImageButton sendButton, editButton, lockButton;
    /**
     * Private with no accessor, so outside code cannot reach it, unlike the other buttons.
     */
    private ImageButton printButton;
}
