/*
 * Shows one order's details in a pull-to-refresh list, with a bar of action buttons built from
 * OperationButton data. onIntentReceived reads the order id and records a page track. initViews
 * sets up the adapter, the refresh listener and OrderRequests, and onLazyLoad starts the first
 * detail load and registers a payment-finish observer. Detail loads and buy-again requests both
 * report to detailCallback. A button click is dispatched on its type to payment, cancel, buy
 * again, dialing or refund. Cancel and refund look for kind-3 goods to decide whether a confirm
 * dialog comes first. onDestroy cancels all requests still pending.
 */
package com.rt.market.fresh.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.activity.BalanceActivity;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.ptr.TextPtrIndicator;
import com.rt.market.fresh.order.presenter.OrderDetailPresenter;
import com.rt.market.fresh.order.bean.Goods;
import com.rt.market.fresh.order.bean.OperationButton;
import com.rt.market.fresh.order.bean.OrderDetail;
import com.rt.market.fresh.order.callback.OrderActionCallback;
import com.rt.market.fresh.order.request2.OrderRequests;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.component.ptr.PullToRefreshRecyclerView;
import lib.core.bean.TitleBar;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * "订单详情" 页面
 */
public class OrderDetailActivity extends AccountOutActivity implements View.OnClickListener, OrderActionCallback {
    /**
     * 订单id参数
     */
    public static final String EXTRA_ORDER_ID = "orderId";

    /**
     * Taken from the launching intent, this id is sent with every detail load, the buy-again
     * request from the button bar, and every click track.
     */
    String orderId;

    /**
     * goToPayment, the cancel button and the refund paths all dereference this field, so they
     * depend on an order detail already being loaded.
     */
    OrderDetail orderDetail;
    /**
     * 按钮布局
     */
    private LinearLayout operationBar;

    /**
     * 订单详情列表
     */
    OrderDetailPresenter orderAdapter;

    PullToRefreshRecyclerView refreshView;

    /**
     * 订单操作请求接口
     */
    OrderRequests orderPresenter;

    /**
     * A single callback serves both the load in loadDetail and the operation in onBuyAgain, so both
     * results go through OrderDetailRequestCallback.
     */
    RequestCallback detailCallback = new OrderDetailRequestCallback(this);

    /**
     * Checked in onResume: once it is set, the activity finishes the next time it comes to the
     * foreground instead of staying open.
     */
    boolean shouldFinish = false;

    public static void start(Context context, String orderId) {
        Intent i = new Intent(context, OrderDetailActivity.class);
        i.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(i);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities above
     * it are closed before it is shown.
     */
    public static void startWithClearTop(Context context, String orderId) {
        Intent i = new Intent(context, OrderDetailActivity.class);
        i.putExtra(EXTRA_ORDER_ID, orderId);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onIntentReceived(Bundle savedState, Intent intent) {
        super.onIntentReceived(savedState, intent);
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        //订单详情页面
        Track track = new Track();
        // The track is recorded right after the id is read, so the page track carries the order id
        // as its content.
        track.setPage_id("23").setPage_col("100126").setTrack_type("1").setCol_pos_content(orderId);
        TrackHelper.record(track);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.order_detail);
        addHomeButton(titleBar);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //控件初始化
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.rv_order_detail);
        refreshView.setCustomHead(new TextPtrIndicator());
        operationBar = (LinearLayout) findViewById(R.id.ll_od_operation_bar);
        orderAdapter = new OrderDetailPresenter(this, this);
        ((RecyclerView) refreshView.getRefreshableView()).setAdapter(orderAdapter);
        // A pull-down is handled by OrderDetailRefreshListener, which holds a reference to this
        // activity.
        refreshView.setOnRefreshListener(new OrderDetailRefreshListener(this));
        orderPresenter = new OrderRequests(this);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first load passes CODE_ORDER_DETAIL as the request code. loadDetail forwards
        // whatever code it is given, along with orderId and the shared detailCallback.
        loadDetail(OrderRequests.CODE_ORDER_DETAIL);
        // Registers an OrderDetailTask holding this activity under the "PAYMENT_FINISH_TAG" tag.
        registerObserver(new OrderDetailTask(this, "PAYMENT_FINISH_TAG"));
    }

    void loadDetail(int code) {
        orderPresenter.loadOrderDetail(code, orderId, OrderDetail.class, detailCallback);
    }

    /**
     * 把OperationButton遍历添加到按钮布局中
     */
    void addOperationButtons(ArrayList<OperationButton> buttons) {
        // Pixel sizes are converted from dp: a 0.5dp border and 2dp corners shared by every
        // button, and each button is 90x39dp with a 10dp left margin.
        int borderWidth = DensityUtils.getInstance().dpToPx(this, 0.5F);
        int radius = DensityUtils.getInstance().dpToPx(this, 2.0F);
        // Clearing first means each call replaces the whole bar, so a second call with a fresh
        // list does not stack buttons twice.
        operationBar.removeAllViews();
        // Color.parseColor throws on a malformed or missing color. Each button has its own try, so
        // only the button with the bad color is left out.
        for (OperationButton button : buttons) {
            try {
                //创建一个背景
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(radius);
                background.setStroke(borderWidth, Color.parseColor(button.edgeColor));
                background.setColor(Color.parseColor(button.bgColor));
                //创建一个按钮
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dpToPx(this, 90.0F), DensityUtils.getInstance().dpToPx(this, 39.0F));
                params.setMargins(DensityUtils.getInstance().dpToPx(this, 10.0F), 0, 0, 0);
                textView.setTextColor(Color.parseColor(button.textColor));
                textView.setText(button.value);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundDrawable(background);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // The OperationButton is stored as the view's tag. onClick reads it back and picks
                // the action from its type.
                textView.setTag(button);
                textView.setOnClickListener(this);
                operationBar.addView(textView, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void addHomeButton(ViewGroup layout) {
        int minSize = DensityUtils.getInstance().dpToPx(this, 45.0F);
        Toolbar.LayoutParams mParam = new Toolbar.LayoutParams(minSize, minSize);
        mParam.gravity = Gravity.RIGHT;
        ImageButton mHomeButton = new ImageButton(this);
        mHomeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mHomeButton.setImageResource(R.drawable.homepage);
        TypedValue typedValue = new TypedValue();
        // The theme's borderless selectable-background attribute is resolved to a resource id, so
        // the home button's touch feedback follows the theme.
        getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, typedValue, true);
        mHomeButton.setBackgroundResource(typedValue.resourceId);
        layout.addView(mHomeButton, mParam);
        mHomeButton.setOnClickListener(new OrderDetailHomeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldFinish)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled when the screen is destroyed, so no result is delivered
        // for it after it is gone.
        orderPresenter.cancelAllRequests();
    }

    public void goToPayment() {

        LocationManager2 locationManager = LocationManager2.getInstance();
        // The shop and address come from the current LocationManager2 state, while the amount,
        // order id and pay type come from the loaded orderDetail.
        PaymentListForOrderPayActivity.startForOrderPay(this, locationManager.getShopInfo().shopId, locationManager.getAddressId(), orderDetail.totalPay, orderDetail.orderId, orderDetail.payType);
    }

    public void onCancel(OrderDetail d) {
        // One goods entry with kind 3 is enough to set the flag. The flag switches the dialog to
        // the gift text and its matching negative button.
        boolean isGift = false;

        for (Goods g : d.goods) {
            if (g.kind == 3) {
                isGift = true;
                break;
            }
        }

        showCancelDialog(d.orderId, isGift);
    }

    @Override
    public void onBuyAgain(String orderId) {
        // Uses request code 11 and the shared detailCallback, so the answer arrives in the same
        // callback as the detail loads.
        orderPresenter.loadAdminShopCart(11, orderId, detailCallback);
    }

    @Override
    public void onRefund(String goodsId, String oId) {
        // The refund click track with position "1" is recorded on every call, including the call
        // made by button type 8.
        trackClick(String.valueOf(1));
        boolean isGift = false;
        //如果没有oId，则表示整单退
        if (CollectionUtils.isEmpty(goodsId)) {
            for (Goods goods : orderDetail.goods) {
                if (goods.kind == 3) {
                    isGift = true;
                    break;
                }
            }
        } else {
            for (Goods goods : orderDetail.goods) {
                if (goods.oId.equals(oId) && goods.kind == 3) {
                    isGift = true;
                    break;
                }
            }
        }
        // Cases that involve kind-3 goods show a confirm dialog first. All other cases open
        // RefundingActivity directly with the same three ids.
        if (isGift) {
            showRefundDialog(orderDetail.orderId, goodsId, oId);
        } else {
            RefundingActivity.start(this, orderDetail.orderId, goodsId, oId);
        }
    }

    @Override
    public void onOpenRefundDetail(String goodsId, String oId, int refundType) {
        RefundDetailActivity.startWithOrderInfo(this, orderDetail.orderId, goodsId, oId, refundType);
    }

    @Override
    public void onOpenBalance() {
        BalanceActivity.start(this);
    }

    private void showCancelDialog(String orderId, boolean isGift) {
        // Both the message and the negative label depend on isGift. A positive choice is handled
        // by OrderDetailCancelDialogCallback with the order id.
        new MaterialDialog.Builder(this)
                .content(isGift ? R.string.order_cancel_gift : R.string.order_cancel_normal)
                .positiveText(R.string.order_do_cancel)
                .negativeText(isGift ? R.string.order_think_again : R.string.order_close)
                .callback(new OrderDetailCancelDialogCallback(this, orderId)).show();
    }

    private void showRefundDialog(String orderId, String goodsId, String oId) {
        new MaterialDialog.Builder(this).content(R.string.order_detail_refund).positiveText(R.string.order_detail_do_refund).negativeText(R.string.cancel).callback(new OrderDetailRefundDialogCallback(this, orderId, goodsId, oId)).show();
    }

    /**
     * 订单详情页面上报按钮的点击
     */

    private void trackClick(String position) {
        Track track = new Track();
        track.setPage_id("23").setPage_col("100128").setTrack_type("2").setCol_position(position).setCol_pos_content(orderId);
        TrackHelper.record(track);
    }

    @Override
    public void onClick(View v) {
        Object tagObj = v.getTag();

        if (tagObj == null || !(tagObj instanceof OperationButton)) {
            return;
        }

        OperationButton operation = (OperationButton) tagObj;
        // Each handled type records a click track with its own position value; type 8 records it
        // inside onRefund. Types with no case, such as 5 to 7, do nothing.
        switch (operation.type) {
            case 1:
                goToPayment();
                trackClick(String.valueOf(4));
                break;
            case 2:
                onCancel(orderDetail);
                trackClick(String.valueOf(3));
                break;
            case 3:
                onBuyAgain(orderId);
                trackClick(String.valueOf(5));
                break;
            case 4:
                // The number comes from the button's href. The dial screen opens only if some app
                // resolves the intent, but the click is tracked either way.
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + operation.href));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                trackClick(String.valueOf(2));
                break;
            case 8:
                // A null goodsId takes the whole-order path in onRefund.
                onRefund(null, null);
                break;
        }
    }

    //解析json字符串转换成OrderDetail对象
    private OrderDetail parseOrderDetail(String jsonStr) {
        return new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(jsonStr, OrderDetail.class);
    }
}
