/*
 * Shows the user's orders as OrderListFragment pages in a NoScrollViewPager. Normally there are
 * four typed tabs driven by a SlidingTabLayout; when launched with TYPE_REFUND there is a single
 * refund page and the tabs are hidden. onIntentReceived settles tabType, and initTitleBar and
 * initViews read it to choose the title and the adapter mode. onLazyLoad opens OrderDetailActivity
 * on top when an order id was passed, and it registers observers for payment-finish and
 * order-cancel tags. tabType then follows the selected tab, and onRestart uses it to refresh that
 * page once after a launch through startWithOrderId.
 */
package com.rt.market.fresh.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.order.ui.OrderListFragment;
import com.rt.market.fresh.order.widget.NoScrollViewPager;
import com.rt.market.fresh.order.widget.SlidingTabLayout;

import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

public class OrderListActivity extends AccountOutActivity implements SlidingTabLayout.OnTabSelectListener {
    public static final String TAG = OrderListActivity.class.getName();
    public static final String EXTRA_TYPE = "type";

    /**
     * Tab positions and order types share these values: in tab mode the page at position n is
     * built with order type n, which lets tabType serve as both the type and the page index.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_PAY = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_TAKE = 3;
    public static final int TYPE_REFUND = 4;

    com.rt.market.fresh.order.activity.OrderListActivity.OrderPagerAdapter pagerAdapter;

    private String orderId;

    private int tabType;

    /**
     * Set only by startWithOrderId. onRestart consumes it once and then clears it.
     */
    private boolean needRefresh;

    boolean shouldFinish = false;

    public static void startWithOrderId(Context context, String orderId) {
        Intent i = new Intent(context, OrderListActivity.class);
        i.putExtra("orderId", orderId);
        // Opening with an order id also asks for one refresh when the user comes back.
        // onIntentReceived forces the All tab, and onLazyLoad opens that order's detail on top.
        i.putExtra("needRefresh", true);
        context.startActivity(i);
    }

    public static void startWithType(Context context, int type) {
        Intent i = new Intent(context, OrderListActivity.class);
        i.putExtra(EXTRA_TYPE, type);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onIntentReceived(Bundle savedState, Intent intent) {
        super.onIntentReceived(savedState, intent);
        orderId = intent.getStringExtra("orderId");
        needRefresh = intent.getBooleanExtra("needRefresh", false);
        tabType = intent.getIntExtra(EXTRA_TYPE, TYPE_ALL);
        // An order id overrides any type extra, so the list under the opened detail sits on the
        // All tab.
        if (!CollectionUtils.isEmpty(orderId)) {
            tabType = TYPE_ALL;
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        if (tabType == TYPE_REFUND) {
            titleBar.setTitle(getString(R.string.order_list_title_refund));
        } else {
            titleBar.setTitle(getString(R.string.order_list_title_def));
        }
        addHomeButton(titleBar);
    }


    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        SlidingTabLayout mTabLayout = (SlidingTabLayout) findViewById(R.id.st_order_list_tab);
        NoScrollViewPager mViewPager = (NoScrollViewPager) findViewById(R.id.vp_order_list_pager);
        mViewPager.setNoScroll(true);
        if (tabType == TYPE_REFUND) {
            mTabLayout.setVisibility(View.GONE);
            pagerAdapter = new com.rt.market.fresh.order.activity.OrderListActivity.OrderPagerAdapter(getSupportFragmentManager(), TYPE_REFUND);
            mViewPager.setAdapter(pagerAdapter);
        } else {
            // With four pages, a limit of 4 keeps every page inside the offscreen range, so
            // switching tabs does not tear down the other pages.
            mViewPager.setOffscreenPageLimit(4);
            mTabLayout.setVisibility(View.VISIBLE);

            String[] titles = new String[]{
                    getString(R.string.order_list_tab_all),
                    getString(R.string.order_list_tab_pay),
                    getString(R.string.order_list_tab_send),
                    getString(R.string.order_list_tab_take)
            };
            pagerAdapter = new com.rt.market.fresh.order.activity.OrderListActivity.OrderPagerAdapter(getSupportFragmentManager(), titles);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.setSnapOnTabClick(true);
            mTabLayout.setOnTabSelectListener(this);
            // tabType is used directly as the starting page index.
            mTabLayout.setCurrentTab(tabType);
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (!CollectionUtils.isEmpty(orderId)) {
            // The detail screen is opened over the list after the list is set up, so backing out
            // of the detail lands on the list.
            OrderDetailActivity.start(this, orderId);
        }

        // Both observers hold this activity and are registered under the "PAYMENT_FINISH_TAG" and
        // "ORDER_CANCEL_TAG" tags.
        registerObserver(new OrderListTask(this, "PAYMENT_FINISH_TAG"));
        registerObserver(new OrderListSearchTask(this, "ORDER_CANCEL_TAG"));
    }

    @Override
    public void onTabSelect(int position) {
        // Keeps tabType equal to the selected page, so onRestart refreshes the page the user is
        // viewing.
        tabType = position;
    }

    @Override
    public void onTabReselect(int position) {

    }

    private void addHomeButton(ViewGroup layout) {
        int minSize = DensityUtils.getInstance().dpToPx(this, 45.0F);
        Toolbar.LayoutParams mParam = new Toolbar.LayoutParams(minSize, minSize);
        mParam.gravity = Gravity.RIGHT;
        ImageButton mHomeButton = new ImageButton(this);
        mHomeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mHomeButton.setImageResource(R.drawable.homepage);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, typedValue, true);
        mHomeButton.setBackgroundResource(typedValue.resourceId);
        layout.addView(mHomeButton, mParam);
        mHomeButton.setOnClickListener(new OrderListHomeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldFinish) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (needRefresh) {
            needRefresh = false;
            int pageCount = pagerAdapter.getCount();
            // Example: in tab mode getCount is 4, so tabType 2 passes and page 2 is refreshed. In
            // refund mode getCount is 1, so the check fails and nothing is refreshed. getItem
            // returns the fragment cached in the adapter's array.
            if (pageCount > 1 && pageCount > tabType) {
                ((OrderListFragment) pagerAdapter.getItem(tabType)).refreshOrders();
            }
        }
    }

    /**
     * Builds pages on demand and caches them in fragments. The titles constructor sizes the array
     * to the titles, and the type constructor sizes it to one page.
     */
    class OrderPagerAdapter extends FragmentStatePagerAdapter {
        private static final int NO_TYPE = -1;

        private OrderListFragment[] fragments;

        private int type = NO_TYPE;

        private String[] titles;

        public OrderPagerAdapter(FragmentManager fm, int type) {
            super(fm);
            fragments = new OrderListFragment[1];
            this.type = type;
        }

        public OrderPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            fragments = new OrderListFragment[titles.length];
            this.titles = titles;
            this.type = NO_TYPE;
        }

        @Override
        public Fragment getItem(int position) {
            // A page is created only on the first request for its position, and later calls return
            // the cached instance. In tab mode, positions 0 to 3 map to TYPE_ALL through
            // TYPE_TAKE.
            if (fragments[position] == null) {
                if (titles != null && type == NO_TYPE) {
                    switch (position) {
                        case 0:
                            fragments[position] = new OrderListFragment();
                            fragments[position].setOrderType(TYPE_ALL);
                            break;
                        case 1:
                            fragments[position] = new OrderListFragment();
                            fragments[position].setOrderType(TYPE_PAY);
                            break;
                        case 2:
                            fragments[position] = new OrderListFragment();
                            fragments[position].setOrderType(TYPE_SEND);
                            break;
                        case 3:
                            fragments[position] = new OrderListFragment();
                            fragments[position].setOrderType(TYPE_TAKE);
                            break;
                    }
                } else {
                    switch (type) {
                        case TYPE_REFUND:
                            fragments[position] = new OrderListFragment();
                            fragments[position].setOrderType(TYPE_REFUND);
                            break;
                    }
                }
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Single-type mode has no titles, so it returns an empty title.
            return titles == null ? "" : titles[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every item as changed, so on notifyDataSetChanged the ViewPager
            // recreates the pages instead of keeping them by position.
            return POSITION_NONE;
        }
    }

}
