package com.rt.market.fresh.detail.view.custom;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click of a CustomListView. It is no AdapterView, so parent is null.
 */
public interface CustomItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
