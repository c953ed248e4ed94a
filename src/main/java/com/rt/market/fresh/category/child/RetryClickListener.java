/*
 * Handles the retry view: offline it only shows a toast; online with a shop it hides the
 * no-address layout and reloads the first level from cache and server; with no shop it shows the
 * no-address layout.
 */
package com.rt.market.fresh.category.child;

import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.LocationManager2;

import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

class RetryClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    RetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ProcessUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.net_error_tip);
        } else {
            if (LocationManager2.getInstance().hasShop()) {
                fragment.noAddressLayout.setVisibility(View.GONE);
                fragment.loadFirstCategoryFromCache();
                fragment.requestFirstCategory();
            } else {
                fragment.noAddressLayout.setVisibility(View.VISIBLE);
                fragment.titleBar.setExtendViewVisibility(false);
            }
        }
    }
}
