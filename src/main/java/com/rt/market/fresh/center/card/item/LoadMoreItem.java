/*
 * Draws the load-more footer row of the card list, using the card_item_load_more layout that the
 * coupon list's footer also uses. Its visibility is decided afresh at each bind from the
 * ConditionChecker it was built with.
 */
package com.rt.market.fresh.center.card.item;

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
public class LoadMoreItem extends BaseCardItem {

    /**
     * CardSection adds this row only when the checker is non-null and enabled, yet readiness is
     * still checked again at each bind.
     */
    private ConditionChecker state;


    public LoadMoreItem(Context context, ConditionChecker state) {
        super(context);
        this.state = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_item_load_more, parent, false);
        return new LoadMoreHolder(itemView);
    }

    /**
     * When ready, shows the loading view and hides the no-more view. When not ready, or with no
     * state, hides the whole row. The ready branch sets itemView back to VISIBLE.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoadMoreHolder holder = (LoadMoreHolder) viewHolder;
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
        // Matches the LoadMoreHolder cast in onBindViewHolder; a different type could hand this
        // row a card or space holder.
        return TYPE_LOAD_MORE;
    }


    public class LoadMoreHolder extends RecyclerView.ViewHolder {

        private View noMoreView;
        private View loadingView;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            noMoreView = itemView.findViewById(R.id.layout_no_more_data);
            loadingView = itemView.findViewById(R.id.layout_loading_more);
        }
    }
}
