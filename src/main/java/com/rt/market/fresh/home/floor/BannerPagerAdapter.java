/*
 * Pages a fixed list of prebuilt views for a ViewPager, as set up by MiddleBannerFloor. Each page
 * object is the view itself. instantiateItem adds the list's view to the container and returns it.
 * destroyItem detaches that view, but the list still holds it, so the same view can be added again
 * later.
 */
package com.rt.market.fresh.home.floor;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class BannerPagerAdapter extends PagerAdapter {

    final MiddleBannerFloor owner;
    final List<View> views;

    BannerPagerAdapter(MiddleBannerFloor owner, List<View> views) {
        this.owner = owner;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = views.get(position);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
