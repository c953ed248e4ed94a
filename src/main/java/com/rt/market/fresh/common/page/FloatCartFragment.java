/*
 * Floating cart button whose badge shows the item count held in CartCountCache. loadData registers
 * the fragment as an observer of the cache and onDestroy removes it. A cache change, onResume and
 * un-suspending each call refreshBadge. The layout's first child is the icon and its second the
 * count text. The badge switches among three widths and margins by how many characters it shows. A
 * supplied click listener replaces the default one, which opens the cart screen.
 */
package com.rt.market.fresh.common.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.cart.CartCountCache;
import com.rt.market.fresh.shopcart.activity.CartActivity;

import java.util.Observable;
import java.util.Observer;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

public class FloatCartFragment extends SearchBaseFragment implements Observer {

    /**
     * Counts above 99 are shown as "99+".
     */
    public static final int MAX_DISPLAY_COUNT = 99;
    private ImageView iconView;
    private TextView countView;

    private View.OnClickListener clickListener = null;
    String pageTag = null;

    /**
     * Taken from countView on the first resize and reused by all three style methods, so they all
     * edit the same params object.
     */
    private FrameLayout.LayoutParams layoutParams;

    /**
     * While true, cache notifications leave the badge alone, but onResume and the un-suspend path
     * still refresh it.
     */
    private boolean suspended = false;

    public static FloatCartFragment newInstance() {
        return new FloatCartFragment();
    }

    public static FloatCartFragment newInstance(String pageTag, View.OnClickListener clickListener) {
        FloatCartFragment fragment = new FloatCartFragment();
        fragment.pageTag = pageTag;
        fragment.clickListener = clickListener;
        return fragment;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * This only takes effect if called before onViewInit, because the listener is attached to the
     * icon only there.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_float_cart;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void onViewInit(View container) {
        super.onViewInit(container);
        if (container != null) {
            ViewGroup frames = (ViewGroup)container;
            // Relies on child order: index 0 must be an ImageView and index 1 a TextView, or the
            // casts throw.
            iconView = (ImageView)frames.getChildAt(0);
            countView = (TextView)frames.getChildAt(1);
            if (clickListener != null) {
                iconView.setOnClickListener(clickListener);
            }else {
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartActivity.start(getContext());
                        if (!CollectionUtils.isEmpty(pageTag)) {
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        CartCountCache.getInstance().addObserver(this);
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Clearing the flag refreshes the badge at once, so changes that arrived while suspended are
     * shown.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        if (!this.suspended) {
            refreshBadge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBadge();
    }

    @Override
    public void update(Observable observable, Object data) {
        // 购物车中的商品总数更新回调
        if (observable == CartCountCache.getInstance() && !suspended) {
            refreshBadge();
        }
    }

    /**
     * Requires onViewInit to have run, since countView is used unchecked. Example: a count of 150
     * shows "99+" in the wide style, 42 shows "42" in the medium style, and 7 shows "7" in the
     * narrow style. A count of 0 or less hides the badge.
     */
    public void refreshBadge() {
        int count = CartCountCache.getInstance().getCount();
        if (count > 0) {
            if (count > MAX_DISPLAY_COUNT) {
                // The current text length stands in for the last style applied. The wide style is
                // applied when fewer than 3 characters are shown, the medium style when the length
                // is not 2, and the narrow style when it is above 1. So params change only when
                // the digit count changes.
                if (countView.length() < 3) {
                    applyWideBadgeStyle();
                }
                countView.setText("99+");
            }else if(count > 9) {
                if (countView.length() != 2) {
                    applyMediumBadgeStyle();
                }
                countView.setText(String.valueOf(count));
            }else {
                if (countView.length() > 1) {
                    applyNarrowBadgeStyle();
                }
                countView.setText(String.valueOf(count));
            }
            if (countView.getVisibility() != View.VISIBLE) {
                countView.setVisibility(View.VISIBLE);
            }
        }else {
            countView.setVisibility(View.GONE);
        }
    }

    private void applyWideBadgeStyle() {
        if (layoutParams == null) {
            layoutParams = (FrameLayout.LayoutParams) countView.getLayoutParams();
        }
        // Wide style: 29 dp wide with no right margin. Width plus margin comes to 29, 28 and 27 dp
        // for the wide, medium and narrow styles.
        layoutParams.width = DensityUtils.getInstance().dpToPx(getContext(), 29.0F);
        layoutParams.rightMargin = 0;
        countView.setLayoutParams(layoutParams);
    }

    private void applyMediumBadgeStyle() {
        if (layoutParams == null) {
            layoutParams = (FrameLayout.LayoutParams) countView.getLayoutParams();
        }
        // Medium style: 23 dp wide with a 5 dp right margin.
        layoutParams.width = DensityUtils.getInstance().dpToPx(getContext(), 23.0F);
        layoutParams.rightMargin = DensityUtils.getInstance().dpToPx(getContext(), 5.0F);
        countView.setLayoutParams(layoutParams);
    }

    private void applyNarrowBadgeStyle() {
        if (layoutParams == null) {
            layoutParams = (FrameLayout.LayoutParams) countView.getLayoutParams();
        }
        // Narrow style: 17 dp wide with a 10 dp right margin.
        layoutParams.width = DensityUtils.getInstance().dpToPx(getContext(), 17.0F);
        layoutParams.rightMargin = DensityUtils.getInstance().dpToPx(getContext(), 10.0F);
        countView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so the cache stops calling back into this fragment
        // as it is torn down.
        CartCountCache.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
