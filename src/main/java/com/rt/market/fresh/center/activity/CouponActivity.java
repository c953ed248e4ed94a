/*
 * Shows coupons in three tabs, unused, used and expired, each a CouponFragment in a ViewPager.
 * initViews wires the three radio buttons to onClick, and onLazyLoad builds the adapter, the
 * fragments and a page-change listener. The order of fragments in initFragments must match page
 * indexes 0, 1 and 2 in onClick. Each fragment gets this activity as its listener, and
 * onCouponCounts writes the counts reported to it into the tab titles, with values above 99 shown
 * as "99+". onResume logs the current page, counted from 1.
 */
package com.rt.market.fresh.center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.center.coupon.CouponPagerAdapter;
import com.rt.market.fresh.center.home.CouponFragment;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.ConvertUtil;

/**
 * 优惠卷
 */
public class CouponActivity extends SearchBaseActivity implements View.OnClickListener , CouponFragment.CouponSelectListener{

    RadioButton notUsedTab;
    RadioButton usedTab;
    RadioButton expiredTab;
    /**
     * Found inside contentView in initViews; onLazyLoad sets its adapter after that.
     */
    private ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    private CouponPagerAdapter  pagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        notUsedTab = (RadioButton) findViewById(R.id.rbNotUsed);
        usedTab = (RadioButton) findViewById(R.id.rbUsed);
        expiredTab = (RadioButton) findViewById(R.id.rbEexpired);

        notUsedTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);

        // The pager is looked up inside contentView rather than the whole window.
        viewPager = (ViewPager) contentView.findViewById(R.id.coupon_pager);

    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.my_coupon_title));
        titleBar.inflateMenu(R.menu.menu_more);
        MenuItem rechargeMenu = titleBar.getMenu().findItem(R.id.moreBtn);
        rechargeMenu.setTitle(getString(R.string.my_coupon_recharge));
        rechargeMenu.setOnMenuItemClickListener(new CouponMenuClickListener(this));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 2 keeps the other two fragments alive from any page, so no
        // tab's fragment is destroyed when switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.removeAllViews();
        initFragments();
        // The tabs show 0 until the fragments report counts through onCouponCounts.
        updateTabTitles(0,0,0);
        viewPager.setVisibility(View.VISIBLE);
        // Checks the first tab to match the pager's first page.
        notUsedTab.setChecked(true);
        viewPager.addOnPageChangeListener(new CouponPageChangeListener(this));
    }


    /**
     * Each fragment is created with a status and this activity as its count listener.
     */
    private void initFragments(){
        fragments = new ArrayList<>();
        fragments.add(CouponFragment.newInstance(CouponFragment.STATUS_UNUSED, this));
        fragments.add(CouponFragment.newInstance(CouponFragment.STATUS_USED,this));
        fragments.add(CouponFragment.newInstance(CouponFragment.STATUS_EXPIRED,this));
        pagerAdapter.setFragments(fragments);
    }

    /**
     * Sets all three tab labels at once, each count passed through formatCount.
     */
    public void updateTabTitles(int noUsedCount, int usedCount, int expiredCount){

        String noUse = formatCount(noUsedCount);
        String used = formatCount(usedCount);
        String expired = formatCount(expiredCount);

        notUsedTab.setText(getString(R.string.my_coupon_tab_not_used, noUse));
        usedTab.setText(getString(R.string.my_coupon_tab_used, used));
        expiredTab.setText(getString(R.string.my_coupon_tab_expired, expired));
    }

    public void updateNotUsedTitle(int count){
        String noUse = formatCount(count);
        notUsedTab.setText(getString(R.string.my_coupon_tab_not_used, noUse));
    }

    public void updateUsedTitle(int count){
        String used = formatCount(count);
        usedTab.setText(getString(R.string.my_coupon_tab_used, used));
    }
    public void updateExpiredTitle(int count) {
        String expire = formatCount(count);
        expiredTab.setText(getString(R.string.my_coupon_tab_expired, expire));
    }

    /**
     * 100 gives "99+", 99 gives "99", and 0 gives "0".
     */
    private String formatCount(int count){
        String text;
        if (count > 99) {
            text = "99+";
        } else {
            text = "" + count;
        }
        return text;
    }

    /**
     * Unchecks all three buttons before checking the given one, so exactly one of them stays
     * checked.
     */
    void selectTab(RadioButton tab) {
        notUsedTab.setChecked(false);
        expiredTab.setChecked(false);
        usedTab.setChecked(false);
        tab.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbNotUsed:
                selectTab(notUsedTab);
                // The page index must match the fragment's position in initFragments: 0 unused, 1
                // used, 2 expired.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rbUsed:
                selectTab(usedTab);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rbEexpired:
                selectTab(expiredTab);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCouponCounts(String usableCount, String usedCount, String expiredCount) {
        if(!CollectionUtils.isEmpty(usableCount)){
            int usableNumber = ConvertUtil.getInstance().parseInt(usableCount,0);
            CouponActivity.this.updateNotUsedTitle(usableNumber);
        }
        if(!CollectionUtils.isEmpty(usedCount)){
            int usedNumber = ConvertUtil.getInstance().parseInt(usedCount,0);
            CouponActivity.this.updateUsedTitle(usedNumber);
        }
        if(!CollectionUtils.isEmpty(expiredCount)){
            int expiredNumber = ConvertUtil.getInstance().parseInt(expiredCount,0);
            CouponActivity.this.updateExpiredTitle(expiredNumber);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Track track = new Track();
        // The column position counts from 1, so the first tab is logged as "1".
        track.setPage_id("34").setTrack_type("1").setPage_col("100144").setCol_position("" + (viewPager.getCurrentItem()+1));
        TrackHelper.record(track);
    }
}
