/*
 * Lets the user pick vouchers for one store. start launches this screen for a result, passing the
 * voucher codes already chosen and the store id; onIntentReceived reads them back, and
 * loadVouchers sends both to VoucherRequest with a CouponSelectionCallback that holds this
 * activity. Two radio buttons switch the fl_coupon_list frame between an available-vouchers
 * fragment and an unavailable-vouchers fragment. Each fragment is built from the selectedVoucher,
 * voucherList and storeId fields the first time its tab is shown. finishWithResult hands the
 * chosen codes back to the caller under the same extra key they arrived with.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.order.bean.FMNetVoucherList;
import com.rt.market.fresh.order.request.VoucherRequest;
import com.rt.market.fresh.order.ui.AvailableCouponFragment;
import com.rt.market.fresh.order.ui.UnavailableCouponFragment;

import java.util.ArrayList;

import lib.core.bean.TitleBar;

public class CouponSelectionActivity extends AccountOutActivity implements View.OnClickListener {
    /**
     * The same key carries the codes passed in by start and the codes returned by
     * finishWithResult, so a caller reads its result with the key it sent.
     */
    public static final String EXTRA_SELECTED_VOUCHER = "selected_voucher";
    public static final String EXTRA_STORE_ID = "store_id";
    public static final String EXTRA_COUPON_INFO = "coupon_info";
    //可用的券
    private static final int TAB_AVAILABLE = 0;
    //不可用的券
    private static final int TAB_UNAVAILABLE = 1;

    //可用券
    private RadioButton availableRadio;
    //不可用券
    private RadioButton unavailableRadio;

    //已选券集合
    private ArrayList<String> selectedVoucher;
    private String storeId;

    private FragmentManager fragmentManager;
    AvailableCouponFragment availableFragment;
    UnavailableCouponFragment unavailableFragment;
    /**
     * Read only in showTab, when a fragment is first created. Showing an existing fragment again
     * does not pass it the current value.
     */
    FMNetVoucherList voucherList;

    /**
     * Uses startActivityForResult, so the result set in finishWithResult reaches the calling
     * activity's onActivityResult together with this requestCode.
     */
    public static void start(Activity context, ArrayList<String> selectedVoucher, String storeId, int requestCode) {
        Intent intent = new Intent(context, CouponSelectionActivity.class);
        intent.putExtra(EXTRA_SELECTED_VOUCHER, selectedVoucher);
        intent.putExtra(EXTRA_STORE_ID, storeId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onIntentReceived(Bundle savedState, Intent intent) {
        super.onIntentReceived(savedState, intent);
        // If either extra is absent, its field stays null and is passed on as null to the voucher
        // request and to the fragments.
        selectedVoucher = intent.getStringArrayListExtra(EXTRA_SELECTED_VOUCHER);
        storeId = intent.getStringExtra(EXTRA_STORE_ID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_selection;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.coupon_selection);
    }

    @Override
    protected void initViews() {
        super.initViews();
        availableRadio = (RadioButton) findViewById(R.id.rb_available);
        availableRadio.setOnClickListener(this);
        unavailableRadio = (RadioButton) findViewById(R.id.rb_unavailable);
        unavailableRadio.setOnClickListener(this);
        // Both counts start at "0" so the tabs show a label before the vouchers arrive;
        // setAvailableTabText and setUnavailableTabText replace the count later.
        setUnavailableTabText("0");
        setAvailableTabText("0");
        fragmentManager = getSupportFragmentManager();
        // The available fragment is created and added here, before any voucher data is loaded, and
        // its radio is checked to match.
        showTab(TAB_AVAILABLE);
        availableRadio.setChecked(true);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadVouchers();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_available: {
                // Both radios are set by hand so exactly one stays checked. showTab builds each
                // tab's fragment on its first selection only, and later clicks reuse the same
                // instance.
                showTab(TAB_AVAILABLE);
                availableRadio.setChecked(true);
                unavailableRadio.setChecked(false);
            }
            break;
            case R.id.rb_unavailable: {
                showTab(TAB_UNAVAILABLE);
                availableRadio.setChecked(false);
                unavailableRadio.setChecked(true);
            }
            break;
            default:
                break;
        }
    }

    public void loadVouchers() {
        // The request goes out with the current storeId and selectedVoucher, and its answer comes
        // back through CouponSelectionCallback, which holds a reference to this activity.
        VoucherRequest.getInstance().loadVoucherList(storeId, selectedVoucher, new CouponSelectionCallback(this));
    }

    public void setAvailableTabText(String availableCount) {
        // The count goes into the resource string through String.format, so the resource needs one
        // format placeholder for it.
        String dest = String.format(getString(R.string.coupon_selection_available), availableCount);
        availableRadio.setText(dest);
    }

    public void setUnavailableTabText(String unavailableCount) {
        String dest = String.format(getString(R.string.coupon_selection_unavailable), unavailableCount);
        unavailableRadio.setText(dest);
    }

    /**
     * Returns RESULT_OK with the chosen codes and closes the screen. The codes go back under
     * EXTRA_SELECTED_VOUCHER, the key start used for the incoming list.
     */
    public void finishWithResult(ArrayList<String> voucherSelectedCode) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_VOUCHER, voucherSelectedCode);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * frdagment管理器处理和使用
     */

    private void showTab(int position) {
        // Every fragment already created goes through hideFragments before the chosen tab is
        // handled. Fragments are kept in fields, so each one is passed to add() with fl_coupon_list
        // at most once.
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        hideFragments(mTransaction);
        switch (position) {
            case TAB_AVAILABLE:
                if (availableFragment == null) {
                    availableFragment = AvailableCouponFragment.newInstance(selectedVoucher, voucherList, storeId);
                    mTransaction.add(R.id.fl_coupon_list, availableFragment);
                } else {
                    mTransaction.show(availableFragment);
                }
                break;
            case TAB_UNAVAILABLE:
                if (unavailableFragment == null) {
                    unavailableFragment = UnavailableCouponFragment.newInstance(voucherList);
                    mTransaction.add(R.id.fl_coupon_list, unavailableFragment);
                } else {
                    mTransaction.show(unavailableFragment);
                }
                break;
            default:
                break;
        }
        // One commit carries the hides together with the add or show, so the tab swap is applied
        // as a single transaction.
        mTransaction.commit();
    }

    /**
     * Hides only fragments that already exist. A null field means that tab has never been shown,
     * so there is nothing to hide.
     */
    private void hideFragments(FragmentTransaction mTransaction) {
        if (availableFragment != null) {
            mTransaction.hide(availableFragment);
        }
        if (unavailableFragment != null) {
            mTransaction.hide(unavailableFragment);
        }
    }
}
