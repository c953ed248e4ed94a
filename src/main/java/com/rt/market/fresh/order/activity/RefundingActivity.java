/*
 * Collects a refund request for either a whole order or a single item and sends it. onLazyLoad
 * asks the presenter for the refundable data. RefundSectionAdapter is given the activity as its
 * OrderStateCallback, and onReasonSelected, onDescChanged and onNumSelected store the reason,
 * description and quantity that submitRefund later sends. Whether goodsId is empty picks the mode
 * everywhere: an empty id means the whole order, otherwise one item, which also needs a quantity.
 * The load and both kinds of submit share one RefundingCallback, and pending presenter requests
 * are cancelled in onDestroy.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.order.adapter.refund.RefundSectionAdapter;
import com.rt.market.fresh.order.bean.RefundDetail;
import com.rt.market.fresh.order.bean.RefundOrder;
import com.rt.market.fresh.order.callback.OrderStateCallback;
import com.rt.market.fresh.order.request2.OrderRequests;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

public class RefundingActivity extends SearchBaseActivity implements OrderStateCallback {

    String orderId;
    String refundDesc;
    /**
     * -1 means nothing is chosen yet. Both submitRefund and updateRequestButton require a value
     * above zero, so the button stays grey and taps do nothing until a callback reports a reason.
     */
    int refundReason = -1;
    /**
     * -1 until onNumSelected reports a quantity. Only the single-item path reads it, and it must
     * be above zero there.
     */
    private int refundNum = -1;
    private String oId;
    /**
     * Null or empty selects a whole-order refund in onIntentReceived, submitRefund and
     * updateRequestButton.
     */
    private String goodsId;

    RefundSectionAdapter adapter;
    OrderRequests presenter;

    private Button refundButton;
    /**
     * When true, a whole-order submit first shows a confirmation dialog whose answer goes to
     * RefundingDialogCallback instead of sending the request here.
     */
    boolean needConfirm = false;
    /**
     * A single instance handles the initial load as well as the whole-order and single-item
     * submits.
     */
    RequestCallback requestCallback = new RefundingCallback(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refunding;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.refunding_title));
    }

    @Override
    protected void onIntentReceived(Bundle outState, Intent intent) {
        super.onIntentReceived(outState, intent);

        // These extras are the ones written by start(); goodsId is absent or empty for a
        // whole-order refund.
        orderId = intent.getStringExtra("orderId");
        goodsId = intent.getStringExtra("goodsId");
        oId = intent.getStringExtra("oId");
        // No goods id means the whole order is refunded
        if (CollectionUtils.isEmpty(goodsId)) {
            // The two modes record the page view under different page ids, with orderId as the
            // content.
            trackPage("26", "100133");
        } else {
            trackPage("25", "100132");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        RecyclerView refundList = (RecyclerView) findViewById(R.id.rv_refund);
        adapter = new RefundSectionAdapter(this, this);
        refundList.setAdapter(adapter);

        refundButton = (Button) findViewById(R.id.btn_refund_request);
        // Starts grey because no reason has been chosen yet. updateRequestButton recolours it
        // later.
        refundButton.setBackgroundColor(ContextCompat.getColor(RefundingActivity.this, R.color.color_button_grey));
        refundButton.setOnClickListener(new RefundingClickListener(this));

        presenter = new OrderRequests(RefundingActivity.this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Runs on lazy load and parses the response as RefundOrder, while both submit paths expect
        // RefundDetail.
        presenter.requestGoodCancellation(orderId, goodsId, oId, RefundOrder.class, requestCallback);
    }

    /**
     * A whole-order refund needs only reason > 0. A single-item refund also needs num > 0.
     * Otherwise the tap is silently ignored. When needConfirm is set, the whole-order path opens a
     * dialog instead of sending the request directly.
     */
    final void submitRefund() {
        if (CollectionUtils.isEmpty(goodsId)) {
            if (refundReason > 0) {
                if (needConfirm) {
                    new MaterialDialog.Builder(RefundingActivity.this).content(R.string.refunding_wave)
                            .positiveText(R.string.refunding_confirm_request)
                            .negativeText(R.string.cancel).callback(new RefundingDialogCallback(this)).show();
                } else {
                    presenter.applyWholeOrderCancellation(orderId, refundReason, refundDesc,
                            RefundDetail.class, requestCallback);
                }
            }
        } else {
            if (refundReason > 0 && refundNum > 0) {
                presenter.applyGoodCancellation(orderId, oId, refundNum, refundReason, refundDesc,
                        RefundDetail.class, requestCallback);
            }
        }
    }

    /**
     * Applies the same checks as submitRefund, so the button shows the main colour exactly when a
     * tap would act. For example, in single-item mode a reason of 2 with refundNum still -1 stays
     * grey. After onNumSelected(1) the button turns the main colour.
     */
    private void updateRequestButton() {
        if (CollectionUtils.isEmpty(goodsId)) {
            if (refundReason > 0) {
                refundButton.setBackgroundColor(ContextCompat.getColor(RefundingActivity.this, R.color.color_main));
            } else {
                refundButton.setBackgroundColor(ContextCompat.getColor(RefundingActivity.this, R.color.color_button_grey));
            }
        } else {
            if (refundReason > 0 && refundNum > 0) {
                refundButton.setBackgroundColor(ContextCompat.getColor(RefundingActivity.this, R.color.color_main));
            } else {
                refundButton.setBackgroundColor(ContextCompat.getColor(RefundingActivity.this, R.color.color_button_grey));
            }
        }
    }

    @Override
    public void onReasonSelected(int reason) {
        this.refundReason = reason;
        updateRequestButton();
    }

    @Override
    public void onDescChanged(String desc) {
        // The description is optional, so changing it does not recolour the button.
        this.refundDesc = desc;
    }

    @Override
    public void onNumSelected(int num) {
        this.refundNum = num;
        updateRequestButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding presenter requests when the activity is destroyed.
        presenter.cancelAllRequests();
    }


    void trackPage(String page_id, String page_col) {
        Track track = new Track();
        // Track type "1" marks a page view; the order id is attached as the position content.
        track.setPage_id(page_id).setPage_col(page_col).setTrack_type("1").setCol_pos_content(orderId);
        TrackHelper.record(track);
    }

    /**
     * goodId may be null to request a whole-order refund.
     */
    public static void start(Activity activity, String orderId, String goodId, String oId) {
        Intent intent = new Intent(activity, RefundingActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsId", goodId);
        intent.putExtra("oId", oId);
        activity.startActivity(intent);
    }


}
