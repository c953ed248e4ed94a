package com.rt.market.fresh.center.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a caller-owned list. Rows are built through the picker ViewHolder, and
 * subclasses only bind items.
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected final int layoutId;
    protected LayoutInflater inflater;
    protected Context context;

    public GenericListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The list reference is stored as given. Changes made to it need notifyDataSetChanged.
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // obtain reuses the holder tagged on the view and moves it to position i.
        ViewHolder viewHolder = getViewHolder(i, view, viewGroup);
        bindItem(viewHolder, getItem(i));
        return viewHolder.getItemView();
    }

    private ViewHolder getViewHolder(int i, View view, ViewGroup viewGroup) {
        return ViewHolder.obtain(this.context, view, viewGroup,
                layoutId, i);
    }

    public abstract void bindItem(ViewHolder viewHolder,
                                  T item);
}
