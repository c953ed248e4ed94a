/*
 * When the network is available, a click reveals the category and sort bars, starts a data load
 * and attaches the floating cart fragment the first time. Otherwise it shows a no-network toast.
 */
package com.rt.market.fresh.search.activity;

import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.page.FloatCartFragment;
import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

class CartFloatClickListener implements View.OnClickListener {

    final FirstCategoryListActivity activity;

    CartFloatClickListener(FirstCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ProcessUtils.isNetworkAvailable()) {
            activity.secondCategoryLayout.setVisibility(View.VISIBLE);
            activity.sortLayout.setVisibility(View.VISIBLE);
            // 需要加载数据
            activity.loadSearchData();

            // 将购物车的 fragment 添加到 float layout 中
            if (activity.cartFragment == null) {
                // 还没有创建 fragment
                activity.cartFragment = FloatCartFragment.newInstance();
                // The null check above means the fragment is created and added to
                // layout_float_cart only once, so repeated clicks don't stack copies.
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.layout_float_cart, activity.cartFragment);
                // On HONEYCOMB and later the commit allows state loss, so it does not throw if the
                // activity state was already saved; older versions use a plain commit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.commit();
                }
            }
        } else {
            ToastUtils.show(R.string.toast_net_not_available);
        }
    }
}
