/*
 * Expands or collapses a coupon row's details when the row is tapped. Whether the close layout is
 * showing is the only open or closed state it uses.
 */
package com.rt.market.fresh.center.coupon2;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.home.CouponFragment;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

class CouponToggleListener implements View.OnClickListener {
    final CouponItem owner;
    final CouponItem.CouponHolder holder;

    CouponToggleListener(CouponItem owner, CouponItem.CouponHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Collapsing restores the same view states CouponItem sets on bind, so a row closed by a
        // tap matches a freshly bound one.
        if (holder.closeLayout.getVisibility() == View.VISIBLE) {
            holder.closeLayout.setVisibility(View.GONE);
            holder.storeInfoText.setVisibility(View.GONE);
            holder.userInfoText.setVisibility(View.GONE);
            holder.infoText.setVisibility(View.VISIBLE);
            holder.openIcon.setVisibility(View.VISIBLE);
            if (owner.status == CouponFragment.STATUS_UNUSED) {
                holder.root.setBackgroundResource(R.drawable.bg_coupon_available_close);
            } else {
                holder.root.setBackgroundResource(R.drawable.coupon_unuse_close);
            }
        } else {
            holder.closeLayout.setVisibility(View.VISIBLE);
            // Each detail line appears only when its field is non-empty, so expanding a coupon
            // that has only a store scope shows just the store line.
            if (!CollectionUtils.isEmpty(owner.coupon.storeScope))
                holder.storeInfoText.setVisibility(View.VISIBLE);
            if (!CollectionUtils.isEmpty(owner.coupon.limitUser))
                holder.userInfoText.setVisibility(View.VISIBLE);
            holder.infoText.setVisibility(View.GONE);
            holder.openIcon.setVisibility(View.GONE);
            if (owner.status == CouponFragment.STATUS_UNUSED) {
                // The open and closed backgrounds come in pairs for each status: the usable tab,
                // and everything else.
                holder.root.setBackgroundResource(R.drawable.bg_coupon_available_open);
            } else {
                holder.root.setBackgroundResource(R.drawable.coupon_unuse_open);
            }

            // A tracking event with fixed page and column codes is recorded on expand only, not on
            // collapse.
            Track track = new Track();
            track.setPage_id("34").setTrack_type("2").setPage_col("100146");
            TrackHelper.record(track);
        }
    }
}
