/*
 * Shows the outcome of a paid order, identified by the order id given to start. initViews binds
 * the header, consignee, price and button views and records an exposure track with the order id.
 * onLazyLoad then asks AccountPaymentRequest for the pay-success data, passing a
 * PaymentSuccessCallback tied to this activity. bindPaymentResult fills each section only when its
 * part of FMNetPaySuccess is present, and builds one button per server entry, tagged with its
 * integer type for onClick. Back always opens the home screen instead of returning to the previous
 * one.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.order.bean.FMNetPaySuccess;
import com.rt.market.fresh.order.bean.OperationButton;
import com.rt.market.fresh.order.request.AccountPaymentRequest;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 支付成功页面
 */
public class PaymentSuccessActivity extends AccountOutActivity implements View.OnClickListener {

    // 订单号
    private static final String ORDER_ID_KEY = "order_id";
    /**
     * Read from the "order_id" extra and null if it is missing. It feeds the exposure track, the
     * pay-success request and the detail button.
     */
    private String       orderId;

    // 订单状态
    private TextView orderStatusView;
    private TextView orderTipView;
    // 收货人信息
    private TextView consigneeNameView;
    private TextView consigneeTelView;
    private TextView consigneeAddressView;

    // 订单固定信息
    private TextView orderPriceView;
    private TextView realPayView;

    // 按钮集合
    private LinearLayout buttonContainer;

    public static void start (Activity activity, String orderId) {
        Intent intent = new Intent(activity, PaymentSuccessActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

        orderId        = intent.getStringExtra(ORDER_ID_KEY);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.payment_success_title);
    }

    @Override
    protected int getLayoutResId () {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void initViews() {
        super.initViews();

        orderStatusView        = (TextView) findViewById(R.id.tv_order_status);
        orderTipView           = (TextView) findViewById(R.id.tv_order_tip);
        consigneeNameView      = (TextView) findViewById(R.id.tv_consignee_name);
        consigneeTelView       = (TextView) findViewById(R.id.tv_consignee_tel);
        consigneeAddressView   = (TextView) findViewById(R.id.tv_consignee_address);
        findViewById(R.id.img_consignee_right).setVisibility(View.GONE);
        orderPriceView         = (TextView) findViewById(R.id.tv_order_price);
        realPayView            = (TextView) findViewById(R.id.tv_real_pay);
        buttonContainer        = (LinearLayout) findViewById(R.id.ll_btn);

        // 打点
        Track track = new Track();
        track.setPage_id("20").setPage_col("100168").setCol_pos_content(orderId).setTrack_type("1");
        TrackHelper.record(track);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        requestPaymentResult();
    }

    private void requestPaymentResult() {
        AccountPaymentRequest.getInstance().loadPaySuccess(orderId, new PaymentSuccessCallback(this));
    }

    @Override
    public void back() {
        MainActivity.launchHome(this);
    }

    // 数据显示
    void bindPaymentResult (FMNetPaySuccess data) {
        // A null result leaves every view with its layout text. Each section whose part is null is
        // skipped the same way.
        if (data != null) {
            if (data.statusInfo != null) {
                // 订单状态描述
                orderStatusView.setText(data.statusInfo.value);
                // 订单描述
                orderTipView.setText(data.statusInfo.notice);
            }

            if (data.userInfo != null) {
                // 收货人信息
                consigneeNameView.setText(data.userInfo.name);
                consigneeNameView.getPaint().setFakeBoldText(true);
                consigneeTelView.setText(data.userInfo.mobile);
                consigneeAddressView.setText(data.userInfo.address);
            }


            // Only the first descInfo entry is shown: its key goes into the order price label and
            // its value into the real-pay label. Nothing changes if the list is empty or that
            // value is empty.
            if (!CollectionUtils.isEmpty(data.descInfo) && !CollectionUtils.isEmpty(data.descInfo.get(0).value)) {
                // 订单固定信息
                // 订单描述数据固定为实付
                orderPriceView.setText(getString(R.string.payment_success_order_price, data.descInfo.get(0).key));
                realPayView.setText(getString(R.string.submit_price, data.descInfo.get(0).value));
            }

            // An empty or null button list leaves whatever buttons the container already holds.
            if (!CollectionUtils.isEmpty(data.btns)) {
                // 添加按钮
                addActionButtons(data.btns);
            }
        }
    }

    // 添加button按钮
    private void addActionButtons (ArrayList<OperationButton> buttons) {
        // 清空所有按钮
        buttonContainer.removeAllViews();

        // 按钮尺寸数据
        int cornerRadius = DensityUtils.getInstance().dpToPx(this, 2);

        // 添加新的按钮
        for (int index = 0; index < buttons.size(); index++) {
            OperationButton button = buttons.get(index);

            // 背景
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornerRadius); // 圆角
            // Color.parseColor throws IllegalArgumentException for an unknown color string.
            // Nothing here catches it, so it leaves bindPaymentResult and later buttons are not
            // added.
            drawable.setStroke(1, Color.parseColor(button.edgeColor)); // 边宽带颜色
            drawable.setColor(Color.parseColor(button.bgColor)); // 颜色

            // 样式
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dpToPx(this, 100), DensityUtils.getInstance().dpToPx(this, 40));
            // Buttons sit in a row at 100x40 dp, the first flush left and each later one 20 dp
            // after the previous. Three buttons take 100+20+100+20+100 = 340 dp.
            if (index == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                // 横向排列
                params.setMargins(DensityUtils.getInstance().dpToPx(this, 20), 0, 0, 0);
            }

            // 新建新的控件
            TextView textView = new TextView(this);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText(button.value);
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor(button.textColor));
            textView.setBackgroundDrawable(drawable);
            // 更新tag
            textView.setTag(Integer.valueOf(button.type));
            // The Integer tag set above carries button.type, which onClick switches on.
            textView.setOnClickListener(this);

            // 添加到界面上
            buttonContainer.addView(textView);
        }

    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored, so only these generated buttons act.
        if (v.getTag() == null || !(v.getTag() instanceof Integer))
            return;

        // Only types 6 (order detail) and 7 (home) act, and each records its own click track on
        // page 20. Any other type does nothing.
        switch ((Integer) v.getTag()) {
            case 6: // 查看详情
                OrderDetailActivity.start(this, orderId);

                // 打点
                Track track = new Track();
                track.setPage_id("20").setPage_col("100117").setTrack_type("2");
                TrackHelper.record(track);
                break;
            case 7: // 返回首页
                MainActivity.launchHome(this);
                // 打点
                track = new Track();
                track.setPage_id("20").setPage_col("100118").setTrack_type("2");
                TrackHelper.record(track);
                break;

        }
    }
}
