/*
 * Delayed task posted by CartFragment.queueRequest. It sends the fragment's batched cart edits
 * through syncCart and does nothing when the batch is empty.
 */
package com.rt.market.fresh.shopcart.action;

class RefreshRunnable implements Runnable {
	final CartFragment fragment;

	RefreshRunnable(CartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.pendingRequests == null || fragment.pendingRequests.size() <= 0) {
			return;
		}
		fragment.syncCart(fragment.pendingRequests);
	}
}
