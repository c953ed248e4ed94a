/*
 * Renders the row that follows the nearby-location list and reports taps on it. At creation the
 * click listener is attached to moreLayout and calls onCloseClicked on the shared
 * AddressActionListener. The layout has no dynamic content, so binding sets nothing.
 */
package com.rt.market.fresh.address.select.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;
import com.rt.market.fresh.address.bean.HomeAddressNearLocMoreItem;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter.AddressActionListener;

public class NearLocMoreAdapter extends AddressBaseAdapter {

	/**
	 * May be null; the click listener then ignores taps.
	 */
	AddressActionListener listener;

	HomeAddressNearLocMoreItem nearLocMoreItem;

	public NearLocMoreAdapter(Context context, HomeAddressNearLocMoreItem nearLocMoreItem, AddressActionListener listener) {
		super(context);
		this.listener = listener;
		this.nearLocMoreItem = nearLocMoreItem;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_home_select_address_near_loc_more, viewGroup, false);
		NearLocMoreViewHolder viewHolder = new NearLocMoreViewHolder(v);
		// Attached per holder, not per bind, so a recycled holder keeps the same listener.
		viewHolder.moreLayout.setOnClickListener(new NearLocMoreListener(this));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (nearLocMoreItem == null) {
			return;
		}
	}

	private class NearLocMoreViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout moreLayout;

		public NearLocMoreViewHolder(View v) {
			super(v);
			moreLayout = (RelativeLayout) v.findViewById(R.id.layout_near_loc_more);
		}
	}

	// View type of the "more nearby locations" row
	@Override
	public int getItemViewType() {
		return AddressDisplayAdapter.TYPE_NEAR_LOC_MORE;
	}

}
