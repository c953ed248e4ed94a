/*
 * Turns the submit-order adapter's user actions into tracking records and screen launches whose
 * results the activity receives. These cover adding or changing an address, choosing vouchers and
 * choosing a payment method, each launched with the current shop id from LocationManager2. Refresh
 * requests and active-balance toggles resubmit through submitOrder(true). An inactive balance
 * shows the set-password dialog with its description instead.
 */
package com.rt.market.fresh.order.activity;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.activity.AddAddressActivity;
import com.rt.market.fresh.address.activity.SubmitOrderAddressListActivity;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.order.adapter.submit.SubmitAdapter;
import com.rt.market.fresh.order.bean.SubmitAmount;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

class SubmitOrderActionListener implements SubmitAdapter.SubmitCallback {
    final SubmitOrderActivity activity;

    SubmitOrderActionListener(SubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(boolean empty, String type, AddressInfo addressInfo) {
        // The tracking record is written before any screen opens. Its position field holds the
        // address type.
        Track track = new Track();
        track.setPage_id("16").setPage_col("100096")
                .setTrack_type("2")
                .setCol_position(type);
        TrackHelper.record(track);
        // An empty address opens the add-default-address screen. An existing one opens the address
        // list with the current address. The two request codes let the activity tell the results
        // apart.
        if (empty) {
            AddAddressActivity.startAddDefaultForShop(activity, LocationManager2.getInstance().getShopInfo().shopId,
                    SubmitOrderActivity.REQ_ADDRESS);
        } else {
            SubmitOrderAddressListActivity.start(activity, LocationManager2.getInstance().getShopInfo().shopId,
                    addressInfo, SubmitOrderActivity.REQ_ADDRESS_CHANGE);
        }
    }

    @Override
    public void onCouponClick() {
        // The tracked label reflects the state before the click: "use" when no vouchers are
        // selected, otherwise "cancel use".
        String desc = CollectionUtils.isEmpty(activity.selectedVouchers) ? activity.getString(R.string.submit_use) :
                activity.getString(R.string.submit_cancel_use);
        Track track = new Track();
        track.setPage_id("16").setPage_col("100098")
                .setTrack_type("2").setCol_position(desc);
        TrackHelper.record(track);
        CouponSelectionActivity.start(activity, activity.selectedVouchers,
                LocationManager2.getInstance().getShopInfo().shopId, SubmitOrderActivity.REQ_VOUCHER);
    }

    @Override
    public void onSubmitRefresh() {
        activity.submitOrder(true);
    }

    @Override
    public void onBalanceSelected(SubmitAmount.BalanceInfo balance) {
        // Only an is_active of exactly "1" resubmits. Any other value, including null, shows the
        // set-password dialog.
        if ("1".equals(balance.is_active)) {
            activity.submitOrder(true);
        } else {
            activity.showSetPasswordDialog(balance.no_active_desc);
        }
    }

    @Override
    public void onPayClick() {
        Track track = new Track();
        track.setPage_id("16").setPage_col("100101")
                .setTrack_type("2");
        TrackHelper.record(track);
        // The click is always tracked, but no payment screen opens while submitInfo is null.
        if (activity.submitInfo != null) {
            String shopId = LocationManager2.getInstance().getShopInfo().shopId;
            // A missing consignee or amount is passed on as an empty string rather than null.
            String addressId = "";
            if (activity.submitInfo.consignee_info != null) {
                addressId = activity.submitInfo.consignee_info.addrId;
            }
            String amount = "";
            if (activity.submitInfo.amount != null) {
                amount = activity.submitInfo.amount.total_pay_amount;
            }
            PaymentListForSubmitActivity.startForSubmit(activity, shopId, addressId,
                    amount, activity.getPayCode(), SubmitOrderActivity.REQ_PAYMENT);
        }
    }
}
