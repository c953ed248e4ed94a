/*
 * Fits the total price into totalView once, just before the view is first drawn. It measures the
 * text for the size values 2, 3 and 4 in turn against the view's measured width, then sets the
 * yuan sign and price as a spannable using the first value that fits, or 5 if none does.
 */
package com.rt.market.fresh.order.activity;

import android.view.ViewTreeObserver;

class PriceTextFitter implements ViewTreeObserver.OnPreDrawListener {
    final SubmitOrderActivity activity;
    final String totalPrice;

    PriceTextFitter(SubmitOrderActivity activity, String totalPrice) {
        this.activity = activity;
        this.totalPrice = totalPrice;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the fitting runs only on the first pre-draw and
        // never again when the text changes.
        activity.totalView.getViewTreeObserver()
                .removeOnPreDrawListener(this);
        int two = activity.priceHelper.measureTextWidth(activity.totalView, 2, 2);
        int max = activity.totalView.getMeasuredWidth();
        // Example: with max 300, a width of 320 for 2 and 280 for 3, the value 3 is used.
        if (two > max) {
            int three = activity.priceHelper.measureTextWidth(activity.totalView, 3, 2);
            if (three > max) {
                int four = activity.priceHelper.measureTextWidth(activity.totalView, 4, 2);
                if (four > max) {
                    activity.totalView.setText(activity.priceHelper.buildSpannable(activity.priceHelper
                            .getYuanSign() + " " + totalPrice, 0xFFC7063B, 5, 2));
                } else {
                    activity.totalView.setText(activity.priceHelper.buildSpannable(activity.priceHelper
                            .getYuanSign() + " " + totalPrice, 0xFFC7063B, 4, 2));
                }
            } else {
                activity.totalView.setText(activity.priceHelper.buildSpannable(activity.priceHelper
                        .getYuanSign() + " " + totalPrice, 0xFFC7063B, 3, 2));
            }
        } else {
            activity.totalView.setText(activity.priceHelper.buildSpannable(activity.priceHelper
                    .getYuanSign() + " " + totalPrice, 0xFFC7063B, 2, 2));
        }
        // Returning true lets the current draw go ahead with the new text.
        return true;
    }
}
