/*
 * Shows the usable vouchers from an FMNetVoucherList and lets the user keep at most one selected,
 * then passes the chosen ids to CouponSelectionActivity. newInstance packs the selection, the list
 * and the store id into arguments, and handleArguments unpacks them. onViewInit builds the views
 * and renders through showVouchers, which setVoucherList also reuses for later data. Each tap
 * arrives in onSelect, which rewrites selectedVouchers and sends it to the server through
 * requestSelection. CouponSelectCallback then reads that same list and the adapter field to
 * refresh the rows, while the confirm button takes its result from the adapter's selection.
 */
package com.rt.market.fresh.order.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.order.activity.CouponSelectionActivity;
import com.rt.market.fresh.order.coupon.AvailableCouponAdapter;
import com.rt.market.fresh.order.bean.FMNetVoucherList;
import com.rt.market.fresh.order.request.VoucherRequest;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

/**
 * 可用优惠券.
 */
public class AvailableCouponFragment extends SearchBaseFragment implements View.OnClickListener, AvailableCouponAdapter.OnCouponSelectListener {
    //用户选中的优惠券
    ArrayList<String> selectedVouchers = new ArrayList<>();
    //门店ID
    private String storeId;
    //优惠券列表
    private FMNetVoucherList voucherList;

    //布局
    private RecyclerView couponList;
    private LinearLayout couponView;
    private LinearLayout emptyView;
    /**
     * Package-visible because CouponSelectCallback refreshes it; it stays null while there are no
     * usable vouchers, which onClick checks before finishing.
     */
    AvailableCouponAdapter adapter;

    /**
     * The three argument keys must match the ones read back in handleArguments.
     */
    public static AvailableCouponFragment newInstance(ArrayList<String> selectedVouchers, FMNetVoucherList voucherList, String storeId) {
        AvailableCouponFragment fragment = new AvailableCouponFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("selected_voucher", selectedVouchers);
        args.putSerializable("coupon_info", voucherList);
        args.putString("store_id", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the data and re-renders at once; showVouchers touches the views, so this relies on
     * onViewInit having run.
     */
    public void setVoucherList(FMNetVoucherList voucherList) {
        this.voucherList = voucherList;
        showVouchers(voucherList);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            // May be null if the key is absent; onSelect recreates the list in that case.
            this.selectedVouchers = arguments.getStringArrayList("selected_voucher");
            this.voucherList = (FMNetVoucherList) arguments.getSerializable("coupon_info");
            this.storeId = arguments.getString("store_id");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupon_available;
    }

    @Override
    protected void onViewInit(View resView) {
        super.onViewInit(resView);
        Track track = new Track();
        // Records the page view for this tab; col position 1 marks the usable tab, where
        // UnavailableCouponFragment sends 2.
        track.setPage_id("17").setPage_col("100103").setTrack_type("1").setCol_position("1");
        TrackHelper.record(track);
        couponList = (RecyclerView) resView.findViewById(R.id.rv_coupon_list);
        couponList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        //确定使用按钮
        resView.findViewById(R.id.tv_coupon_use).setOnClickListener(this);
        //优惠券列表视图
        couponView = (LinearLayout) resView.findViewById(R.id.ll_coupon_view);
        couponView.setVisibility(View.VISIBLE);
        //“无可用”提示视图
        emptyView = (LinearLayout) resView.findViewById(R.id.ll_empty);
        emptyView.setVisibility(View.GONE);
        ((TextView) resView.findViewById(R.id.tv_empty_tip)).setText(R.string.coupon_selection_available_empty_tip);
        // Renders the list that came with the arguments, so the screen is filled before any
        // setVoucherList call.
        showVouchers(voucherList);
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon_use:
                // No result is returned when the host is another activity or no adapter exists
                // because there were no usable vouchers; the click is still tracked below.
                if (getActivity() instanceof CouponSelectionActivity) {
                    if (adapter != null) {
                        // The adapter's ids become the result, so the returned selection matches
                        // what the rows show.
                        selectedVouchers = adapter.getSelectedIds();
                        ((CouponSelectionActivity) getActivity()).finishWithResult(selectedVouchers);
                    }
                }
                Track track = new Track();
                track.setPage_id("17").setPage_col("100105").setTrack_type("2");
                TrackHelper.record(track);
                break;
        }
    }

    //刷新优惠券列表
    private void showVouchers(FMNetVoucherList voucherList) {
        // A null list or an empty ableUse both show the empty tip instead of the list.
        if (voucherList == null || CollectionUtils.isEmpty(voucherList.ableUse)) {
            couponView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            couponView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A fresh adapter is built on each call, so new data replaces the rows; it gets
            // selectedVouchers and the server's hideVouchers together with this fragment as select
            // listener.
            adapter = new AvailableCouponAdapter(getActivity().getApplicationContext(), voucherList.ableUse, selectedVouchers, voucherList.hideVouchers, this);
            couponList.setAdapter(adapter);
        }
    }

    /*
    选中或取消优惠券后提交请求，在回调中刷新列表
     */
    private void requestSelection() {
        // The callback shows and hides a loading dialog around the request, and on success it
        // hands the server's hideVouchers to the adapter.
        VoucherRequest.getInstance().selectVouchers(storeId, selectedVouchers, new CouponSelectCallback(AvailableCouponFragment.this));
    }

    @Override
    public void onSelect(String voucherId) {
        if (selectedVouchers == null) {
            selectedVouchers = new ArrayList<>();
        }
        String track_colPosition;
        // Single selection: with [A] selected, tapping A gives [] and tapping B gives [B]; clear()
        // runs in both branches, so the list never holds two ids.
        if (selectedVouchers.contains(voucherId)) {
            //已选，则取消
            selectedVouchers.clear();
            track_colPosition = getString(R.string.submit_cancel_use);
        } else {
            //未选，则选中 (如果有其他已选的优惠券，先取消，只能使用一个优惠券)
            selectedVouchers.clear();
            selectedVouchers.add(voucherId);
            track_colPosition = getString(R.string.submit_use);
        }
        // The request goes out for deselecting as well as selecting, so an empty list is also
        // submitted.
        requestSelection();
        // 记录埋点
        Track track = new Track();
        track.setPage_id("17").setPage_col("100104").setTrack_type("2").setCol_position(track_colPosition);
        TrackHelper.record(track);
    }

}
