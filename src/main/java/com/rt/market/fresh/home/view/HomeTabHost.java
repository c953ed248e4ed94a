package com.rt.market.fresh.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import com.rt.market.fresh.home.activity.MainActivity;

import java.util.ArrayList;

/**
 * 首页底部tab: a tab host that shows the chosen tab's fragment (added the first time it is chosen)
 * and hides the others, so each keeps its view; it hands out the fragment of a tab and reports a
 * tap on the home tab while it is already shown.
 */
public class HomeTabHost extends TabHost implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {

    private final ArrayList<String> tabTags = new ArrayList<String>();
    private final ArrayList<Class<?>> tabClasses = new ArrayList<Class<?>>();
    private final ArrayList<Bundle> tabArgs = new ArrayList<Bundle>();
    private final ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();
    private FragmentManager fragmentManager;
    private int containerId;
    private boolean attached;
    private OnTabChangeListener tabChangeListener;
    private OnHomeTabClickListener homeTabClickListener;

    public HomeTabHost(Context context) {
        super(context);
    }

    public HomeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(this);
        tabTags.add(tabSpec.getTag());
        tabClasses.add(clss);
        tabArgs.add(args);
        tabFragments.add(null);
        addTab(tabSpec);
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
        if (index == MainActivity.TAB_HOME && index == getCurrentTab() && homeTabClickListener != null) {
            homeTabClickListener.onTabClick();
        }
        super.setCurrentTab(index);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            showTab(getCurrentTab());
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * The first tab's fragment is added once the host is in its window, at once as the activity
     * looks it up from then on.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        showTab(getCurrentTab());
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private void showTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment fragment = tabFragments.get(i) != null ? tabFragments.get(i) : fragmentManager.findFragmentByTag(tabTags.get(i));
            if (fragment == null && i == index) {
                fragment = Fragment.instantiate(getContext(), tabClasses.get(i).getName(), tabArgs.get(i));
                transaction.add(containerId, fragment, tabTags.get(i));
            } else if (fragment != null && i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabFragments.set(i, fragment);
        }
        transaction.commit();
    }

    /**
     * Each tab's own content is an empty view: its fragment shows in the container.
     */
    @Override
    public View createTabContent(String tag) {
        return new View(getContext());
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
