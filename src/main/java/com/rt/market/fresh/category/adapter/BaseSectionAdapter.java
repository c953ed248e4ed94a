/*
 * Splits RecyclerView adapter duties by section kind: five integer view types, each with its own
 * abstract create hook, bind hook and count. onCreateViewHolder and onBindViewHolder route on the
 * view type, and getItemViewType reads that type from the subclass's type list by position.
 * getItemCount sums the five counts, so a subclass has to keep that sum equal to the length of its
 * type list, or positions past the list's end throw when their type is looked up.
 */
package com.rt.market.fresh.category.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Subclasses supply a holder for each type, but the bind hooks receive the plain
 * RecyclerView.ViewHolder, so each subclass casts to its own holder class.
 */
public abstract class BaseSectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int TYPE_BANNER = 1;
    protected static final int TYPE_SECOND = 2;
    protected static final int TYPE_THIRD = 3;
    protected static final int TYPE_LINE = 4;
    protected static final int TYPE_SPLIT = 5;

    private int thirdCount;
    private int secondCount;
    private int bannerCount;
    private int lineCount;
    private int splitCount;

    /**
     * One view type per adapter position, in display order; getItemViewType indexes into it
     * directly.
     */
    protected abstract ArrayList<Integer> getTypeList();

    protected abstract VH createBannerViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract VH createSecondViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindSecondViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract VH createThirdViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindThirdViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract VH createLineViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindLineViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract VH createSplitViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindSplitViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getBannerCount();

    protected abstract int getSecondCount();

    protected abstract int getThirdCount();

    protected abstract int getLineCount();

    protected abstract int getSplitCount();

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            return createBannerViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECOND) {
            return createSecondViewHolder(parent, viewType);
        } else if (viewType == TYPE_THIRD) {
            return createThirdViewHolder(parent, viewType);
        } else if (viewType == TYPE_LINE) {
            return createLineViewHolder(parent, viewType);
        } else if (viewType == TYPE_SPLIT) {
            return createSplitViewHolder(parent, viewType);
        }
        // A view type outside 1 to 5 has no factory, so creation fails here instead of returning
        // null.
        throw new IllegalStateException();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is looked up again for this position; a type outside 1 to 5 matches no branch
        // and the holder is left unbound without an error.
        int type = getItemViewType(position);
        if (type == TYPE_BANNER) {
            bindBannerViewHolder(holder, position);
        } else if (type == TYPE_SECOND) {
            bindSecondViewHolder(holder, position);
        } else if (type == TYPE_THIRD) {
            bindThirdViewHolder(holder, position);
        } else if (type == TYPE_LINE) {
            bindLineViewHolder(holder, position);
        } else if (type == TYPE_SPLIT) {
            bindSplitViewHolder(holder, position);
        }
    }

    @Override
    public final int getItemCount() {
        // Every count is recomputed from the subclass on each call, so the total follows current
        // data; for example 1 banner, 2 second rows, 3 third rows, 2 lines and 2 splits give 10.
        bannerCount = getBannerCount();
        secondCount = getSecondCount();
        thirdCount = getThirdCount();
        lineCount = getLineCount();
        splitCount = getSplitCount();
        return bannerCount + secondCount + thirdCount + lineCount + splitCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // The position indexes straight into the list, so a position at or past its size throws
        // IndexOutOfBoundsException.
        return getTypeList().get(position);
    }
}
