package com.rt.market.fresh.address.adapter;

import android.view.View;

import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;

/**
 * The item and position are fixed at bind time. pois is read from the adapter when the click
 * happens.
 */
class PoiClickListener implements View.OnClickListener {

    final HomeAddressNearLocItem item;

    final int position;

    private final NearLocationAdapter that;

    PoiClickListener(NearLocationAdapter adapter, HomeAddressNearLocItem item, int position) {
        this.that = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When pois is null or empty, the click is dropped. Otherwise pois must have more than
        // position entries, or get throws IndexOutOfBoundsException.
        if (that.poiSelectedListener != null && that.pois != null && that.pois.size() > 0) {
            that.poiSelectedListener.onPoiSelected(item, that.pois.get(position));
        }
    }

}
