/*
 * Opens search from the search bar and records a click track.
 */
package com.rt.market.fresh.category.child;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.bean.SearchBar;
import com.rt.market.fresh.search.activity.SearchActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

class SearchBarClickListener implements SearchBar.ClickListener {
    final CategoryFragment fragment;

    SearchBarClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // With no hot words it opens plain search; otherwise it passes the hint text on screen,
        // which the rotator keeps replacing with hot words, so search starts from the word shown.
        if (CollectionUtils.isEmpty(fragment.hotWords)) {
            SearchActivity.startPlain(fragment.getActivity());
        } else {
            SearchActivity.start(fragment.getActivity(), fragment.searchBar.getSearchTip().getText().toString());
        }
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.self);
        Track track = new Track();
        track.setPage_id("8").setTrack_type("2").setPage_col("100013");
        TrackHelper.record(track);
    }
}
