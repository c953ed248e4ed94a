/*
 * Handles a tap on the balance line of a CouponRow. It writes the amount to send into the row's
 * balanceUse, tells the row's callback that the balance changed, then records a click event
 * labelled either use or cancel use. Nothing happens when the row has no callback.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class BalanceClickListener implements View.OnClickListener {

    final CouponRow owner;
    final String balanceType;

    BalanceClickListener(CouponRow owner, String balanceType) {
        this.owner = owner;
        this.balanceType = balanceType;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            // Only type "1" with an active balance passes the usable amount. Type "2", which
            // CouponRow shows as already in use, resets the amount to "0".
            if ("1".equals(owner.balance.is_active) && "1".equals(balanceType)) {
                owner.balanceUse = owner.balance.account_balance_can_use;
            } else {
                owner.balanceUse = "0";
            }
            owner.callback.onBalanceSelected(owner.balance);

            String colPosition = "1".equals(balanceType) ? owner.context.getString(R.string.submit_use) : owner.context.getString(R.string.submit_cancel_use);

            //统计
            Track track = new Track();
            track.setPage_id("16").setPage_col("100100").setTrack_type("2")
                    .setCol_position(colPosition);
            TrackHelper.record(track);
        }
    }
}
