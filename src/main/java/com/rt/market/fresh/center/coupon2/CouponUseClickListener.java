/*
 * Handles the use button on a coupon row. When the coupon has a suitUrl it is passed to
 * WebAppBridge; otherwise the click is routed by voucherType and scopeType to the home screen, a
 * search list or the cart, and a tracking event is then recorded.
 */
package com.rt.market.fresh.center.coupon2;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.webbridge.WebAppBridge;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.search.activity.SearchListActivity;
import com.rt.market.fresh.shopcart.activity.CartActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class CouponUseClickListener implements View.OnClickListener {
    final CouponItem owner;

    CouponUseClickListener(CouponItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (CollectionUtils.isEmpty(owner.coupon.suitUrl)) {
            if ("0".equals(owner.coupon.voucherType)) {
                // Type "0" with scope "0" shows a toast and goes home; any other scope opens the
                // search list started with voucherId.
                if ("0".equals(owner.coupon.scopeType)) {
                    ToastUtils.show(owner.context.getString(R.string.my_coupon_go_home));
                    MainActivity.launchHome(owner.context);
                } else {
                    SearchListActivity.startWithVoucher(owner.context,
                            owner.coupon.voucherId);
                }
            }
            if ("1".equals(owner.coupon.voucherType)) {
                // Type "1" opens the cart with voucherSn rather than voucherId; any other type
                // opens nothing.
                CartActivity.startWithVoucherId(
                        owner.context,
                        owner.coupon.voucherSn);
            }
        } else {
            new WebAppBridge().handleUrl(owner.coupon.suitUrl);
        }

        // 埋点
        Track track = new Track();
        // Recorded on every click, whichever route was taken, or none.
        track.setPage_id("34").setTrack_type("2").setPage_col("100145").setCol_position("2");
        TrackHelper.record(track);
    }
}
