/*
 * Handles a tap on the shopping card line of a CouponRow. It stores the card amount to send in the
 * row's cardUse, asks the callback to refresh the submit data, and records a click event. With no
 * callback the tap does nothing.
 */
package com.rt.market.fresh.order.submit.row;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

class CardClickListener implements View.OnClickListener {

    final CouponRow owner;
    final String cardType;

    CardClickListener(CouponRow owner, String cardType) {
        this.owner = owner;
        this.cardType = cardType;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            String colPosition;
            // Type "2" is the card state that CouponRow labels use, so a tap sends
            // shopping_card_can_use. Every other type, including "3", sends "0".
            if ("2".equals(cardType)) {
                owner.cardUse = owner.card.shopping_card_can_use;
                //统计-操作按钮位置：使用
                colPosition = owner.context.getString(R.string.submit_use);
            } else {
                owner.cardUse = "0";
                //统计-操作按钮位置：取消使用
                colPosition = owner.context.getString(R.string.submit_cancel_use);
            }
            // cardUse is updated first so that the callback can read the new value through
            // getCardUse.
            owner.callback.onSubmitRefresh();

            //统计
            Track track = new Track();
            track.setPage_id("16").setPage_col("100099").setTrack_type("2")
                    .setCol_position(colPosition);
            TrackHelper.record(track);
        }
    }
}
