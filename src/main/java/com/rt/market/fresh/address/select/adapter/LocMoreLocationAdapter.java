/*
 * Renders the fixed row that asks for more location choices. The row shows no per-item data, so
 * binding does nothing. At creation the root layout gets a listener that reports onMoreClicked to
 * the shared AddressActionListener, reached through its package-private field.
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
import com.rt.market.fresh.address.bean.HomeAddressLocMoreLoactionItem;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter.AddressActionListener;

public class LocMoreLocationAdapter extends AddressBaseAdapter {

	/**
	 * May be null; the click listener then ignores taps.
	 */
	AddressActionListener listener;

	HomeAddressLocMoreLoactionItem locMoreItem;

	public LocMoreLocationAdapter(Context context, HomeAddressLocMoreLoactionItem locMoreItem, AddressActionListener listener) {
		super(context);
		this.locMoreItem = locMoreItem;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_home_select_address_loc_more_location, viewGroup, false);
		LocMoreLocationViewHolder viewHolder = new LocMoreLocationViewHolder(v);
		viewHolder.rootLayout.setOnClickListener(new LocMoreLocationListener(this));
		return viewHolder;
	}

	/**
	 * Nothing to bind: the layout's content is static and the click listener was attached in
	 * onCreateViewHolder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

	}

	/**
	 * Public holder exposing the root layout that receives the click.
	 */
	public class LocMoreLocationViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout rootLayout;

		public LocMoreLocationViewHolder(View v) {
			super(v);
			rootLayout = (RelativeLayout) v.findViewById(R.id.layout_root);
		}
	}

	// View type of the "more locations" row
	@Override
	public int getItemViewType() {
		return AddressDisplayAdapter.TYPE_LOCATION_MORE;
	}

}
