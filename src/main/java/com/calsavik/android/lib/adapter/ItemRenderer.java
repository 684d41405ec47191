package com.calsavik.android.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items, with a checked flag per item; subclasses create each row's view.
 *
 * @param <T> the type of the items
 */
public abstract class ItemRenderer<T> extends BaseAdapter {
    public final List<T> items = new ArrayList<>();
    public final List<Boolean> checked = new ArrayList<>();

    public abstract View createView(int position, LayoutInflater inflater);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, LayoutInflater.from(parent.getContext()));
    }
}
