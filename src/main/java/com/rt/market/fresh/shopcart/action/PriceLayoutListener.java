/*
 * Picks a text style for the total price once the view has been laid out and its width is known.
 * Each trial measures the same text with priceFormatter at one style index. The chosen index goes
 * to buildSpannable with the yuan sign, the cart's total_price and the main color, so
 * cartResponse.amount must be non-null when this runs.
 */
package com.rt.market.fresh.shopcart.action;

import android.view.ViewTreeObserver;

import com.rt.market.fresh.R;

class PriceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CartFragment owner;

    PriceLayoutListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes it run once, not on every later layout pass of the tree.
        owner.totalPriceText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 依次尝试 2~5 号样式，选用第一个宽度不超过控件的
        int width = owner.priceFormatter.measureTextWidth(owner.totalPriceText, 2, 0);
        // Read after layout, the measured width is the view's real width, while before measuring
        // it would be 0.
        int textWidth = owner.totalPriceText.getMeasuredWidth();
        // Example: if the view is 300 wide, style 2 measures 340 and style 3 measures 280, then
        // style 3 is used.
        if (width > textWidth) {
            int width1 = owner.priceFormatter.measureTextWidth(owner.totalPriceText, 3, 0);
            if (width1 > textWidth) {
                int width2 = owner.priceFormatter.measureTextWidth(owner.totalPriceText, 4, 0);
                if (width2 > textWidth) {
                    // Style 5 is set without being measured.
                    owner.totalPriceText.setText(owner.priceFormatter.buildSpannable(owner.priceFormatter.getYuanSign() + owner.cartResponse.amount.total_price, owner.getResources().getColor(R.color.color_main), 5, 0));
                } else {
                    owner.totalPriceText.setText(owner.priceFormatter.buildSpannable(owner.priceFormatter.getYuanSign() + owner.cartResponse.amount.total_price, owner.getResources().getColor(R.color.color_main), 4, 0));
                }
            } else {
                owner.totalPriceText.setText(owner.priceFormatter.buildSpannable(owner.priceFormatter.getYuanSign() + owner.cartResponse.amount.total_price, owner.getResources().getColor(R.color.color_main), 3, 0));
            }
        } else {
            owner.totalPriceText.setText(owner.priceFormatter.buildSpannable(owner.priceFormatter.getYuanSign() + owner.cartResponse.amount.total_price, owner.getResources().getColor(R.color.color_main), 2, 0));
        }
    }
}
