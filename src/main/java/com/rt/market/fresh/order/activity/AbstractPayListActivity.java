/*
 * Shows the payment methods for a store, address, order and amount taken from the launching
 * intent, and hands the chosen method back to the caller as an activity result. The base class
 * calls the hooks in order: onIntentReceived reads the extras, then initTitleBar and initViews
 * build the pay menu, the pay button and the bottom bar, and onLazyLoad requests the list.
 * PaymentListCallback passes the response to showPaymentList, which fills the adapter and the
 * total price. Picking a row goes through onPaymentSelected and finishes with RESULT_OK, while the
 * pay menu item and the pay button both call onToPay for subclasses to fill in.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.fresh.payment.core.PayCode;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.order.bean.FMNetPayment;
import com.rt.market.fresh.order.bean.PaymentInfo;
import com.rt.market.fresh.order.coupon.PaymentAdapter;
import com.rt.market.fresh.order.request.AccountPaymentRequest;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;
import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;

/**
 * @desc 支付列表
 */

public abstract class AbstractPayListActivity extends BasePayActivity implements PaymentAdapter.OnPaymentSelectListener {

    /**
     * Extra keys shared with subclasses and callers; the first six are read in onIntentReceived,
     * and PAYMENT_KEY carries the chosen PaymentInfo back in the result intent.
     */
    protected static final String STORE_ID_KEY = "store_id";
    protected static final String ADDR_ID_KEY = "addr_id";
    protected static final String ORDER_ID_KEY = "order_id";
    protected static final String REAL_PAY_KEY = "real_pay";
    protected static final String SELECTED_PAY_CODE_KEY = "selected_pay_code";
    protected static final String HIDE_BOTTOM_KEY = "hide_bottom";
    protected static final String PAYMENT_KEY = "payment";
    protected static final String CREATE_ORDER_DATA_KEY = "create_order_data";

    /**
     * Package-private so that TotalPricePreDrawListener can reach them; priceMeasurer stays null
     * unless the response carries a non-empty total_price.
     */
    TextView totalPriceView;
    PriceFormatter priceMeasurer;
    private String storeId;
    private String addressId;
    private String realPay;
    /**
     * Starts as the caller's preselected code, or PayCode.UNKNOWN when no extra is given, and is
     * overwritten on each selection.
     */
    protected int selectedPayCode;
    /**
     * Not filled from the intent. Whatever it holds when onLazyLoad runs is sent as the payment
     * list request's action.
     */
    protected String action;
    protected String orderId;
    private boolean hideBottom = false;

    /**
     * Sent as the tracking column position in initViews: "2" when the bottom bar is visible, "1"
     * when it is hidden.
     */
    protected static final String POSITION_SHOWN = "2";
    protected static final String POSITION_HIDDEN = "1";

    private RecyclerView paymentListView;
    private PaymentAdapter paymentAdapter;

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

        storeId = intent.getStringExtra(STORE_ID_KEY);
        addressId = intent.getStringExtra(ADDR_ID_KEY);
        orderId = intent.getStringExtra(ORDER_ID_KEY);
        realPay = intent.getStringExtra(REAL_PAY_KEY);
        selectedPayCode = intent.getIntExtra(SELECTED_PAY_CODE_KEY, PayCode.UNKNOWN.getCode());
        hideBottom = intent.getBooleanExtra(HIDE_BOTTOM_KEY, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);

        titleBar.setTitle(R.string.pay_list_title);
        // This relies on onIntentReceived having already set hideBottom. The pay menu entry exists
        // only while the bottom bar is shown, so both pay entry points appear or disappear
        // together.
        if (!hideBottom) {
            titleBar.inflateMenu(R.menu.menu_more);

            MenuItem menuItem = titleBar.getMenu().findItem(R.id.moreBtn);
            menuItem.setTitle(R.string.pay_list_to_pay);
            menuItem.setOnMenuItemClickListener(new PayMenuItemClickListener(this));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        paymentListView = (RecyclerView) findViewById(R.id.lv_pay_list);
        paymentListView.setLayoutManager(new LinearLayoutManager(this));

        totalPriceView = (TextView) findViewById(R.id.tv_sum);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.v_pay_bottom);
        TextView submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setText(R.string.pay_list_to_pay);
        submitView.setOnClickListener(new PayButtonClickListener(this));
        // For example, hide_bottom=true hides the bar and records position "1"; a missing extra
        // keeps the bar and records "2".
        String position = POSITION_SHOWN;
        if (hideBottom) {
            bottomLayout.setVisibility(View.GONE);
            position = POSITION_HIDDEN;
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        Track track = new Track();
        track.setPage_id("19")
                .setPage_col("100113")
                .setTrack_type("1")
                .setCol_position(position);
        TrackHelper.record(track);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        // This runs after initViews, because the callback reaches showPaymentList, which needs
        // paymentListView to exist.
        requestPaymentList();
    }

    private void requestPaymentList() {
        AccountPaymentRequest.getInstance()
                .loadPaymentList(storeId, action, addressId, realPay, orderId, new PaymentListCallback(this));
    }

    void showPaymentList(FMNetPayment netPayment) {
        // The adapter gets the current selectedPayCode so that the matching row starts out
        // selected, and it gets this activity as its selection listener.
        paymentAdapter = new PaymentAdapter(this, netPayment.paymentList, selectedPayCode, this);
        paymentListView.setAdapter(paymentAdapter);

        // The price is shown only when total_price is non-empty. The pre-draw listener then
        // measures it again once the view has a width.
        if (!CollectionUtils.isEmpty(netPayment.total_price)) {
            priceMeasurer = new PriceFormatter(this);
            totalPriceView.setText(priceMeasurer.buildSpannable(priceMeasurer.getYuanSign() + " " + netPayment.total_price, 0xFFC7063B, 2, 2));
            totalPriceView.getViewTreeObserver().addOnPreDrawListener(new TotalPricePreDrawListener(this, netPayment));
        }
    }

    @Override
    public void onPaymentSelected(PaymentInfo paymentInfo) {
        this.selectedPayCode = paymentInfo.pay_code;

        // A result is returned only after the list has loaded. The tracking below runs in either
        // case.
        if (null != paymentAdapter) {
            paymentAdapter.setSelectedPayCode(paymentInfo.pay_code);
            returnPaymentResult(paymentInfo);
        }

        if (paymentInfo.pay_code == PayCode.PAY_CODE_ALI.getCode()) {
            Track track = new Track();
            track.setPage_id("19").setPage_col("100115").setTrack_type("2");
            TrackHelper.record(track);
        } else if (paymentInfo.pay_code == PayCode.PAY_CODE_WECHAT.getCode()) {
            Track track = new Track();
            track.setPage_id("19").setPage_col("100114").setTrack_type("2");
            TrackHelper.record(track);
        }
    }

    /**
     * Subclasses may override this; the default puts the PaymentInfo under PAYMENT_KEY and closes
     * the screen.
     */
    protected void returnPaymentResult(PaymentInfo paymentInfo) {
        Intent intent = new Intent();
        intent.putExtra(PAYMENT_KEY, paymentInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // 去支付操作，由派生类实现
    protected void onToPay() {
    }
}
