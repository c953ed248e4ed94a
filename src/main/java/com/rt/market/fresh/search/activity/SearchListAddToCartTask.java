/*
 * Cart callback for one list item's add button. Whatever the result, onAddResult flies the item's
 * thumbnail from the list to the floating cart icon and passes the success flag to
 * SearchListAddToCartAnimationListener, which shows the toast once the flight ends.
 */
package com.rt.market.fresh.search.activity;

import com.rt.market.fresh.common.cart.EmptyCartCallback;
import com.rt.market.fresh.search.adapter.SearchResultAdapter;
import com.rt.market.fresh.search.animation.TransitionAnimator;
import com.rt.market.fresh.search.bean.Merchandise;

/** 点击“商品列表中某item上的添加至购物车按钮”后，添加到购物车时的处理 */
class SearchListAddToCartTask extends EmptyCartCallback {

    /**
     * All shared state used here, such as the animator, the views and the fragment, lives on
     * parentCallback.activity.
     */
    final SearchListActivity.SearchResultClickListener parentCallback;
    final SearchResultAdapter.ItemTag itemTag;// 点击加入购物车按钮所处的列表子项
    final Merchandise merchandise;// 商品信息

    SearchListAddToCartTask(final SearchListActivity.SearchResultClickListener parentCallback,
            final SearchResultAdapter.ItemTag itemTag, final Merchandise merchandise) {
        this.parentCallback = parentCallback;
        this.itemTag = itemTag;
        this.merchandise = merchandise;
    }

    @Override
    public void onAddResult(final boolean success) {
        // The TransitionAnimator is created lazily and then kept on the activity for later adds.
        if (parentCallback.activity.animationHelper == null) {
            parentCallback.activity.animationHelper = new TransitionAnimator();
        }
        // floatCartFragment is used without a null check, so the floating cart must already exist
        // when an add result arrives.
        parentCallback.activity.runningAnimator = parentCallback.activity.animationHelper.startSharedElement(
                parentCallback.activity.searchListRecyclerView,// 父容器
                parentCallback.activity.animPicView,// 展示动画过程的view
                parentCallback.activity.floatCartFragment.getIconView(),// 购物车目标view
                itemTag.image,// item中的商品缩略图
                merchandise.sm_pic
        );
        // runningAnimator is replaced on each add, and the listener is attached to the newest one.
        parentCallback.activity.runningAnimator.addListener(new SearchListAddToCartAnimationListener(this, success));
    }


}
