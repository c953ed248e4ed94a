/*
 * After a successful add-to-cart, shows a confirmation toast and refreshes the cart count. A false
 * result does nothing, and add errors go only to the base callback. The toast lives on the
 * activity and is shared across adds through the owning listener.
 */
package com.rt.market.fresh.search.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.cart.EmptyCartCallback;

class MarketingCartToastCallback extends EmptyCartCallback {
    final MarketingActivity.AddToCartClickListener owner;

    MarketingCartToastCallback(MarketingActivity.AddToCartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAddResult(boolean result) {
        if (result) {
            // Built once, centered, short, and with the add-success layout. Later adds reuse the
            // cached toast instead of inflating it again.
            if (owner.activity.toast == null) {
                owner.activity.toast = new Toast(owner.activity);
                owner.activity.toast.setGravity(Gravity.CENTER, 0, 0);
                owner.activity.toast.setDuration(Toast.LENGTH_SHORT);
                owner.activity.toast.setView(LayoutInflater.from(owner.activity).inflate(R.layout.view_toast_add_cart_success, null));
            }
            owner.activity.toast.show();
            owner.activity.refreshCartCount();
        }
    }

    @Override
    public void onAddError(int errorCode, String errorMessage) {
        super.onAddError(errorCode, errorMessage);
    }
}
