/*
 * Same rotation as HotWordRotator, created by updateHotWords when no rotator exists: it writes
 * hotWords at rotateIndex into the hint and reposts itself every rotateIntervalSeconds while
 * hotWordsRunning is true.
 */
package com.rt.market.fresh.category.child;

import java.util.concurrent.TimeUnit;

import lib.core.util.CollectionUtils;
import lib.core.util.LogUtils;

class SearchTipRotator implements Runnable {
    int rotateIndex;
    final CategoryFragment fragment;

    SearchTipRotator(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hotWordsRunning) {
            int size;
            if (CollectionUtils.isEmpty(fragment.hotWords)) {
                size = 0;
            } else {
                size = fragment.hotWords.size();
            }
            if (size > 0) {
                // Wraps the index when the list shrinks; e.g. with four words the index runs 0 to
                // 3 and back to 0, and a swap to a one-word list resets it to 0.
                if (size <= rotateIndex) {
                    rotateIndex = 0;
                }
                if (fragment.searchBar != null) {
                    fragment.searchBar.setSearchTipValue(fragment.hotWords.get(rotateIndex));
                }
                rotateIndex = (rotateIndex + 1) % size;
            }
            LogUtils.e("jdoe", "running");
            fragment.handler.postDelayed(this, TimeUnit.SECONDS.toMillis(fragment.rotateIntervalSeconds));
        }
    }
}
