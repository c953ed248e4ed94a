/*
 * Once an add-to-cart call reports back, animates the product image from its list item to the
 * floating cart icon and attaches AddCartAnimatorListener to finish the work. The animation runs
 * whether or not the add succeeded; only the toast depends on the result.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.cart.EmptyCartCallback;
import com.rt.market.fresh.search.adapter.SearchResultAdapter;
import com.rt.market.fresh.search.animation.TransitionAnimator;
import com.rt.market.fresh.search.bean.Merchandise;

class AddToCartCallback extends EmptyCartCallback {

    final FirstCategoryListActivity.MerchandiseClickListener outer;
    final SearchResultAdapter.ItemTag holder;
    final Merchandise merchandise;

    AddToCartCallback(FirstCategoryListActivity.MerchandiseClickListener outer, SearchResultAdapter.ItemTag holder, Merchandise merchandise) {
        this.outer = outer;
        this.holder = holder;
        this.merchandise = merchandise;
    }

    @Override
    public void onAddResult(boolean success) {
        // 执行动画
        if (outer.activity.animHelper == null) {
            // The helper is created on first use and kept on the activity, so every later add
            // reuses it.
            outer.activity.animHelper = new TransitionAnimator();
        }
        outer.activity.runningAnimator = outer.activity.animHelper.startSharedElement(
                outer.activity.searchListRecycle,
                outer.activity.animPic, outer.activity.cartFragment.getIconView(),
                holder.image, merchandise.sm_pic);

        // The success flag is passed on so the toast appears only for a successful add.
        outer.activity.runningAnimator.addListener(new AddCartAnimatorListener(this, success));
    }

}
