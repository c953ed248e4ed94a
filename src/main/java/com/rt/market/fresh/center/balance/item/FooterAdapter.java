/*
 * Bottom row of the balance list. It either shows a spinning loader and asks for the next page, or
 * shows a no-more message. Binding the row with hasMore true is itself the trigger for loading
 * more. After the next page arrives, BalanceAdapter.loadMore replaces this footer with a new one
 * whose hasMore comes from that page.
 */
package com.rt.market.fresh.center.balance.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.callback.ActionListener;

/**
 * 账户列表页的底部
 *
 */

public class FooterAdapter extends BaseItemAdapter {

	private boolean hasMore;
	private ActionListener callback;

	public FooterAdapter(final Context context, final boolean hasMore, final ActionListener callback) {
		super(context);
		this.hasMore = hasMore;
		this.callback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		final View root =
				LayoutInflater.from(context).inflate(R.layout.adapter_balance_footer, parent, false);
		return new FooterViewHolder(root);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final FooterViewHolder holder = (FooterViewHolder) viewHolder;

		//View visibility
		holder.hasMoreView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
		// Exactly one of the two views is visible, depending on hasMore.
		holder.noMoreView.setVisibility(!hasMore ? View.VISIBLE : View.GONE);

		if (hasMore) {
			// Spins 0 to 359 degrees around the view's center, linear, every 1500 ms, without end,
			// so the loader turns once every 1.5 seconds.
			final RotateAnimation rotateAnimation =
					new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setDuration(1500);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			holder.loadingView.setAnimation(rotateAnimation);
			// Called on every bind while hasMore is true, so the row binding again before the page
			// arrives calls it again.
			callback.onLoadMore();
		}
	}

	@Override 
	public int getItemType() {
		// Item type 4 marks the footer row.
		return 4;
	}
	
	class FooterViewHolder extends RecyclerView.ViewHolder {
		View hasMoreView;
		View loadingView;
		View noMoreView;

		public FooterViewHolder(final View root) {
			super(root);
			hasMoreView = root.findViewById(R.id.ll_bf_has_more);
			loadingView = root.findViewById(R.id.iv_bf_loading);
			noMoreView = root.findViewById(R.id.ll_bf_no_more);
		}
	}
}
