/*
 * Raises a product's quantity by one step when plus is tapped, unless a server prompt or the
 * maximum blocks it; in those cases it shows a toast instead.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

class PlusClickListener implements View.OnClickListener {

    final ShopcartMainAdapter adapter;
    final ShopcartMainAdapter.MainViewHolder holder;

    PlusClickListener(ShopcartMainAdapter adapter, ShopcartMainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int max = adapter.product.max_select;
        // The next value is one step above the shown number; for example, shown 4 with multiple 2
        // gives 6.
        int quantity = adapter.product.multiple + holder.numControl.getNum();
        // The limit check uses this row's qty plus other_qty, not the new quantity.
        int other = adapter.product.qty + adapter.product.other_qty;
        // Without a listener, nothing changes on screen and only tracking runs.
        if(adapter.listener != null) {
            // A non-empty add_pop_info blocks the increase and returns early, so no tracking is
            // recorded in that case.
            if (!CollectionUtils.isEmpty(adapter.product.add_pop_info)) {
                adapter.listener.onShowToast(adapter.product.add_pop_info);
                return;
            }
            // Example: qty 4, other_qty 2 and max_select 6 give 6 >= 6, so a tip toast shows
            // instead of an increase. An is_max_select of 1 picks the other tip text.
            if(other >= max) {
                if(adapter.product.is_max_select == 1) {
                    String tip = adapter.context.getResources().getString(R.string.shopcart_sale_max_limit_tip3);
                    adapter.listener.onShowToast(tip);
                } else {
                    String tip = adapter.context.getResources().getString(R.string.shopcart_sale_max_limit_tip1);
                    adapter.listener.onShowToast(tip);
                }
            } else {
                holder.numControl.getEditNum().setText("" + quantity);
                adapter.listener.onQuantityChanged(adapter.product, quantity);
            }
        }

        Track t = new Track();
        t.setPage_id("15").setTrack_type("2").setPage_col("100087");
        TrackHelper.record(t);
    }
}
