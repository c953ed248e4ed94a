/*
 * Sends the user to where a coupon can be used when its use button is clicked, and records a
 * tracking event in every case. A non-empty suitUrl on the coupon takes precedence and is handed
 * to WebAppBridge. Otherwise voucherType and scopeType choose the home screen, a voucher search
 * list or the cart.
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

class CouponAdapterUseClickListener implements View.OnClickListener {
    final CouponAdapter outer;

    CouponAdapterUseClickListener(CouponAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if(CollectionUtils.isEmpty(outer.coupon.suitUrl)) {
            //去使用
            if ("0".equals(outer.coupon.voucherType)) {
                if ("0".equals(outer.coupon.scopeType)) {
                    //跳转到首页
                    ToastUtils.show(outer.context.getString(R.string.my_coupon_go_home));
                    MainActivity.launchHome(outer.context);
                } else {
                    // 跳转搜索结果列表
                    SearchListActivity.startWithVoucher(outer.context, outer.coupon.voucherId);
                }
            }
            if ("1".equals(outer.coupon.voucherType)) {
                //进入购物车
                CartActivity.startWithVoucherId(outer.context, outer.coupon.voucherSn);
            }
        } else {
            // 接口给url，直接跳
            WebAppBridge webAppBridge = new WebAppBridge();
            webAppBridge.handleUrl(outer.coupon.suitUrl);
        }

        Track track = new Track();
        track.setPage_id("34").setTrack_type("2").setPage_col("100145").setCol_position("1");
        TrackHelper.record(track);
    }
}
