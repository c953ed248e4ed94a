/*
 * Expands or collapses one coupon card when its body is clicked, choosing the direction by whether
 * closeLayout is visible. Collapsing hides the detail area and the restriction texts and brings
 * back the tap hint and arrow. Expanding does the reverse and records a tracking event. Both
 * directions pick the open or close background from the adapter's status. The listener relies on
 * CouponAdapter.onBindViewHolder having filled the texts and reset the card to collapsed.
 */
package com.rt.market.fresh.center.coupon2;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.home.CouponFragment;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

class CouponAdapterToggleListener implements View.OnClickListener {
    final CouponAdapter outer;
    final CouponAdapter.CouponViewHolder holder;

    CouponAdapterToggleListener(CouponAdapter outer, CouponAdapter.CouponViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.closeLayout.getVisibility() == View.VISIBLE) {
            // 切换为关闭状态
            holder.closeLayout.setVisibility(View.GONE);
            holder.storeInfoText.setVisibility(View.GONE);
            holder.userInfoText.setVisibility(View.GONE);

            holder.infoText.setVisibility(View.VISIBLE);
            holder.openArrow.setVisibility(View.VISIBLE);
            if(outer.status == CouponFragment.STATUS_UNUSED) {
                holder.root.setBackgroundResource(R.drawable.bg_coupon_available_close);
            } else {
                holder.root.setBackgroundResource(R.drawable.coupon_unuse_close);
            }
        } else {
            // 切换为开启状态
            holder.closeLayout.setVisibility(View.VISIBLE);
            // Each restriction text is shown only if the coupon has that restriction, so an
            // expanded card with only a store scope shows no user line.
            if (!CollectionUtils.isEmpty(outer.coupon.storeScope)) {
                holder.storeInfoText.setVisibility(View.VISIBLE);
            }
            if (!CollectionUtils.isEmpty(outer.coupon.limitUser)) {
                holder.userInfoText.setVisibility(View.VISIBLE);
            }
            holder.infoText.setVisibility(View.GONE);
            holder.openArrow.setVisibility(View.GONE);
            if(outer.status == CouponFragment.STATUS_UNUSED) {
                holder.root.setBackgroundResource(R.drawable.bg_coupon_available_open);
            } else {
                holder.root.setBackgroundResource(R.drawable.coupon_unuse_open);
            }

            // Only expanding is tracked; collapsing records nothing.
            Track track = new Track();
            track.setPage_id("34").setTrack_type("2").setPage_col("100146");
            TrackHelper.record(track);
        }
    }
}
