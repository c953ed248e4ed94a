/*
 * Runs the detail page's bottom bar: a cart icon with a count badge, a message entry and an
 * add-to-cart button. The badge follows CartCountCache through Observer while the view exists. A
 * tap on the enabled button opens the add-to-cart dialog. CartChangeCallback then starts the fly
 * animation, and FlyListenerImpl refreshes the badge when the flight lands. Cache updates are
 * ignored during a flight, so the badge changes only after the image arrives.
 */
package com.rt.market.fresh.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.cart.CartCountCache;
import com.rt.market.fresh.common.cart.GlobalAddCartFragment;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.detail.anim.AnimUtils;
import com.rt.market.fresh.detail.anim.CartFlyAnimator;
import com.rt.market.fresh.detail.bean.Merchandise;
import com.rt.market.fresh.detail.bean.ProductDetail;
import com.rt.market.fresh.shopcart.activity.CartActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.Observable;
import java.util.Observer;

import lib.core.annotation.view.ViewInject;
import lib.core.util.CollectionUtils;

/**
 * 详情页 底部
 */
public class BottomBarFragment extends SearchBaseFragment implements View.OnClickListener, Observer {

    private static final String MAX_BADGE_TEXT = "99+";

    @ViewInject(id = R.id.iv_detail_bottom_cart)
    private ImageView cartIcon;

    @ViewInject(id = R.id.tv_detail_bottom_cart_num)
    private TextView cartCountView;

    @ViewInject(id = R.id.tv_detail_bottom_message)
    private TextView messageView;

    @ViewInject(id = R.id.tv_detail_bottom_add_cart)
    private TextView addCartView;

    private CartFlyAnimator flyAnimator = new CartFlyAnimator();

    private DetailActivity activity;
    private Merchandise merchandise;
    /**
     * Mirrors the current saleType. When it is false, a tap shakes the button instead of adding to
     * the cart.
     */
    private boolean addCartEnabled = true;

    public static BottomBarFragment newInstance() {
        return new BottomBarFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_detail_bottom;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected void onViewInit(View contentView) {
        activity = (DetailActivity) getActivity();
        // The add-to-cart button gets its click listener only in refreshAddCart, so it cannot
        // reach addToCart before merchandise is set.
        cartIcon.setOnClickListener(this);
        messageView.setOnClickListener(this);
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void loadData() {
        // Registered here and removed in onDestroyView, so cache updates reach the badge only
        // while the view exists.
        CartCountCache.getInstance().addObserver(this);
        refreshCartBadge();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CartCountCache.getInstance().deleteObserver(this);
    }

    /**
     * A null argument is ignored and the previous merchandise stays bound.
     */
    public void updateMerchandise(Merchandise merchandise) {
        if (merchandise != null) {
            this.merchandise = merchandise;
            refreshAddCart();
        }
    }

    private void refreshAddCart() {
        if (!CollectionUtils.isEmpty(merchandise.productDetail.saleTypeDesc)) {
            addCartView.setText(merchandise.productDetail.saleTypeDesc);
        }
        addCartView.setOnClickListener(this);
        applySaleType(merchandise.productDetail.saleType);
    }

    /**
     * Only SALE_TYPE_ADD_CART enables the button. Every other value, including unknown ones, gets
     * the disabled background.
     */
    private void applySaleType(int saleType) {
        switch (saleType) {
            case ProductDetail.SALE_TYPE_ADD_CART:
                addCartEnabled = true;
                addCartView.setBackgroundResource(R.drawable.selector_detail_bottom_add_cart);
                break;
            default:
                addCartEnabled = false;
                addCartView.setBackgroundResource(R.drawable.shape_detail_bottom_add_cart_disable);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // There is no break here, so a cart icon tap records its track and then falls through
            // to open the cart, just like the message view.
            case R.id.iv_detail_bottom_cart: // 购物车
                Track track = new Track();
                track.setTrack_type("2").setPage_id("14").setPage_col("100081");
                TrackHelper.record(track);
            case R.id.tv_detail_bottom_message:
                openCart();
                break;
            case R.id.tv_detail_bottom_add_cart: // 加入购物车
                addToCart();
                break;
            default:
                break;
        }
    }

    private void addToCart() {
        // Taps during a flight do nothing at all, and no tracking is recorded either.
        if (!flyAnimator.isRunning()) {
            Track track = new Track();
            track.setTrack_type("2").setPage_id("14").setPage_col("100080")
                    .setCol_pos_content(merchandise.productDetail.goodsNo);
            TrackHelper.record(track);
            // A disabled button shakes as feedback and sends no request.
            if (!addCartEnabled) {
                animateAddCart();
            } else {
                requestAddCart();
            }
        }
    }

    /**
     * The dialog reports back through CartChangeCallback, which starts the fly animation.
     */
    private void requestAddCart() {
        GlobalAddCartFragment.newInstance(1, merchandise.productDetail.goodsNo, merchandise)
                .showAddCart(activity.getSupportFragmentManager(), new CartChangeCallback(this));
    }

    private void openCart() {
        CartActivity.start(activity);
    }

    /**
     * Flies the activity's current picture to the cart icon. The fly image is added to the
     * activity's root layout.
     */
    public void startFlyAnimation() {
        flyAnimator.start(activity.getRootLayout(), activity.getAddCartAnimPic(), cartIcon, activity.getCurrentPicUrl(), flyListener);
    }

    private FlyListenerImpl flyListener = new FlyListenerImpl(this);

    @Override
    public void update(Observable observable, Object data) {
        // Skipped while a flight is running. FlyListenerImpl refreshes the badge when the flight
        // ends, so the final count still shows.
        if (CartCountCache.getInstance() == observable && !flyAnimator.isRunning()) {
            refreshCartBadge();
        }
    }

    final void refreshCartBadge() {
        int count = CartCountCache.getInstance().getCount();
        // A count of zero or less shows the message entry instead of the badge.
        if (count > 0) {
            messageView.setVisibility(View.INVISIBLE); // 表示购物车中有商品时需要隐藏
            cartCountView.setVisibility(View.VISIBLE);

            // For example, 150 shows 99+ on the wide background, 42 uses the mid-width background
            // and 7 uses the circle.
            if (count > 99) {
                cartCountView.setBackgroundResource(R.drawable.shape_detail_num_bg_wide);
                cartCountView.setText(MAX_BADGE_TEXT);
            } else {
                cartCountView.setText(String.valueOf(count));
                if (count > 9) {
                    cartCountView.setBackgroundResource(R.drawable.shape_detail_num_bg_wide_mid);
                } else {
                    cartCountView.setBackgroundResource(R.drawable.shape_detail_num_bg_circle);
                }
            }
            // The badge bounces on every refresh with a positive count, even if the count did not
            // change.
            animateBadge();
        } else {
            messageView.setVisibility(View.VISIBLE); // 表示购物车中没有商品时需要显示
            cartCountView.setVisibility(View.GONE);
        }
    }

    private void animateBadge() {
        AnimUtils.bounceIn(cartCountView);
    }

    private void animateAddCart() {
        AnimUtils.shake(addCartView);
    }
}
