/*
 * Flips the row's checkbox itself in code when tapped and reports the new state to the adapter's
 * listener.
 */
package com.rt.market.fresh.shopcart.adapter2;

import android.view.View;

import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;

/**
 * 点击时切换选中状态，失效商品除外
 */
class ToggleCheckClickListener implements View.OnClickListener {

    final ShopcartMainAdapter adapter;
    final ShopcartMainAdapter.MainViewHolder holder;

    ToggleCheckClickListener(ShopcartMainAdapter adapter, ShopcartMainAdapter.MainViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean status = false;
        // Lost items (STATUS_LOSE) return before anything changes, so neither the box nor the
        // listener sees the click.
        if(adapter.product.selected_status == ShopcartMerchandiseMain.STATUS_LOSE) {
            return;
        }
        // The box is flipped first so that the reported status is the new state.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        status = holder.checkBox.isChecked();
        if(adapter.listener != null) {
            adapter.listener.onCheckChanged(adapter.product, status);
        }
    }
}
