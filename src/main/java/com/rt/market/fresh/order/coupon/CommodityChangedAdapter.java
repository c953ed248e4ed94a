/*
 * Supplies a BaseAdapter with a list of plain strings, showing one TextView row per string. Rows
 * are reused through convertView, and the looked-up TextView is cached in a ChangedViewHolder
 * stored as the view's tag, so a reused view skips inflation and findViewById.
 */
package com.rt.market.fresh.order.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rt.market.fresh.R;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

/**
 * 商品费用变更提醒Adapter
 */
public class CommodityChangedAdapter extends BaseAdapter {

    private Context context;

    /** 内容 **/
    private ArrayList<String> items;

    public CommodityChangedAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null because its size is read directly; an empty list gives zero rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChangedViewHolder viewHolder = null;

        // With no view to reuse, a row is inflated and its holder is attached as the tag.
        // Otherwise the tag is cast back, which relies on every convertView having come from this
        // branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_commodity_changed, parent, false);
            viewHolder = new ChangedViewHolder();
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.tv_change_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChangedViewHolder) convertView.getTag();
        }
        // When the entry fails the isEmpty check, the row's text is cleared.
        if (!CollectionUtils.isEmpty(items) && !CollectionUtils.isEmpty(items.get(position))) {
            viewHolder.infoText.setText(items.get(position));
        } else {
            viewHolder.infoText.setText("");
        }

        return convertView;
    }

    private class ChangedViewHolder {
        /** 提醒内容 **/
        TextView infoText;
    }
}
