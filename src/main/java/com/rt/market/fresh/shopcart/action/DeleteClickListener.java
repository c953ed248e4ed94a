/*
 * Handles the delete button for checked items. The click does nothing when no cart or amount is
 * loaded, or when total_check_items is zero or less. Otherwise it records a track and opens a
 * delete confirm dialog. The dialog text is the base tip plus, on a new line, the cart's
 * delete_pop_info when present, and DeleteConfirmCallback acts on confirm.
 */
package com.rt.market.fresh.shopcart.action;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

class DeleteClickListener implements View.OnClickListener {
    final CartFragment owner;

    DeleteClickListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.cartResponse == null || owner.cartResponse.amount == null || owner.cartResponse.amount.total_check_items <= 0) {
            return;
        }

        Track track = new Track();
        track
                .setPage_id("15")
                .setTrack_type("2")
                .setPage_col("100085");
        TrackHelper.record(track);

        String message = owner.getString(R.string.shopcart_delete_tip2);
        if (!CollectionUtils.isEmpty(owner.cartResponse.delete_pop_info)) {
            message += "\n" + owner.cartResponse.delete_pop_info;
        }

        owner.showDeleteConfirmDialog(message, new DeleteConfirmCallback(this));
    }
}
