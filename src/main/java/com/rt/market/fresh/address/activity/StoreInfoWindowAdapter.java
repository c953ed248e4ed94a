/*
 * Supplies the custom info-window bubble for store markers on the DistributionScopeActivity map.
 * It inflates view_store_info_bubble once, then fills it with each marker's title and snippet.
 */
package com.rt.market.fresh.address.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.rt.market.fresh.R;

import lib.core.util.AppHolder;

class StoreInfoWindowAdapter implements AMap.InfoWindowAdapter {
    final DistributionScopeActivity activity;
    View infoView;

    StoreInfoWindowAdapter(DistributionScopeActivity activity) {
        this.activity = activity;
        this.infoView = null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The same view is inflated once and reused for every marker, and fillInfoWindow
        // overwrites its text each time.
        if (this.infoView == null) {
            this.infoView = LayoutInflater.from(AppHolder.getContext()).inflate(R.layout.view_store_info_bubble, null);
        }
        fillInfoWindow(marker, this.infoView);
        return this.infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Because getInfoWindow always returns a view, AMap never reaches this method, and
        // returning null here has no effect.
        return null;
    }

    private void fillInfoWindow(Marker marker, View view) {
        // The casts assume a fixed bubble layout: the root's first child is a LinearLayout whose
        // children 0 and 1 are the name and address TextViews. Reordering that layout breaks these
        // casts.
        ViewGroup viewGroup = (ViewGroup) view;
        LinearLayout layoutInfo = (LinearLayout) viewGroup.getChildAt(0);
        TextView txtName = (TextView) layoutInfo.getChildAt(0);
        TextView txtAddr = (TextView) layoutInfo.getChildAt(1);
        txtName.setText(marker.getTitle());
        txtAddr.setText(marker.getSnippet());
    }
}
