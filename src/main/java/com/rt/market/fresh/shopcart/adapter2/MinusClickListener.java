/*
 * Lowers a product's quantity by one step when minus is tapped, or reports the minimum limit, and
 * logs a tracking event either way.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class MinusClickListener implements View.OnClickListener {

    final ShopcartMainAdapter adapter;
    final ShopcartMainAdapter.MainViewHolder holder;

    MinusClickListener(ShopcartMainAdapter adapter, ShopcartMainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The new value is the shown number less one step; for example, shown 5 with multiple 2
        // gives 3.
        int quantity = holder.numControl.getNum() - adapter.product.multiple;
        // The test uses the stored qty, not the shown number. With qty 3 and min_select 3, nothing
        // changes and onMinLimitReached fires.
        if(adapter.product.qty > adapter.product.min_select) {
            holder.numControl.getEditNum().setText("" + quantity);
            if(adapter.listener != null) {
                adapter.listener.onQuantityChanged(adapter.product, quantity);
            }
        } else {
            if(adapter.listener != null) {
                adapter.listener.onMinLimitReached(adapter.product);
            }
        }

        // Tracking runs after both branches, with fixed ids that differ from the plus button's
        // only in the column.
        Track t = new Track();
        t.setPage_id("15").setTrack_type("2").setPage_col("100088");
        TrackHelper.record(t);
    }
}
