/*
 * Static title row for the balance list: it inflates its layout and binds no data. Its item type 1
 * keeps it apart from the wealth, detail and footer rows.
 */
package com.rt.market.fresh.center.balance.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rt.market.fresh.R;

/**
 * 账户列表标题
 *
 */

public class TitleAdapter extends BaseItemAdapter {

	public TitleAdapter(final Context context) {
		super(context);
	}

	@Override 
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		final View root =
				LayoutInflater.from(context).inflate(R.layout.adapter_balance_title, parent, false);
		return new TitleViewHolder(root);
	}

	/**
	 * Nothing to bind, since all the content comes from the layout itself.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override 
	public int getItemType() {
		return 1;
	}

	class TitleViewHolder extends RecyclerView.ViewHolder {

		public TitleViewHolder(View root) {
			super(root);
		}
	}
}
