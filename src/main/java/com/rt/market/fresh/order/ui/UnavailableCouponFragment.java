/*
 * Lists the vouchers that cannot be used as a read-only list, next to AvailableCouponFragment and
 * on the same layout. newInstance stores the voucher list in the arguments and handleArguments
 * reads it back. onViewInit hides the confirm button, sets the empty tip text and renders through
 * showVouchers, and setVoucherList swaps in new data later. It draws from disableUse rather than
 * ableUse and keeps no selection.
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
import com.rt.market.fresh.order.coupon.UnavailableCouponAdapter;
import com.rt.market.fresh.order.bean.FMNetVoucherList;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;

/**
 * 不可用优惠券.
 */
public class UnavailableCouponFragment extends SearchBaseFragment {
    //优惠券列表
    private FMNetVoucherList voucherList;

    //布局
    private RecyclerView couponList;
    private LinearLayout couponView;
    private LinearLayout emptyView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static UnavailableCouponFragment newInstance(FMNetVoucherList voucherList) {
        UnavailableCouponFragment fragment = new UnavailableCouponFragment();
        Bundle args = new Bundle();
        args.putSerializable("coupon_info", voucherList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-renders immediately, so it relies on the views built in onViewInit.
     */
    public void setVoucherList(FMNetVoucherList voucherList) {
        this.voucherList = voucherList;
        showVouchers(voucherList);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Reads the arguments without a null check, so the fragment must be created through
        // newInstance.
        this.voucherList = (FMNetVoucherList) arguments.getSerializable("coupon_info");
    }

    @Override
    protected int getLayoutResId() {
        // Shares the usable tab's layout; the confirm button in it is hidden in onViewInit.
        return R.layout.fragment_coupon_available;
    }

    @Override
    protected void onViewInit(View resView) {
        super.onViewInit(resView);
        Track track = new Track();
        // Column position 2 marks this tab in the page-view event; the usable tab sends 1.
        track.setPage_id("17").setPage_col("100103").setTrack_type("1").setCol_position("2");
        TrackHelper.record(track);
        couponList = (RecyclerView) resView.findViewById(R.id.rv_coupon_list);
        couponList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        //确定使用按钮(不显示)
        resView.findViewById(R.id.tv_coupon_use).setVisibility(View.GONE);
        //优惠券列表视图
        couponView = (LinearLayout) resView.findViewById(R.id.ll_coupon_view);
        couponView.setVisibility(View.VISIBLE);
        //“无可用”提示视图
        emptyView = (LinearLayout) resView.findViewById(R.id.ll_empty);
        emptyView.setVisibility(View.GONE);
        ((TextView) resView.findViewById(R.id.tv_empty_tip)).setText(R.string.coupon_selection_unavailable_empty_tip);
        // Renders the argument data right away so the tab is filled before any setVoucherList
        // call.
        showVouchers(voucherList);
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    //刷新优惠券列表
    private void showVouchers(FMNetVoucherList voucherList) {
        // A null list or an empty disableUse shows the empty tip.
        if (voucherList == null || CollectionUtils.isEmpty(voucherList.disableUse)) {
            couponView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            couponView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // A new adapter on each call replaces the rows instead of merging them.
            adapter = new UnavailableCouponAdapter(getActivity().getApplicationContext(), voucherList.disableUse);
            couponList.setAdapter(adapter);
        }
    }
}
