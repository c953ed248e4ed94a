package com.rt.market.fresh.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 首页底部tab: a fragment tab host that hands out the fragment of a tab and reports a tap on the
 * home tab while it is already shown.
 */
public class HomeTabHost extends FragmentTabHost {

    private final ArrayList<String> tabTags = new ArrayList<String>();
    private FragmentManager fragmentManager;
    private OnHomeTabClickListener homeTabClickListener;

    public HomeTabHost(Context context) {
        super(context);
    }

    public HomeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        fragmentManager = manager;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        super.addTab(tabSpec, clss, args);
        tabTags.add(tabSpec.getTag());
    }

    /**
     * Returns the fragment shown by the tab at index, or null while it has not been created.
     */
    public Fragment getTabFragment(int index) {
        if (fragmentManager == null || index < 0 || index >= tabTags.size()) {
            return null;
        }
        return fragmentManager.findFragmentByTag(tabTags.get(index));
    }

    /**
     * A tap on the home tab (index 0) while it is current goes to the home tab listener.
     */
    @Override
    public void setCurrentTab(int index) {
        if (index == 0 && index == getCurrentTab() && homeTabClickListener != null) {
            homeTabClickListener.onTabClick();
        }
        super.setCurrentTab(index);
    }

    public void setOnHomeTabClickListener(OnHomeTabClickListener listener) {
        homeTabClickListener = listener;
    }

    /**
     * 首页tab点击回调接口
     */
    public interface OnHomeTabClickListener {
        void onTabClick();
    }
}
