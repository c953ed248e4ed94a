/*
 * Records a track event for each tap on the quantity control's plus or minus button, tagged with
 * the goods number from SpecActivity's merchandise. Taps on the edit field record nothing.
 */
package com.rt.market.fresh.detail.activity;

import com.rt.market.fresh.detail.view.DetailNumControl;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

/**
 * 数量控制按钮点击的埋点监听器。
 */
class NumControlTrackListener implements DetailNumControl.NumControlClickListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    NumControlTrackListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlusClick() {
        // 埋点
        Track addQuantityTypeTrack = new Track();
        // The plus and minus events share type, page and column values and differ only in
        // col_position: "1" for plus, "2" for minus.
        addQuantityTypeTrack.setTrack_type("2").setPage_id("54").setPage_col("100073")
                .setCol_position("1").setCol_pos_content(activity.merchandise.productDetail.goodsNo);
        TrackHelper.record(addQuantityTypeTrack);
    }

    @Override
    public void onMinusClick() {
        // 埋点
        Track subtractQuantityTypeTrack = new Track();
        subtractQuantityTypeTrack.setTrack_type("2").setPage_id("54").setPage_col("100073")
                .setCol_position("2").setCol_pos_content(activity.merchandise.productDetail.goodsNo);
        TrackHelper.record(subtractQuantityTypeTrack);

    }

    @Override
    public void onEditClick() {

    }
}
