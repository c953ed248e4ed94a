/*
 * Shows search results as near-location rows followed by one shared footer item, which is rendered
 * as a load-more row. setItems and addItems keep that footer as the last element, getDataCount
 * leaves it out of the count, and hideFooter hides its on-screen view. Each item's type field
 * picks both the holder that is created and the bind path, so only TYPE_NEAR_LOC and
 * TYPE_LOAD_MORE items are displayed. Row clicks reach the caller through OnNearLocClickListener,
 * and FooterVisibilityChecker is asked about the footer each time the footer is bound.
 */
package com.rt.market.fresh.address.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.BaseHomeAddressItem;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.HomeAddressSearchFooterItem;

import java.util.ArrayList;
import java.util.List;

public class HomeAddressSearchAdapter extends RecyclerView.Adapter {

    /**
     * This list is public and changed in place: setItems and addItems add the footer to whatever
     * list is stored here, including one the caller passed in.
     */
    public List<BaseHomeAddressItem> items = new ArrayList<>();

    /**
     * One instance is reused for every page, which is what lets addItems find and remove it by
     * checking the last element.
     */
    private HomeAddressSearchFooterItem footer = new HomeAddressSearchFooterItem();

    private Context context;

    private FooterVisibilityChecker visibilityChecker = null;

    OnNearLocClickListener nearLocClickListener = null;

    public HomeAddressSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The footer is appended to the given list itself. After setItems on a list of two results,
     * the caller's list holds three entries, and the last one is the footer.
     */
    public void setItems(List<BaseHomeAddressItem> items) {
        this.items = items;
        this.items.add(footer);
        notifyDataSetChanged();
    }

    public void addItems(List<BaseHomeAddressItem> items) {
        // the footer always stays the last item, so take it off before appending
        if (this.items != null && this.items.size() > 0) {
            if (this.items.get(this.items.size() - 1) instanceof HomeAddressSearchFooterItem) {
                this.items.remove(this.items.get(this.items.size() - 1));
            }
        }
        // Example: [A, B, footer] plus [C] becomes [A, B, C] after the removal and the addAll,
        // then [A, B, C, footer].
        this.items.addAll(items);
        this.items.add(footer);
        notifyDataSetChanged();
    }

    public void clearItems() {
        // This also drops the footer, so until the next setItems or addItems there is no load-more
        // row and getDataCount returns 0.
        items.clear();
        notifyDataSetChanged();
    }

    public void setVisibilityChecker(FooterVisibilityChecker checker) {
        this.visibilityChecker = checker;
    }

    public void setNearLocClickListener(OnNearLocClickListener listener) {
        this.nearLocClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder v = null;
        // Only these two view types get a holder; the viewType values come from getItemViewType,
        // which reads each item's type field.
        switch (viewType) {
            case AddressDisplayAdapter.TYPE_NEAR_LOC:
                v = new NearLocViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_address_search, parent, false));
                break;
            case AddressDisplayAdapter.TYPE_LOAD_MORE:
                v = new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_address_load_more, parent, false));
        }
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case AddressDisplayAdapter.TYPE_NEAR_LOC:
                bindNearLoc(holder, position);
                break;
            case AddressDisplayAdapter.TYPE_LOAD_MORE:
                bindLoadMore(holder, position);
                break;
        }
    }

    private void bindNearLoc(RecyclerView.ViewHolder holder, final int position) {
        final BaseHomeAddressItem item = this.items.get(position);
        if (item instanceof HomeAddressNearLocItem) {
            final HomeAddressNearLocItem nearLocItem = (HomeAddressNearLocItem) item;
            NearLocViewHolder nearLocHolder = (NearLocViewHolder) holder;
            nearLocHolder.addressView.setText(nearLocItem.title);
            nearLocHolder.titleView.setText(nearLocItem.addrMap);
            nearLocHolder.addressView.setEnabled(nearLocItem.enable);
            nearLocHolder.titleView.setEnabled(nearLocItem.enable);
            // The click listener is attached only if nearLocClickListener is already set when the
            // row is bound; setting it later affects only rows bound afterwards.
            if (nearLocClickListener != null) {
                nearLocHolder.nearLocLayout.setOnClickListener(new AddressNearLocClickListener(this, nearLocItem));
            }
        }
    }

    private void bindLoadMore(RecyclerView.ViewHolder holder, int position) {
        BaseHomeAddressItem item = this.items.get(position);
        if (item instanceof HomeAddressSearchFooterItem) {
            LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
            // Visibility is decided at bind time, so a change in what the checker returns shows
            // only after the footer is bound again, for example after notifyDataSetChanged.
            if (visibilityChecker != null && visibilityChecker.isLoadMoreVisible()) {
                loadMoreHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                loadMoreHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 matches no case in onCreateViewHolder or onBindViewHolder, and getItemCount returns 0
        // in this same state.
        if (items == null) {
            return -1;
        }
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Number of items without the trailing footer.
     */
    public int getDataCount() {
        int count = 0;
        if (items == null || items.size() <= 0) {
            return 0;
        } else {
            // Example: [A, B, footer] gives 2, and the list left by clearItems gives 0.
            if (items.get(getItemCount() - 1) instanceof HomeAddressSearchFooterItem) {
                count = items.size() - 1;
            } else {
                count = items.size();
            }
        }
        return count;
    }

    public void hideFooter(LinearLayoutManager manager) {
        if (manager == null) {
            return;
        }
        if (items == null || items.size() <= 0) {
            return;
        } else {
            // findViewByPosition returns null when the last row is not laid out, and then nothing
            // is hidden. A later bindLoadMore sets the footer's visibility again from the checker.
            View footer = manager.findViewByPosition(items.size() - 1);
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        }
    }

    private class NearLocViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView addressView;
        public RelativeLayout nearLocLayout;

        public NearLocViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.addressView = (TextView) itemView.findViewById(R.id.tv_address);
            this.nearLocLayout = (RelativeLayout) itemView.findViewById(R.id.layout_near_loc);
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView hintView;
        public RelativeLayout progressLayout;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            this.hintView = (TextView) itemView.findViewById(R.id.hint);
            this.progressLayout = (RelativeLayout) itemView.findViewById(R.id.layout_progress);
        }
    }

    public interface FooterVisibilityChecker {
        /**
         * Asked on every footer bind. True shows the load-more row; false, or no checker at all,
         * hides it with GONE.
         */
        boolean isLoadMoreVisible();
    }

    public interface OnNearLocClickListener {
        boolean onNearLocClicked(View view, HomeAddressNearLocItem item);
    }

}
