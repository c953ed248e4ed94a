/*
 * Formats the total price again once the view has been measured. It tries format arguments 2, 3
 * and 4 in turn through priceMeasurer.measureTextWidth and keeps the first whose required width
 * fits the view's measured width. If none fits, it falls back to 5, which is not measured.
 */
package com.rt.market.fresh.order.activity;

import android.view.ViewTreeObserver;

import com.rt.market.fresh.order.bean.FMNetPayment;

class TotalPricePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final AbstractPayListActivity payActivity;
    final FMNetPayment payment;

    TotalPricePreDrawListener(AbstractPayListActivity activity, FMNetPayment netPayment) {
        payActivity = activity;
        payment = netPayment;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so it runs once per registration in showPaymentList.
        payActivity.totalPriceView.getViewTreeObserver().removeOnPreDrawListener(this);

        int priceLength = 2;
        int requiredWidth = payActivity.priceMeasurer.measureTextWidth(payActivity.totalPriceView, priceLength, 2);
        int viewWidth = payActivity.totalPriceView.getMeasuredWidth();
        // For example, with a view 300 px wide, a width of 320 at 2 and 290 at 3, the text is
        // rebuilt with 3.
        if (requiredWidth > viewWidth) {
            priceLength = 3;
            requiredWidth = payActivity.priceMeasurer.measureTextWidth(payActivity.totalPriceView, priceLength, 2);
            if (requiredWidth > viewWidth) {
                priceLength = 4;
                requiredWidth = payActivity.priceMeasurer.measureTextWidth(payActivity.totalPriceView, priceLength, 2);
                if (requiredWidth > viewWidth) {
                    priceLength = 5;
                    payActivity.totalPriceView.setText(payActivity.priceMeasurer.buildSpannable(payActivity.priceMeasurer.getYuanSign() + " " + payment.total_price, 0xFFC7063B, priceLength, 2));
                } else {
                    payActivity.totalPriceView.setText(payActivity.priceMeasurer.buildSpannable(payActivity.priceMeasurer.getYuanSign() + " " + payment.total_price, 0xFFC7063B, priceLength, 2));
                }
            } else {
                payActivity.totalPriceView.setText(payActivity.priceMeasurer.buildSpannable(payActivity.priceMeasurer.getYuanSign() + " " + payment.total_price, 0xFFC7063B, priceLength, 2));
            }
        } else {
            payActivity.totalPriceView.setText(payActivity.priceMeasurer.buildSpannable(payActivity.priceMeasurer.getYuanSign() + " " + payment.total_price, 0xFFC7063B, priceLength, 2));
        }

        // Returning true lets the current frame draw with the new text.
        return true;
    }
}
