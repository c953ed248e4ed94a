/*
 * Reports a tapped nearby-location row together with the PoiItem at its bound position. This
 * relies on pois lining up index by index with the adapter's rows.
 */
package com.rt.market.fresh.address.adapter;

import android.view.View;

import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;

class PoiClickListener implements View.OnClickListener {

    final HomeAddressNearLocItem item;

    final int position;

    private final NearLocationAdapter adapter;

    PoiClickListener(NearLocationAdapter adapter, HomeAddressNearLocItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The click is dropped while no listener is set or pois is null or empty.
        if (adapter.poiSelectedListener != null && adapter.pois != null && adapter.pois.size() > 0) {
            adapter.poiSelectedListener.onPoiSelected(item, adapter.pois.get(position));
        }
    }

}
