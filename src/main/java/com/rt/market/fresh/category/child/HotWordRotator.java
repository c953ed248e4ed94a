/*
 * Self-rescheduling task that writes the next hot word into the search hint every
 * rotateIntervalSeconds while hotWordsRunning is true; once the flag is false it returns without
 * reposting.
 */
package com.rt.market.fresh.category.child;

import java.util.concurrent.TimeUnit;

import lib.core.util.CollectionUtils;
import lib.core.util.LogUtils;

class HotWordRotator implements Runnable {
    int rotateIndex;
    final CategoryFragment fragment;

    HotWordRotator(CategoryFragment fragment) {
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
                // Resets when the list has shrunk below the saved index. Example with three words:
                // 0, 1, 2, 0; if a two-word list replaces it while the index is 2, it restarts at
                // 0.
                if (size <= rotateIndex) {
                    rotateIndex = 0;
                }
                if (fragment.searchBar != null) {
                    fragment.searchBar.setSearchTipValue(fragment.hotWords.get(rotateIndex));
                }
                rotateIndex = (rotateIndex + 1) % size;
            }
            LogUtils.e("jdoe", "running");
            // Reposts even when the list is empty, so words set later are picked up without a
            // restart.
            fragment.handler.postDelayed(this, TimeUnit.SECONDS.toMillis(fragment.rotateIntervalSeconds));
        }
    }
}
