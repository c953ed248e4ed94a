/*
 * Handles the add-to-cart button on the spec page. When SpecActivity's addCartEnabled flag allows
 * it, it records a click track event carrying the goods number. It then closes the page with
 * RESULT_OK, which lets the caller tell an add apart from a dismissal.
 */
package com.rt.market.fresh.detail.activity;

import android.app.Activity;
import android.view.View;

import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

/**
 * 加入购物车点击监听。
 */
class AddCartClickListener implements View.OnClickListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    AddCartClickListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 添加判断规格界面加入购物车按钮是否可用
        if (activity.addCartEnabled) {
            // 埋点
            Track addCartTypeTrack = new Track();
            addCartTypeTrack.setTrack_type("2").setPage_id("54").setPage_col("100075")
                    .setCol_pos_content(activity.merchandise.productDetail.goodsNo);
            TrackHelper.record(addCartTypeTrack);

            // Returns through finishWithResult, so the result is set before finishing and the
            // slide-down exit plays.
            activity.finishWithResult(Activity.RESULT_OK);
        }
    }
}
