/*
 * Renders the current-location row, showing either the located place name or a fallback message,
 * and routes two kinds of tap. A tap on the refresh area passes the refresh icon and the adapter's
 * current location item to onLocationImageClicked. A tap elsewhere on the row passes the item
 * stored as the row's tag to onLocationClicked. Both listeners read the package-private listener
 * field.
 */
package com.rt.market.fresh.address.select.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;
import com.rt.market.fresh.address.bean.HomeAddressLoactionItem;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter.AddressActionListener;

import lib.core.util.CollectionUtils;

public class LocationAdapter extends AddressBaseAdapter {

	HomeAddressLoactionItem locationItem;
	AddressActionListener listener;

	public LocationAdapter(Context context, HomeAddressLoactionItem locationItem, AddressActionListener listener) {
		super(context);
		this.listener = listener;
		this.locationItem = locationItem;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_home_select_address_location, viewGroup, false);
		LocationViewHolder viewHolder = new LocationViewHolder(v);
		viewHolder.refreshLayout.setOnClickListener(new LocationRefreshListener(this, viewHolder));
		viewHolder.itemView.setOnClickListener(new LocationClickListener(this, v));
		// The tag is set once when the holder is created, so LocationClickListener reports the
		// item this adapter held at that moment, not one set by a later bind.
		viewHolder.itemView.setTag(locationItem);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (locationItem == null) {
			return;
		}
		LocationViewHolder locationViewHolder = (LocationViewHolder) viewHolder;
		// A non-empty loactionName shows the name layout and hides the fallback; otherwise the
		// fallback shows locationNotNormalStr. Both views are set each time so a recycled row
		// never keeps the other state.
		if (!CollectionUtils.isEmpty(locationItem.loactionName)) {
			locationViewHolder.locationNameLayout.setVisibility(View.VISIBLE);
			locationViewHolder.noLocationView.setVisibility(View.GONE);
			locationViewHolder.locationNameView.setText(locationItem.loactionName);
		} else {
			locationViewHolder.locationNameLayout.setVisibility(View.GONE);
			locationViewHolder.noLocationView.setVisibility(View.VISIBLE);
			locationViewHolder.noLocationView.setText(locationItem.locationNotNormalStr);
		}
		// isNeedDivider decides the divider; GONE removes its space entirely.
		locationViewHolder.divider.setVisibility(locationItem.isNeedDivider ? View.VISIBLE : View.GONE);
	}

	class LocationViewHolder extends RecyclerView.ViewHolder {
		private View divider;
		private TextView noLocationView;
		private LinearLayout locationNameLayout;
		private TextView locationNameView;
		/**
		 * Package-private so LocationRefreshListener can hand this icon to the callback.
		 */
		ImageView refreshIcon;
		private LinearLayout refreshLayout;

		public LocationViewHolder(View v) {
			super(v);
			divider = v.findViewById(R.id.divider);
			noLocationView = (TextView) v.findViewById(R.id.tv_noloaction);
			locationNameLayout = (LinearLayout) v.findViewById(R.id.layout_location_name);
			locationNameView = (TextView) v.findViewById(R.id.tv_location_name);
			refreshIcon = (ImageView) v.findViewById(R.id.iv_refresh);
			refreshLayout = (LinearLayout) v.findViewById(R.id.layout_refresh);
		}
	}

	// View type of the current location row
	@Override
	public int getItemViewType() {
		return AddressDisplayAdapter.TYPE_LOCATION;
	}

}
