/*
 * Draws the load-more footer for a coupon tab under the coupon row base class, reusing the card
 * list's card_item_load_more layout. Its visibility is decided at each bind from the
 * ConditionChecker it was built with.
 */
package com.rt.market.fresh.center.coupon2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.callback.ConditionChecker;

/**
 * 加载更多
 */
public class CouponLoadMoreItem extends CouponAdapterBase {

    /**
     * CouponSection adds this row only when the checker is non-null and enabled, yet readiness is
     * checked again at every bind.
     */
    private ConditionChecker state;

    public CouponLoadMoreItem(Context context, int status, ConditionChecker state) {
        super(context, status);
        this.state = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so it takes the parent's layout params;
        // RecyclerView adds it to the list itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_item_load_more, parent, false);
        return new CouponLoadMoreHolder(itemView);
    }

    /**
     * Same rules as LoadMoreItem: when ready, shows loading and hides no-more; otherwise the row
     * is hidden. The ready branch sets itemView back to VISIBLE.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CouponLoadMoreHolder holder = (CouponLoadMoreHolder) viewHolder;
        if (state != null) {
            if (state.isReady()) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.noMoreView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType() {
        // Distinct from CouponItem's 1 and the title row's 4, so only a CouponLoadMoreHolder
        // reaches the cast in onBindViewHolder.
        return 5;
    }

    public class CouponLoadMoreHolder extends RecyclerView.ViewHolder {

        private View noMoreView;
        private View loadingView;

        public CouponLoadMoreHolder(View itemView) {
            super(itemView);
            noMoreView = itemView.findViewById(R.id.layout_no_more_data);
            loadingView = itemView.findViewById(R.id.layout_loading_more);
        }
    }
}
