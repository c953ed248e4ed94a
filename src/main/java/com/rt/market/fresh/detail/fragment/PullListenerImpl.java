/*
 * Receives pull offsets and releases from page one's content view. Both callbacks do nothing.
 */
package com.rt.market.fresh.detail.fragment;

import com.rt.market.fresh.detail.view.pull.PullContentView;

class PullListenerImpl implements PullContentView.PullListener {
    final DetailFragment owner;

    PullListenerImpl(DetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPull(int offset) {
    }

    @Override
    public void onPullRelease() {
    }
}
