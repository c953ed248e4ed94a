/*
 * Base for address-selection row adapters, keeping the Context subclasses use to inflate layouts.
 */
package com.rt.market.fresh.address.select.adapter;

import android.content.Context;

import lib.core.adapter.AdapterItem;

public abstract class AddressBaseAdapter extends AdapterItem {
	protected Context context;

	public AddressBaseAdapter(Context context) {
		this.context = context;
	}
}
