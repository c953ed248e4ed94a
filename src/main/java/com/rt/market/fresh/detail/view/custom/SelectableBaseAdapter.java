package com.rt.market.fresh.detail.view.custom;

import android.widget.BaseAdapter;

/**
 * Adapter of a CustomListView: each item view is one selectable choice.
 */
public abstract class SelectableBaseAdapter extends BaseAdapter {
}
