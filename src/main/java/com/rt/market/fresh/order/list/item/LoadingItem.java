package com.rt.market.fresh.order.list.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.callback.OrderOperationCallback;

/**
 * 订单列表加载Adapter
 */
public class LoadingItem extends OrderItem {

    /**
     * Holds the noMore flag that the adapter passes in.
     */
    private boolean noMore;

    private OrderOperationCallback listener;

    public LoadingItem(Context context, boolean noMore, OrderOperationCallback listener) {
        super(context);
        this.noMore = noMore;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_order_list_loading, parent, false);
        LoadingHolder holder = new LoadingHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadingHolder h = (LoadingHolder) holder;
        h.hasMore.setVisibility(noMore ? View.GONE : View.VISIBLE);
        h.noMore.setVisibility(noMore ? View.VISIBLE : View.GONE);
        // While the flag is false, the icon spins one full turn every 1500 ms without end.
        // onLoadMore is also called on every bind, so each time this row is bound another load is
        // requested. The listener must not be null in that case.
        if (!noMore) {
            RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            h.loadingIcon.setAnimation(animation);
            listener.onLoadMore();
        }
    }

    @Override
    public int getItemViewType() {
        return TYPE_LOADING;
    }

    class LoadingHolder extends RecyclerView.ViewHolder {

        View hasMore;
        View loadingIcon;
        View noMore;

        public LoadingHolder(View itemView) {
            super(itemView);
            hasMore = itemView.findViewById(R.id.ll_oll_has_more);
            loadingIcon = itemView.findViewById(R.id.iv_oll_loading);
            noMore = itemView.findViewById(R.id.ll_oll_no_more);
        }
    }

}
