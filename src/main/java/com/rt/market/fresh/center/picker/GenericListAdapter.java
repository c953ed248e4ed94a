/*
 * Base ListView adapter over a List, in which subclasses only implement bindItem. getView asks
 * ViewHolder.obtain for a holder, which is either new with the given layout or the one tagged on
 * convertView. It then passes that holder and the item at the position to bindItem.
 */
package com.rt.market.fresh.center.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {
    /**
     * The list is kept by reference, so changes the caller makes to it show up once the adapter is
     * notified.
     */
    protected List<T> items;
    protected final int layoutId;
    protected LayoutInflater inflater;
    protected Context context;

    public GenericListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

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
        // The position doubles as the id, so ids do not stay stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // obtain reuses the holder tagged on the view and moves it to this position.
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        bindItem(viewHolder, getItem(position));
        return viewHolder.getItemView();
    }

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(this.context, convertView, parent,
                layoutId, position);
    }

    public abstract void bindItem(ViewHolder viewHolder,
                                  T item);
}
