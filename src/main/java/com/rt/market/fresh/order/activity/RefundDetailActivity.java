/*
 * Shows an after-sale record and its actions, reached three ways: by refund id, by order and goods
 * ids, or with a RefundDetail already returned from submitting an application. onLazyLoad draws a
 * passed-in detail straight away; otherwise it asks OrderRequests for one and hands the result to
 * RefundDetailCallback. bindRefundDetail then draws the status header, the description rows with
 * the refund breakdown, and the action buttons, each only when its data is non-empty. Requests are
 * cancelled in onDestroy. fromDetailPage decides where back goes, and isSuccess turns off both
 * tracking events.
 */
package com.rt.market.fresh.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.order.bean.FinishedInfo;
import com.rt.market.fresh.order.bean.OperationButton;
import com.rt.market.fresh.order.bean.RefundDetail;
import com.rt.market.fresh.order.bean.RefundPrice;
import com.rt.market.fresh.order.request2.OrderRequests;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.core.bean.TitleBar;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

/**
 * 售后详情页面
 */
public class RefundDetailActivity extends SearchBaseActivity implements View.OnClickListener {

    // 售后信息
    private LinearLayout statusLayout;
    // 按钮布局
    private LinearLayout buttonLayout;
    // 状态头部
    private TextView noticeText;
    private TextView statusText;
    /**
     * True only when a RefundDetail arrived in the intent; back then reopens the order detail
     * instead of just finishing.
     */
    private boolean fromDetailPage;
    /**
     * Only startWithDetail puts "success", and it defaults to false. When true, neither the status
     * exposure nor the dial click is tracked.
     */
    private boolean isSuccess;
    OrderRequests   refundNetManager;
    RefundDetail    refundDetail;
    /**
     * Starts from the intent and may be replaced by the passed detail's own refundId. It is both
     * the tracking content and the key for loading by refund id.
     */
    String          refundId;
    private String  goodsId;
    private String  orderDetailId;
    private String orderId;
    /**
     * Stays 0 when the "type" extra is absent, as with startWithRefundId and startWithDetail.
     */
    private int     refundType;
    /**
     * One callback instance, built with this activity, serves both load requests.
     */
    private RequestCallback requestCallback = new RefundDetailCallback(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void initTitleBar (TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(this.getString(R.string.refund_detail_title));
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

        // Only startWithDetail puts "page", so the other entries leave this null and onLazyLoad
        // takes the request path.
        refundDetail = (RefundDetail) intent.getSerializableExtra("page");
        isSuccess    = intent.getBooleanExtra("success", false);
        refundId     = intent.getStringExtra("refundId");
        orderId      = intent.getStringExtra("orderId");
        goodsId      = intent.getStringExtra("goodsId");
        orderDetailId = intent.getStringExtra("oId");
        refundType   = intent.getIntExtra("type", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // 状态栏
        statusLayout = (LinearLayout) findViewById(R.id.ll_refund_detail_info);
        statusText = (TextView) findViewById(R.id.tv_refund_detail_type);
        noticeText = (TextView) findViewById(R.id.tv_refund_detail_tips);
        // 默认隐藏状态
        ((View)noticeText.getParent()).setVisibility(View.GONE);

        // 按钮布局
        buttonLayout = (LinearLayout) findViewById(R.id.ll_refund_detail_button);

        // Created here and used again by onDestroy, which cancels requests through it.
        refundNetManager = new OrderRequests(this);
    }

    @Override
    protected boolean isDataLoaded() {
        // Reports loaded only when no RefundDetail came in and the base class also reports loaded.
        return CollectionUtils.isEmpty(refundDetail) &&
                super.isDataLoaded();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // A passed detail is drawn directly with no request. Otherwise refundId is tried first,
        // and the order path needs both orderId and goodsId non-empty. With neither, nothing is
        // requested and the page keeps its empty layout.
        if (!CollectionUtils.isEmpty(refundDetail)) {
            fromDetailPage = true;
            // A non-empty id inside the passed detail replaces the intent's refundId, so later
            // tracking uses it.
            if (!CollectionUtils.isEmpty(refundDetail.refundId))
                refundId = refundDetail.refundId;

            // 渲染售后页面
            bindRefundDetail();
        } else {
            // 请求售后详情
            if (!CollectionUtils.isEmpty(refundId)) {
                // 根据服务单号请求
                refundNetManager.loadRefundDetail(refundId, RefundDetail.class, requestCallback);
            } else if (!CollectionUtils.isEmpty(orderId) && !CollectionUtils.isEmpty(goodsId)) {
                // 根据订单号进行申请服务
                refundNetManager.loadRefundDetailGood(orderId, goodsId, orderDetailId, refundType, RefundDetail.class, requestCallback);
            }
        }
    }

    // 渲染售后页面
    final void bindRefundDetail () {
        // Needs refundDetail to be non-null. Each of the three sections is skipped on its own when
        // its data is empty.
        if (!CollectionUtils.isEmpty(refundDetail.statusInfo))
            showStatus(refundDetail.statusInfo);

        if (!CollectionUtils.isEmpty(refundDetail.descInfo))
            showDescAndPrice(refundDetail.descInfo, refundDetail.priceInfo);

        if (!CollectionUtils.isEmpty(refundDetail.btns))
            addActionButtons(refundDetail.btns);
    }

    // 状态头部信息
    private void showStatus (FinishedInfo info) {
        // 根据状态打点并设置图标
        switch (info.type) {
            // Status codes: 100 gets the success icon and tracks position "4"; -2 gets the cancel
            // icon and "5"; -100 gets the cancel icon with no track. 3 tracks "3", -1 and 0 track
            // "1", and 2 tracks "2". Any other code gets neither an icon nor a track.
            case 100: {
                trackStatusExposure(String.valueOf(4));
                int iconWidth = DensityUtils.getInstance().dpToPx(this, 23);
                Drawable rightIcon = ContextCompat.getDrawable(this, R.drawable.order_success);
                // setCompoundDrawables draws within the bounds set on the drawable, so the icon is
                // sized to 23 dp square before it is placed left of the text.
                rightIcon.setBounds(0, 0, iconWidth, iconWidth);
                statusText.setCompoundDrawables(rightIcon, null, null, null);
                break;
            }
            case -2: {
                trackStatusExposure(String.valueOf(5));
                // 显示取消售后icon
                int iconWidth = DensityUtils.getInstance().dpToPx(this, 23);
                Drawable rightIcon = ContextCompat.getDrawable(this, R.drawable.order_cancel);
                rightIcon.setBounds(0, 0, iconWidth, iconWidth);
                statusText.setCompoundDrawables(rightIcon, null, null, null);
                break;
            }
            case 3: {
                trackStatusExposure(String.valueOf(3));
                break;
            }
            case -100: {
                // 显示取消售后icon
                int iconWidth = DensityUtils.getInstance().dpToPx(this, 23);
                Drawable rightIcon = ContextCompat.getDrawable(this, R.drawable.order_cancel);
                rightIcon.setBounds(0, 0, iconWidth, iconWidth);
                statusText.setCompoundDrawables(rightIcon, null, null, null);
                break;
            }
            case -1:
            case 0:
                trackStatusExposure(String.valueOf(1));
                break;
            case 2: {
                trackStatusExposure(String.valueOf(2));
                break;
            }
        }

        // 设置状态的描述string
        statusText.setText(info.value);
        // The header container hidden in initViews is shown here: 45 dp tall without a notice and
        // 65 dp with one, which leaves room for the extra line.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((View)noticeText.getParent()).getLayoutParams();
        if (CollectionUtils.isEmpty(info.notice)) {
            noticeText.setVisibility(View.GONE);
            params.height = DensityUtils.getInstance().dpToPx(this, 45);
        } else {
            params.height = DensityUtils.getInstance().dpToPx(this, 65);
            noticeText.setText(info.notice);
            noticeText.setVisibility(View.VISIBLE);
        }
        ((View)noticeText.getParent()).setLayoutParams(params);
        ((View)noticeText.getParent()).setVisibility(View.VISIBLE);

    }

    // 显示状态和退款内容
    private void showDescAndPrice(ArrayList<String> descInfo, RefundPrice refundInfo) {
        // Rows are rebuilt from scratch on each call.
        statusLayout.removeAllViews();

        // Every description row and the total row share this one params object.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        int descTextSize = 14;
        int descLineHeight = 12;

        // 售后状态描述
        int size = descInfo.size();
        for (int index = 0; index < size; index++) {
            TextView descText = new TextView(this);
            // 样式
            descText.setTextColor(ContextCompat.getColor(this, R.color.color_black));
            descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descTextSize);
            // Every row except the last gets the bottom border; the last one gets it too when a
            // price block follows. With three rows and no refundInfo, rows 0 and 1 are bordered;
            // with refundInfo, all three are.
            if (index + 1 < size || (index + 1 == size && !CollectionUtils.isEmpty(refundInfo))) { // 不是最后一条信息则显示下划线
                descText.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_refund_detail_bottom_border));
            }
            descText.setGravity(Gravity.CENTER_VERTICAL);
            descText.setText(descInfo.get(index));
            descText.setPadding(0, DensityUtils.getInstance().dpToPx(this, descLineHeight), 0, DensityUtils.getInstance().dpToPx(this, descLineHeight));
            statusLayout.addView(descText, params);
        }

        // 退款内容
        if (!CollectionUtils.isEmpty(refundInfo)) {
            // 退款总额
            TextView descText = new TextView(this);
            // 样式
            descText.setTextColor(ContextCompat.getColor(this, R.color.color_black));
            descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descTextSize);
            descText.setGravity(Gravity.CENTER_VERTICAL);
            // The total row itself gets no border.
            descText.setText(getString(R.string.refund_detail_total, refundInfo.totalPrice));
            descText.setPadding(0, DensityUtils.getInstance().dpToPx(this, descLineHeight), 0, DensityUtils.getInstance().dpToPx(this, descLineHeight));
            statusLayout.addView(descText, params);

            boolean showBottom = false;

            // Fresh params with a 6 dp bottom margin, shared by up to three breakdown lines.
            params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 最后退款信息
            params.setMargins(0, 0, 0, DensityUtils.getInstance().dpToPx(this, 6));
            // 退款详细信息

            if (!CollectionUtils.isEmpty(refundInfo.realPay) && isPositiveAmount(refundInfo.realPay)) {
                descText = new TextView(this);
                // 样式
                descText.setTextColor(ContextCompat.getColor(this, R.color.color_medium_grey));
                descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                descText.setGravity(Gravity.CENTER_VERTICAL);
                descText.setIncludeFontPadding(false);
                descText.setText(getString(R.string.refund_detail_real, refundInfo.realPay));
                statusLayout.addView(descText, params);

                showBottom = true;
            }

            if (!CollectionUtils.isEmpty(refundInfo.cardReturn) && isPositiveAmount(refundInfo.cardReturn)) {
                descText = new TextView(this);
                // 样式
                descText.setTextColor(ContextCompat.getColor(this, R.color.color_medium_grey));
                descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                descText.setGravity(Gravity.CENTER_VERTICAL);
                descText.setIncludeFontPadding(false);
                descText.setText(getString(R.string.refund_detail_card, refundInfo.cardReturn));
                statusLayout.addView(descText, params);

                showBottom = true;
            }

            if (!CollectionUtils.isEmpty(refundInfo.balanceReturn) && isPositiveAmount(refundInfo.balanceReturn)) {
                descText = new TextView(this);
                // 样式
                descText.setTextColor(ContextCompat.getColor(this, R.color.color_medium_grey));
                descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                descText.setGravity(Gravity.CENTER_VERTICAL);
                descText.setIncludeFontPadding(false);
                descText.setText(getString(R.string.refund_detail_balance, refundInfo.balanceReturn));
                statusLayout.addView(descText, params);

                showBottom = true;
            }

            // 是否显示分割线
            if (showBottom) {
                // 添加余额支付和活动余额支付和返回总额中间线
                View line = new View(this);
                // A blank 5 dp view adds space below the breakdown, only when at least one
                // breakdown line was added.
                params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.getInstance().dpToPx(this, 5));
                statusLayout.addView(line, params);
            }
        }
    }

    // 金额判断
    private boolean isPositiveAmount(String number) {
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for null. Both are caught and give false, as do "0" and negative
        // values.
        boolean    result = false;
        try {
            if (Double.valueOf(number) > 0) {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    // 添加button按钮
    private void addActionButtons (ArrayList<OperationButton> buttons) {
        // The 0.5 dp border width and 2 dp corner radius are shared by every button.
        int buttonEdgeWidth = DensityUtils.getInstance().dpToPx(this, 0.5f); // 按钮边框线宽
        int cornerRadius = DensityUtils.getInstance().dpToPx(this, 2);
        // 移除旧的
        buttonLayout.removeAllViews();

        int size = buttons.size();
        // A bad color string throws from Color.parseColor. With one button none is added; with
        // several, only the button with the bad color is left out.
        try {
            // A single button spans the screen width minus 24 dp at 39 dp tall, below a 35 dp top
            // margin. Several buttons are 90x39 dp each, 20 dp apart, below a 25 dp top margin. An
            // empty list never reaches here, because bindRefundDetail checks first.
            if (size == 1) { // 一个按钮的显示

                // The container's own params are changed in place and set back, so the new top
                // margin takes effect.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
                params.setMargins(0, DensityUtils.getInstance().dpToPx(this, 35), 0, 0);
                buttonLayout.setLayoutParams(params);

                OperationButton button = buttons.get(0);

                // 背景
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(cornerRadius); // 圆角
                drawable.setStroke(buttonEdgeWidth, Color.parseColor(button.edgeColor)); // 边宽带颜色
                drawable.setColor(Color.parseColor(button.bgColor)); // 颜色

                // 动态创建TextView
                TextView buttonText = new TextView(this);
                // 按钮尺寸
                params = new LinearLayout.LayoutParams(ProcessUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dpToPx(this, 24), DensityUtils.getInstance().dpToPx(this, 39));
                buttonText.setTextColor(Color.parseColor(button.textColor));
                buttonText.setText(button.value);
                buttonText.setGravity(Gravity.CENTER);
                buttonText.setBackgroundDrawable(drawable);
                buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // 绑定数据
                buttonText.setTag(button);
                // 绑定事件
                buttonText.setOnClickListener(this);
                // 添加到界面上
                buttonLayout.addView(buttonText, params);

            } else { // 多个按钮显示

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
                params.setMargins(0, DensityUtils.getInstance().dpToPx(this, 25), 0, 0);
                buttonLayout.setLayoutParams(params);

                for (int index = 0; index < size; index++) {
                    // Each button has its own try, so a bad color leaves out only that button.
                    try {
                        OperationButton button = buttons.get(index);

                        // 背景
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(cornerRadius); // 圆角
                        drawable.setStroke(buttonEdgeWidth, Color.parseColor(button.edgeColor)); // 边宽带颜色
                        drawable.setColor(Color.parseColor(button.bgColor)); // 颜色

                        // 动态创建TextView
                        TextView buttonText = new TextView(this);
                        // 按钮尺寸
                        params = new LinearLayout.LayoutParams(DensityUtils.getInstance().dpToPx(this, 90), DensityUtils.getInstance().dpToPx(this, 39));
                        // Only the first button sits flush; each later one gets the 20 dp left
                        // gap.
                        if (index > 0)
                            params.setMargins(DensityUtils.getInstance().dpToPx(this, 20), 0, 0, 0);
                        buttonText.setTextColor(Color.parseColor(button.textColor));
                        buttonText.setText(button.value);
                        buttonText.setGravity(Gravity.CENTER);
                        buttonText.setBackgroundDrawable(drawable);
                        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        // 绑定数据
                        buttonText.setTag(button);
                        // 绑定事件
                        buttonText.setOnClickListener(this);
                        // 添加到界面上
                        buttonLayout.addView(buttonText, params);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void back() {
        // A passed-in detail leads back to the order detail for orderId via startWithClearTop; the
        // other entries just finish.
        if (fromDetailPage) {
            OrderDetailActivity.startWithClearTop(this, orderId);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through back, so both follow the same rule.
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load started in onLazyLoad that is still pending when the screen goes away.
        refundNetManager.cancelAllRequests();
    }


    @Override
    public void onClick(View v) {
        // Tags are the OperationButton objects set by addActionButtons.
        final OperationButton button = (OperationButton) v.getTag();
        switch (button.type) {
            // Type 12 opens the order list on its refund tab and type 4 dials. Any other type does
            // nothing.
            case 12:
                OrderListActivity.startWithType(this, OrderListActivity.TYPE_REFUND);
                break;
            case 4: // 拨打电话
                // ACTION_DIAL only fills the dialer with button.href and needs no call permission.
                // The resolveActivity check avoids ActivityNotFoundException when no app handles
                // it.
                final Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + button.href));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                // 打点
                if (!isSuccess) {
                    Track track = new Track();
                    track.setPage_id("28").setPage_col("100136").setTrack_type("2").setCol_pos_content(refundId);
                    TrackHelper.record(track);
                }
                break;
        }
    }

    // 售后状态打点
    private void trackStatusExposure(String type) {
        // Each exposure carries the status position and refundId, and the success page records
        // none.
        if (isSuccess) // 售后退款成功页面不需要打点
            return;

        Track track = new Track();
        track.setPage_id("28").setPage_col("100135").setTrack_type("1").setCol_position(type).setCol_pos_content(refundId);
        TrackHelper.record(track);
    }


    // 入口

    /**
     * 根据服务单号打开售后详情页面
     * @param context 上下文
     * @param refundId 服务单号
     */
    public static void startWithRefundId (Context context, String refundId) {
        // Only refundId is set, so onLazyLoad loads by refund id and back just finishes.
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refundId", refundId);
        context.startActivity(intent);
    }

    /**
     * 根据订单号商品ID去进行申请售后
     * @param context 上下文
     * @param orderId 订单号
     * @param goodsId 商品ID
     * @param orderDetailId 商品对应的oId
     * @param refundType 售后类型
     */
    public static void startWithOrderInfo (Context context, String orderId, String goodsId, String orderDetailId, int refundType) {
        // No refundId is set, so onLazyLoad loads by order and goods; orderId and goodsId must
        // both be non-empty or nothing loads.
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("oId", orderDetailId);
        intent.putExtra("type", refundType);
        context.startActivity(intent);
    }

    /**
     * 根据提交申请返回信息填充售后详情页面
     * @param context 上下文
     * @param refundDetail 提交申请的返回结果(渲染页面)
     * @param orderId 订单号
     * @param isSuccess 提交申请的返回结果
     */
    public static void startWithDetail (Context context, RefundDetail refundDetail, String orderId, boolean isSuccess) {
        // The detail is drawn without a request, and back reopens the order detail for orderId.
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("page", refundDetail);
        intent.putExtra("orderId", orderId);
        intent.putExtra("success", isSuccess);
        context.startActivity(intent);
    }

}
