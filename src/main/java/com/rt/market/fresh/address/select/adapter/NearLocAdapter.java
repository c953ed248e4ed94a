/*
 * Renders one nearby location as a row of address text whose colour shows whether it can be
 * chosen, and reports taps through onNearLocClicked. Unlike the other adapters here, it attaches
 * the click listener in onBindViewHolder. Each bind therefore installs a fresh NearLocListener
 * that reads the adapter's nearLocItem when tapped.
 */
package com.rt.market.fresh.address.select.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter.AddressActionListener;

public class NearLocAdapter extends AddressBaseAdapter {

	AddressActionListener listener;

	/**
	 * The single nearby location shown; when null, binding is skipped entirely.
	 */
	HomeAddressNearLocItem nearLocItem;

	public NearLocAdapter(Context context, HomeAddressNearLocItem nearLocItem, AddressActionListener listener) {
		super(context);
		this.listener = listener;
		this.nearLocItem = nearLocItem;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_home_select_address_near_loc, viewGroup, false);
		NearLocViewHolder viewHolder = new NearLocViewHolder(v);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (nearLocItem == null) {
			return;
		}
		NearLocViewHolder nearLocViewHolder = (NearLocViewHolder) viewHolder;
		nearLocViewHolder.addressView.setText(nearLocItem.addrMap);
		// An enabled item shows black text and a disabled one light grey; the tap listener below
		// is still attached either way.
		nearLocViewHolder.addressView.setTextColor(this.context.getResources().getColor(nearLocItem.enable ? R.color.color_black : R.color.color_light_grey));
		nearLocViewHolder.layout.setOnClickListener(new NearLocListener(this));
	}

	private class NearLocViewHolder extends RecyclerView.ViewHolder {
		private View          divider;
		private TextView      addressView;
		private LinearLayout  layout;
		public NearLocViewHolder(View v) {
			super(v);
			divider = v.findViewById(R.id.divider);
			addressView = (TextView) v.findViewById(R.id.tv_address);
			layout = (LinearLayout) v.findViewById(R.id.layout_near_loc);
		}
	}

	// View type of a nearby location row
	@Override
	public int getItemViewType() {
		return AddressDisplayAdapter.TYPE_NEAR_LOC;
	}

}
