/*
 * When the spec picture is tapped, passes the merchandise's sm_pic_list to
 * SpecActivity.openImageScan, which opens the full-screen gallery at its first image.
 */
package com.rt.market.fresh.detail.activity;

import android.view.View;

/**
 * 规格图片点击监听。
 */
class SpecPicClickListener implements View.OnClickListener {

    final SpecActivity activity;

    /**
     * Initialize。
     *
     * @param activity activity
     */
    SpecPicClickListener(SpecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageScan(activity.merchandise.productDetail.sm_pic_list);
    }
}
