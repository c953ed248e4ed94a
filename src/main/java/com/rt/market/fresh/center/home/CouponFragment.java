/*
 * Shows a paged list of the user's coupons filtered by one status. newInstance sets status and
 * listener before the view exists; onViewInit then picks the empty-state text for that status and
 * attaches a CouponSection that gets this fragment as its ConditionChecker. loadData requests the
 * first page, and isReady fetches each further page while the latest response says more exist.
 */
package com.rt.market.fresh.center.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.center.bean.CouponResponse;
import com.rt.market.fresh.center.callback.ConditionChecker;
import com.rt.market.fresh.center.coupon.CouponSection;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.common.LocationManager2;
import lib.core.http.RequestCallback;

import android.support.v4.util.ArrayMap;

/**
 * 优惠券界面
 */
public class CouponFragment extends SearchBaseFragment implements ConditionChecker {

    /**
     * These values are sent as the request's status parameter; STATUS_OTHER has no empty-state
     * text of its own, so the layout's tip text stays.
     */
    public static final int STATUS_UNUSED = 0;
    public static final int STATUS_USED = 1;
    public static final int STATUS_EXPIRED = 2;
    public static final int STATUS_OTHER = 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupon;
    }
    @Override
    protected void onViewInit(View view) {
        super.onViewInit(view);

        noDataLayout = (LinearLayout)view.findViewById(R.id.layout_no_data);
        tipText = (TextView)view.findViewById(R.id.tv_tip);
        noDataLayout.setVisibility(View.GONE);
        switch (status) {
            case STATUS_UNUSED:
                tipText.setText(getString(R.string.my_coupon_no_use_data));
                break;
            case STATUS_USED:
                tipText.setText(getString(R.string.my_coupon_no_used_data));
                break;
            case STATUS_EXPIRED:
                tipText.setText(getString(R.string.my_coupon_no_lose_data));
                break;
        }
        recyclerView = (RecyclerView)view.findViewById(R.id.rv_coupon_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponAdapter = new CouponSection(getActivity(), status, this);
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        requestCoupons();
    }

    private void requestCoupons() {
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.voucherGetMyVoucherlist);
        request.setParams(buildParams());
        request.setResponseClass(CouponResponse.class);
        request.setCallback(requestCallback);
        request.build().execute();
    }

    private ArrayMap<String, Object> buildParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // All parameters go as strings; page 1 of unused coupons sends pageIndex "1", pageSize
        // "10", status "0" and the current shop's id as storeCode.
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "10");
        params.put("status", "" + status);
        params.put("storeCode", LocationManager2.getInstance().getShopInfo().shopId);
        return params;
    }

    /**
     * Has a side effect: when the latest response reports a next page, pageIndex advances (1 to 2,
     * say), that page is requested and true is returned; otherwise nothing is sent.
     */
    @Override
    public boolean isReady() {
        boolean ret = false;
        if (couponResponse != null && couponResponse.hasNextpage) {
            pageIndex++;
            requestCoupons();
            ret = true;
        }
        return ret;
    }

    /**
     * Same test as isReady without loading anything; false while no response is held.
     */
    @Override
    public boolean isEnabled() {
        return couponResponse != null && couponResponse.hasNextpage;
    }

    public static interface CouponSelectListener {

        void onCouponCounts(String usableCount, String usedCount, String expiredCount);
    }

    /**
     * Sets the fields directly on a new instance, so status and listener are in place before
     * onViewInit and loadData read them.
     */
    public static CouponFragment newInstance(int status, CouponSelectListener listener) {
        CouponFragment f = new CouponFragment();
        f.status = status;
        f.listener = listener;
        return f;
    }

    int status = STATUS_UNUSED;

    /**
     * Starts at 1 and only isReady increases it.
     */
    int pageIndex = 1;

    RecyclerView recyclerView;

    CouponResponse couponResponse;

    CouponSection couponAdapter;

    CouponSelectListener listener;

    /**
     * Created with the instance and reused for every page request.
     */
    RequestCallback requestCallback = new CouponRequestCallback(this);

    LinearLayout noDataLayout;
    private TextView tipText;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
