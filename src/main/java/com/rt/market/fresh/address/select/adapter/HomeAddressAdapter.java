/*
 * Renders one saved delivery address as a row in the address-selection list and routes its taps.
 * onCreateViewHolder inflates the row, attaches a select listener to the whole row and an edit
 * listener to the edit area. Both listeners read the AddressInfo that onBindViewHolder stores as
 * view tags, so a tap reports an address only after a bind. The fields are package-private so
 * those listeners can reach the shared AddressActionListener. The checkmark compares the row's
 * address id with the one held by LocationManager2.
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
import com.rt.market.fresh.address.bean.HomeAddressAddressItem;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter.AddressActionListener;
import com.rt.market.fresh.common.LocationManager2;

import lib.core.util.CollectionUtils;

public class HomeAddressAdapter extends AddressBaseAdapter {

	/**
	 * Source data for the single row; a null item or a null addressInfo leaves the row unbound.
	 */
	HomeAddressAddressItem addressItem;
	/**
	 * Receives select and edit callbacks; when null, both listeners ignore taps.
	 */
	AddressActionListener listener;

	public HomeAddressAdapter(Context context, HomeAddressAddressItem addressItem, AddressActionListener listener) {
		super(context);
		this.listener = listener;
		this.addressItem = addressItem;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
		View v = LayoutInflater.from(this.context).inflate(R.layout.item_home_select_address_address, viewGroup, false);
		AddressViewHolder viewHolder = new AddressViewHolder(v);
		// Listeners are attached once per holder rather than per bind, and they find the address
		// through the view tag instead of a captured reference.
		viewHolder.itemView.setOnClickListener(new AddressSelectListener(this));
		viewHolder.editLayout.setOnClickListener(new AddressEditListener(this));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (addressItem == null || addressItem.addressInfo == null) {
			return;
		}
		AddressViewHolder addressViewHolder = (AddressViewHolder) viewHolder;
		// Each text field is shown only when its source is non-empty by CollectionUtils.isEmpty,
		// and is set to GONE otherwise, so a recycled row does not keep stale text.
		if (!CollectionUtils.isEmpty(addressItem.addressInfo.name)) {
			addressViewHolder.nameView.setVisibility(View.VISIBLE);
			addressViewHolder.nameView.setText(addressItem.addressInfo.name);
		} else {
			addressViewHolder.nameView.setVisibility(View.GONE);
		}
		if (!CollectionUtils.isEmpty(addressItem.addressInfo.cellPhone)) {
			addressViewHolder.cellPhoneView.setVisibility(View.VISIBLE);
			// Visibility depends on the raw cellPhone, but the text shown is the maskCellPhone
			// value.
			addressViewHolder.cellPhoneView.setText(addressItem.addressInfo.maskCellPhone);
		} else {
			addressViewHolder.cellPhoneView.setVisibility(View.GONE);
		}
		if (!CollectionUtils.isEmpty(addressItem.addressInfo.addrType)) {
			addressViewHolder.addressTagView.setVisibility(View.VISIBLE);
			// The address type is wrapped in brackets, so a type of Home shows as [Home].
			addressViewHolder.addressTagView.setText("[" + addressItem.addressInfo.addrType + "]");
		} else {
			addressViewHolder.addressTagView.setVisibility(View.GONE);
		}
		if (!CollectionUtils.isEmpty(addressItem.addressInfo.addr)) {
			addressViewHolder.addressView.setVisibility(View.VISIBLE);
			// A null addrMap becomes an empty string so the text never begins with "null";
			// otherwise addrMap is prefixed directly to addr with no separator.
			addressViewHolder.addressView.setText((addressItem.addressInfo.addrMap == null ? "" : addressItem.addressInfo.addrMap) + addressItem.addressInfo.addr);
		} else {
			addressViewHolder.addressView.setVisibility(View.GONE);
		}

		
		// These tags are what the select and edit listeners cast back to AddressInfo on click.
		addressViewHolder.itemView.setTag(addressItem.addressInfo);

		addressViewHolder.editLayout.setTag(addressItem.addressInfo);
		
		// Mark the address that is currently selected
		if(!CollectionUtils.isEmpty(LocationManager2.getInstance().getAddressId())){
			// The check shows only when LocationManager2's current address id is non-empty and
			// equals this addrId; INVISIBLE keeps the icon's layout space in both cases.
			addressViewHolder.checkView.setVisibility(LocationManager2.getInstance().getAddressId().equals(addressItem.addressInfo.addrId)?View.VISIBLE:View.INVISIBLE);
		}else{
			addressViewHolder.checkView.setVisibility(View.INVISIBLE);
		}
		
		
	}

	/**
	 * Looks up the row's child views once at creation so later binds reuse them.
	 */
	private class AddressViewHolder extends RecyclerView.ViewHolder {
		private View divider;
		private TextView nameView;
		private TextView cellPhoneView;
		private TextView addressTagView;
		private TextView addressView;
		private ImageView checkView;
		private ImageView editView;
		private LinearLayout addressLayout;
		private LinearLayout editLayout;

		public AddressViewHolder(View v) {
			super(v);
			divider = v.findViewById(R.id.divider);
			nameView = (TextView) v.findViewById(R.id.tv_name);
			cellPhoneView = (TextView) v.findViewById(R.id.tv_cellphone);
			addressTagView = (TextView) v.findViewById(R.id.tv_address_tag);
			addressView = (TextView) v.findViewById(R.id.tv_address);
			checkView = (ImageView) v.findViewById(R.id.iv_check);
			editView = (ImageView) v.findViewById(R.id.iv_edit);
			addressLayout = (LinearLayout) v.findViewById(R.id.layout_address);
			editLayout = (LinearLayout) v.findViewById(R.id.layout_edit);
		}

	}

	// View type of the address row
	@Override
	public int getItemViewType() {
		return AddressDisplayAdapter.TYPE_ADDRESS;
	}

}
