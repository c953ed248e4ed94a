package com.rt.market.fresh.order.callback;

/**
 * Reports page changes, deletion by list position, and address changes.
 */
public interface OrderStateCallback {
    void onPageChanged(int page);

    void onDelete(int position);

    void onAddressChanged(String address);
}
