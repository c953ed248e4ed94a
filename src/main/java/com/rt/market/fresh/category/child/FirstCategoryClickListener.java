/*
 * Switches the selected first-level category when a row is tapped: moves the flag and index,
 * redraws the list, scrolls the row to the top after a delay, reloads its children and records a
 * click track.
 */
package com.rt.market.fresh.category.child;

import android.view.View;

import com.rt.market.fresh.category.bean.FirstCategory;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.common.TaskHandler;
import lib.core.util.ProcessUtils;

class FirstCategoryClickListener implements View.OnClickListener {
    final CategoryFragment.CategoryAdapter adapter;
    final int position;
    final FirstCategory category;

    FirstCategoryClickListener(CategoryFragment.CategoryAdapter adapter, int position, FirstCategory category) {
        this.adapter = adapter;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        // The new row is flagged before the old one is cleared, and selectedIndex changes only
        // afterwards, because the old index is needed to find the row to clear.
        this.adapter.fragment.firstCategoryResponse.categoryTree.get(this.position).isSelected = true;
        this.adapter.fragment.firstCategoryResponse.categoryTree.get(this.adapter.fragment.selectedIndex).isSelected = false;
        this.adapter.fragment.selectedIndex = this.position;
        this.adapter.fragment.categoryAdapter.notifyDataSetChanged();
        // The scroll runs 300 ms later on TaskHandler instead of right after the redraw request.
        TaskHandler.getInstance().postDelayed(new ScrollToSelectionTask(this), 300L);
        // Nulled before loading so the cache and request callbacks can tell whether this category
        // returned anything.
        this.adapter.fragment.childCategoryResponse = null;
        this.adapter.fragment.loadChildCategoryFromCache(this.category.categorySeq);
        if (ProcessUtils.isNetworkAvailable()) {
            this.adapter.fragment.requestChildCategory(this.category.categorySeq, this.category.type);
        }
        Track track = new Track();
        track.setPage_id("8").setTrack_type("2").setPage_col("100014").setCol_position("1").setCol_pos_content(this.category.categorySeq);
        TrackHelper.record(track);
    }
}
