/*
 * Handles a tap on the floating cart icon. When online, it reloads the search data and, the first
 * time only, adds a FloatCartFragment into layout_float_cart; when offline, it only shows a toast.
 */
package com.rt.market.fresh.search.activity;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.page.FloatCartFragment;
import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

/** 点击浮层购物车icon */
class FloatCartClickListener implements View.OnClickListener {

    final SearchListActivity activity;

    FloatCartClickListener(final SearchListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(final View view) {
        if (ProcessUtils.isNetworkAvailable()) {
            activity.loadSearchData();
            // The fragment is stored on the activity, so later taps reuse it instead of adding
            // another one.
            if (activity.floatCartFragment == null) {
                activity.floatCartFragment = FloatCartFragment.newInstance();
                final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.add(R.id.layout_float_cart, activity.floatCartFragment);
                // From Honeycomb on, commitAllowingStateLoss avoids an exception if the activity
                // has already saved its state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ft.commitAllowingStateLoss();
                } else {
                    ft.commit();
                }
            }
        } else {
            ToastUtils.show(R.string.toast_net_not_available);
        }
    }



}
