package com.rt.market.fresh.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Goods list adapter in three parts: header rows, then the merchandise rows, then footer rows.
 * Each part gives its own count, view types, holders and binding; positions handed to the item
 * and footer binders count from the start of their part, header positions from 0.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int PART_HEADER = 1;
    private static final int PART_ITEM = 2;
    private static final int PART_FOOTER = 3;
    /** Each part's view types are kept apart by an offset, so they may reuse the same numbers. */
    private static final int PART_SIZE = 100000;
    private static final int TYPE_OFFSET = 50000;

    protected abstract int getHeaderCount();

    protected abstract int getMerchandiseCount();

    protected abstract int getFooterCount();

    protected abstract int getHeaderViewType(int position);

    protected abstract int getDisplayType(int position);

    protected abstract int getFooterViewType(int position);

    protected abstract RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int type);

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int type);

    protected abstract RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int type);

    protected abstract void bindItemByType(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindFooterHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return getHeaderCount() + getMerchandiseCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        int merchandises = getMerchandiseCount();
        if (position < headers) {
            return PART_HEADER * PART_SIZE + TYPE_OFFSET + getHeaderViewType(position);
        }
        if (position < headers + merchandises) {
            return PART_ITEM * PART_SIZE + TYPE_OFFSET + getDisplayType(position - headers);
        }
        return PART_FOOTER * PART_SIZE + TYPE_OFFSET + getFooterViewType(position - headers - merchandises);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int part = viewType / PART_SIZE;
        int type = viewType % PART_SIZE - TYPE_OFFSET;
        switch (part) {
            case PART_HEADER:
                return createHeaderHolder(parent, type);
            case PART_ITEM:
                return createItemHolder(parent, type);
            default:
                return createFooterHolder(parent, type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderCount();
        int merchandises = getMerchandiseCount();
        if (position < headers) {
            bindItemByType(holder, position);
        } else if (position < headers + merchandises) {
            bindItemHolder(holder, position - headers);
        } else {
            bindFooterHolder(holder, position - headers - merchandises);
        }
    }
}
