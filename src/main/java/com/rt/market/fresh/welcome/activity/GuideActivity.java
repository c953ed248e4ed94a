/*
 * Shows the guide pages carried in the launch intent as a swipeable pager with a dot indicator,
 * then sends the user to the home page. The WelcomeBean must arrive under the "welcomeBean" extra
 * before initViews runs, since the page count comes from its items. GuidePageListener reads and
 * writes the three package-visible flags to detect a swipe past the last page, and calls goHome at
 * most once.
 */
package com.rt.market.fresh.welcome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.webbridge.WebAppBridge;
import com.rt.market.fresh.home.view.BannerIndicatorView;
import com.rt.market.fresh.welcome.adapter.GuideAdapter;
import com.rt.market.fresh.welcome.bean.WelcomeBean;

import lib.core.bean.TitleBar;
import lib.core.annotation.view.ViewInject;

public class GuideActivity extends SearchBaseActivity {

    @ViewInject(id = R.id.welcomePager)
    private ViewPager pager;
    // 底部 的 小圆点 标识
    @ViewInject(id = R.id.welcomeIndicator)
    BannerIndicatorView indicator;

    private WelcomeBean welcomeBean;

    /**
     * onLastPage, dragging and shouldAutoFinish are state shared with GuidePageListener;
     * shouldAutoFinish turns false after the first automatic exit.
     */
    boolean onLastPage = false;
    boolean dragging = false;
    boolean shouldAutoFinish = true;

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        welcomeBean = intent.getParcelableExtra("welcomeBean");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        int size = welcomeBean.items.size();
        if (size == 1) {
            // With a single page, a non-zero top-level countdown overrides the item's own value; a
            // zero leaves the item value, which GuideAdapter then defaults to 3 if it is also
            // zero.
            if (welcomeBean.second != 0) {
                welcomeBean.items.get(0).second = welcomeBean.second;
            }
        }

        // 只有一页时不显示指示器
        if (size == 1) {
            indicator.setVisibility(View.GONE);
        }
        GuideAdapter adapter = new GuideAdapter(this, welcomeBean.items);
        pager.setAdapter(adapter);
        indicator.setDotCount(size);
        indicator.setDotSelected(0);
        pager.addOnPageChangeListener(new GuidePageListener(this, adapter));
    }

    final void goHome() {
        // Navigation goes through the app's URL scheme rather than an explicit Intent, with the
        // refresh flag in the query.
        new WebAppBridge().handleUrl("fnfresh://homepage?isrefresh=1");
        finish();
    }

}
