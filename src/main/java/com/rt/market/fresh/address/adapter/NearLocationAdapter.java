/*
 * Lists nearby locations in a RecyclerView with one row layout, marking the first row as the
 * current location and hiding the divider under the last. setData stores the near-location items
 * together with a PoiItem list. PoiClickListener reads that list at the same position, so the two
 * lists must line up. A tap on a row goes through PoiClickListener to OnPoiSelectedListener, with
 * the item and its matching PoiItem.
 */
package com.rt.market.fresh.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;

import java.util.List;

public class NearLocationAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<HomeAddressNearLocItem> nearLocs;

    /**
     * Package-private so PoiClickListener can read it. Index i is expected to hold the POI for
     * nearLocs index i.
     */
    List<PoiItem> pois;

    private LayoutInflater inflater;

    OnPoiSelectedListener poiSelectedListener = null;

    public NearLocationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnPoiSelectedListener(OnPoiSelectedListener listener) {
        this.poiSelectedListener = listener;
    }

    /**
     * Only stores both lists and sends no change notification, so the caller must call
     * notifyDataSetChanged or a similar method to refresh the rows.
     */
    public void setData(List<HomeAddressNearLocItem> addrItems, List<PoiItem> pois) {
        this.nearLocs = addrItems;
        this.pois = pois;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiViewHolder(inflater.inflate(R.layout.item_location_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PoiViewHolder) {
            PoiViewHolder poiHolder = (PoiViewHolder) holder;
            HomeAddressNearLocItem poiItem = nearLocs.get(position);
            poiHolder.titleView.setText(poiItem.addrMap);
            // The enable flag greys the title, the address and the my-location label together.
            poiHolder.titleView.setEnabled(poiItem.enable);
            poiHolder.addrView.setText(poiItem.title);
            poiHolder.addrView.setEnabled(poiItem.enable);
            // only the first entry is marked as the current location
            if (position == 0) {
                poiHolder.myLocationView.setVisibility(View.VISIBLE);
            } else {
                poiHolder.myLocationView.setVisibility(View.GONE);
            }
            poiHolder.myLocationView.setEnabled(poiItem.enable);
            // Example: with three items, positions 0 and 1 show the divider, and position 2, the
            // last, hides it.
            poiHolder.divider.setVisibility(position == nearLocs.size() - 1 ? View.GONE : View.VISIBLE);
            // A new listener is made on each bind, so it captures the item and position of the
            // current binding.
            poiHolder.itemView.setOnClickListener(new PoiClickListener(this, poiItem, position));
        }
    }

    @Override
    public int getItemCount() {
        return nearLocs == null ? 0 : nearLocs.size();
    }

    private class PoiViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;

        TextView myLocationView;

        TextView titleView;

        TextView addrView;

        View divider;

        public PoiViewHolder(View itemView) {
            super(itemView);
            this.root = (RelativeLayout) itemView.findViewById(R.id.layout_root);
            this.myLocationView = (TextView) itemView.findViewById(R.id.tv_my_location);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_location_title);
            this.addrView = (TextView) itemView.findViewById(R.id.tv_addr);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }

    public interface OnPoiSelectedListener {
        void onPoiSelected(HomeAddressNearLocItem addressItem, PoiItem poiItem);
    }

}
