/*
 * Renders a section heading row in the address-selection list from a HomeAddressTitleItem. It
 * creates a holder that keeps the title TextView, and each bind copies the item's title into it.
 * It attaches no click handling, so the row is display-only.
 */
package com.rt.market.fresh.address.select.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;
import com.rt.market.fresh.address.bean.HomeAddressTitleItem;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter.AddressActionListener;

public class TitleAdapter extends AddressBaseAdapter {
	private AddressActionListener listener;
	/**
	 * Source of the heading text; when null, binding returns early and leaves whatever text the
	 * recycled view already had.
	 */
	HomeAddressTitleItem          titleItem;

	public TitleAdapter(Context context, HomeAddressTitleItem titleItem) {
		super(context);
		this.titleItem = titleItem;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_home_select_address_title, viewGroup, false);
		TitleViewHolder viewHolder = new TitleViewHolder(v);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (titleItem == null) {
			return;
		}
		TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
		// The text is replaced on every bind, so a recycled title row shows the current heading.
		titleViewHolder.titleView.setText(titleItem.title);
	}

	private class TitleViewHolder extends RecyclerView.ViewHolder {
		private TextView titleView;

		public TitleViewHolder(View v) {
			super(v);
			titleView = (TextView) v.findViewById(R.id.tv_title);
		}
	}

	// View type of a section title row
	@Override
	public int getItemViewType() {
		return AddressDisplayAdapter.TYPE_TITLE;
	}

}
