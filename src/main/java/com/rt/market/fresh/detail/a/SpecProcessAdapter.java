/*
 * List adapter for selectable processing options in a spec picker. setItems copies the given list
 * into the adapter's own list and refreshes. getView recycles rows through a view holder and
 * styles each label by the item's selected flag. The SelectableBaseAdapter base comes from
 * elsewhere, and this class overrides only the standard adapter methods.
 */
package com.rt.market.fresh.detail.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.detail.bean.ProcessSelect;
import com.rt.market.fresh.detail.view.custom.SelectableBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecProcessAdapter extends SelectableBaseAdapter {

    private Context context;
    /**
     * The adapter's own list; setItems copies into it, so later changes to the caller's list are
     * not seen.
     */
    private List<ProcessSelect> items = new ArrayList<>();

    public SpecProcessAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null makes addAll throw a NullPointerException after the old items have already been
     * cleared.
     */
    public void setItems(List<ProcessSelect> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and tags a holder only for a new row. Recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spec_process, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProcessSelect item = items.get(position);
        viewHolder.label.setText(item.processDesc);
        // Both branches set both the colour and the background, because a recycled row still
        // carries the previous item's styling.
        if (item.selected) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.color_main));
            viewHolder.label.setBackgroundResource(R.drawable.bg_spec_process_item_selected);
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.color_dark_grey));
            viewHolder.label.setBackgroundResource(R.drawable.bg_spec_process_item_normal);
        }

        return convertView;
    }

    /**
     * Caches the label lookup so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        public TextView label;

        public ViewHolder(View view) {
            label = (TextView)view.findViewById(R.id.tv_spec_process_item);
        }
    }
}
