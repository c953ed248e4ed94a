/*
 * Builds one item adapter per home-address entry inside a MultiTypeAdapter, choosing the adapter
 * class from each entry's type constant. setItems clears the inherited itemManager, refills it in
 * list order and then notifies, so the rows follow the last non-null list passed in. The
 * AddressActionListener given at construction goes to every per-entry adapter except the title
 * one, which is how location, near-location, address and more/close clicks get back to the caller.
 */
package com.rt.market.fresh.address.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.rt.market.fresh.address.select.adapter.HomeAddressAdapter;
import com.rt.market.fresh.address.select.adapter.LocMoreLocationAdapter;
import com.rt.market.fresh.address.select.adapter.LocationAdapter;
import com.rt.market.fresh.address.select.adapter.NearLocAdapter;
import com.rt.market.fresh.address.select.adapter.NearLocMoreAdapter;
import com.rt.market.fresh.address.select.adapter.TitleAdapter;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.BaseHomeAddressItem;
import com.rt.market.fresh.address.bean.HomeAddressAddressItem;
import com.rt.market.fresh.address.bean.HomeAddressLoactionItem;
import com.rt.market.fresh.address.bean.HomeAddressLocMoreLoactionItem;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.HomeAddressNearLocMoreItem;
import com.rt.market.fresh.address.bean.HomeAddressTitleItem;

import java.util.ArrayList;
import java.util.List;

import lib.core.adapter.MultiTypeAdapter;

public class AddressDisplayAdapter extends MultiTypeAdapter {

    /**
     * Each item's type must equal one of these. TYPE_LOAD_MORE is also what HomeAddressSearchAdapter
     * uses for its footer.
     */
    public static final int TYPE_NONE = 0;

    public static final int TYPE_LOCATION = 1;

    public static final int TYPE_LOCATION_MORE = 2;

    public static final int TYPE_TITLE = 3;

    public static final int TYPE_ADDRESS = 4;

    public static final int TYPE_NEAR_LOC = 5;

    public static final int TYPE_NEAR_LOC_MORE = 6;

    /**
     * Like TYPE_NONE, this has no case in setItems, so entries with this type are skipped here and
     * get no item adapter.
     */
    public static final int TYPE_LOAD_MORE = 10;

    /**
     * Stores the reference it is given, so later changes the caller makes to that list are seen
     * through this field.
     */
    private List<BaseHomeAddressItem> items = new ArrayList<>();

    private AddressActionListener actionListener;

    /**
     * Only stores the list and the listener, and builds no item adapters until setItems runs. The
     * listener has to be set here because setItems hands this field to each new item adapter.
     */
    public AddressDisplayAdapter(Context context, List<BaseHomeAddressItem> items, AddressActionListener listener) {
        super(context);
        this.items = items;
        this.actionListener = listener;
    }

    public void setItems(List<BaseHomeAddressItem> data) {
        // A null list is ignored, which leaves the previous entries and item adapters in place.
        if (data != null) {
            this.items = data;
            itemManager.clear();
            // one item adapter per entry, chosen by the entry's type
            for (BaseHomeAddressItem item : data) {
                // Each cast assumes the entry's class matches its type value; an entry typed
                // TYPE_ADDRESS that is not a HomeAddressAddressItem throws ClassCastException.
                switch (item.type) {
                    case TYPE_LOCATION:
                        itemManager.add(new LocationAdapter(context, (HomeAddressLoactionItem) item, actionListener));
                        break;
                    case TYPE_LOCATION_MORE:
                        itemManager.add(new LocMoreLocationAdapter(context, (HomeAddressLocMoreLoactionItem) item, actionListener));
                        break;
                    case TYPE_TITLE:
                        itemManager.add(new TitleAdapter(context, (HomeAddressTitleItem) item));
                        break;
                    case TYPE_ADDRESS:
                        itemManager.add(new HomeAddressAdapter(context, (HomeAddressAddressItem) item, actionListener));
                        break;
                    case TYPE_NEAR_LOC:
                        itemManager.add(new NearLocAdapter(context, (HomeAddressNearLocItem) item, actionListener));
                        break;
                    case TYPE_NEAR_LOC_MORE:
                        itemManager.add(new NearLocMoreAdapter(context, (HomeAddressNearLocMoreItem) item, actionListener));
                        break;
                    default:
                        break;
                }
            }
            // Runs once after the whole set has been rebuilt, because itemManager was cleared and
            // every row may have changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks the per-entry adapters receive. TitleAdapter is built without a listener.
     */
    public interface AddressActionListener {
        void onLocationClicked(HomeAddressLoactionItem item);
        void onLocationImageClicked(ImageView imageView, HomeAddressLoactionItem item);
        void onMoreClicked();
        void onCloseClicked();
        void onNearLocClicked(HomeAddressNearLocItem item);
        void onAddressClicked(AddressInfo info);
        void onAddressEdited(AddressInfo info);
    }

}
