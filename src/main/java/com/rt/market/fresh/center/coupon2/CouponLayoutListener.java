/*
 * Applies the owning item's wrapped version of the coupon name once the name view has been laid
 * out, then stops listening.
 */
package com.rt.market.fresh.center.coupon2;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

class CouponLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CouponItem owner;
    final CouponItem.CouponHolder holder;

    CouponLayoutListener(CouponItem owner, CouponItem.CouponHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the later setText, which triggers another layout, does not call it
        // again.
        holder.nameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        String wrapped = owner.wrapText(holder.nameText);
        if (!TextUtils.isEmpty(wrapped)) {
            holder.nameText.setText(wrapped);
        }
    }
}
