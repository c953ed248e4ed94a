/*
 * Forwards a click on a banner view to the owning adapter's callback, passing the banner captured
 * when this listener was built.
 */
package com.rt.market.fresh.category.adapter;

import android.view.View;

import com.rt.market.fresh.category.bean.Banner;

class BannerClickListener implements android.view.View.OnClickListener {
    final Banner banner;
    final CategoryAdapter adapter;

    BannerClickListener(CategoryAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onBannerSelected(banner);
    }
}
