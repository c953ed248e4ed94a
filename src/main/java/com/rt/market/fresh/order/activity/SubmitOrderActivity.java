/*
 * Shows the order-confirmation screen and places the order. submitOrder(boolean) requests a priced
 * preview; applySubmitInfo stores it in submitInfo and copies its address, vouchers, balance,
 * shopping card and pay code into the shared bean from getSubmitOrderBean before rebinding the
 * SubmitAdapter, address line and total. Results from other screens (payment, voucher, address,
 * exception, cart) come back through onActivityResult, which edits that bean or a field and
 * reprices with submitOrder(true). The submit button runs onSubmitClick: checkOrder validates, the
 * pay password is requested when balance or shopping-card money is used, and the order is created
 * through the submitOrder overload that takes a CreateOrderBean. The exception overrides open a
 * dialog for each kind of server failure.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.fresh.payment.core.PayCode;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.order.coupon.CommodityChangedAdapter;
import com.rt.market.fresh.order.adapter.submit.SubmitAdapter;
import com.rt.market.fresh.order.submit.row.ConsigneeRow;
import com.rt.market.fresh.order.submit.row.ExpectedTimeAdapter;
import com.rt.market.fresh.order.bean.CreateOrderBean;
import com.rt.market.fresh.order.bean.ExpectedTimeData;
import com.rt.market.fresh.order.bean.FMNetSubmit;
import com.rt.market.fresh.order.bean.PaymentInfo;
import com.rt.market.fresh.order.bean.SubmitAmount;
import com.rt.market.fresh.order.bean.SubmitDeliveryTime;
import com.rt.market.fresh.order.bean.SubmitExceptionInfo;
import com.rt.market.fresh.order.bean.SubmitOrderBean;
import com.rt.market.fresh.order.request.OrderCreateRequest;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

public class SubmitOrderActivity extends BasePayActivity implements View.OnClickListener {

    /**
     * Request codes for screens started for a result; each one has its own branch in
     * onActivityResult.
     */
    static final int REQ_PAYMENT = 0;
    static final int REQ_VOUCHER = 1;
    static final int REQ_ADDRESS = 2;
    static final int REQ_ADDRESS_CHANGE = 3;
    /**
     * Used by the payment-list screen that checkOrder opens. Its results are read whatever the
     * resultCode is.
     */
    private static final int REQ_EXCEPTION = 4;
    /**
     * Results for this code always trigger a new preview, whatever the resultCode is.
     */
    private static final int REQ_CART_CHANGE = 5;

    ListView listView;
    TextView totalView;
    TextView addressView;

    private TextView submitButton;

    /**
     * Latest preview response; null until the first one is applied. back() uses it to decide
     * whether to confirm leaving, and refreshTotal leaves the submit button disabled while it is
     * null.
     */
    FMNetSubmit submitInfo;
    SubmitAdapter adapter;
    /**
     * Voucher ids sent with every fresh preview and with order creation. They are taken from the
     * preview in applySubmitInfo and replaced by the voucher screen's result.
     */
    ArrayList<String> selectedVouchers;
    PriceFormatter priceHelper;

    private ExpectedTimeData expectedTime;

    /**
     * Checked in onResume; once true, coming back to this screen finishes it.
     */
    boolean finished = false;

    /**
     * Sent as revoke_default_voucher. It is "0" until the voucher screen returns a selection; from
     * then on every fresh preview built here sends "1".
     */
    private String revokeDefaultVoucher = "0";
    /**
     * Sent as is_remove_changed by buildSubmitBean; reset to "0" each time a preview is applied.
     */
    String isRemoveChanged = "0";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SubmitOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.submit_order_title);
    }

    @Override
    protected void initViews() {
        super.initViews();

        Track track = new Track();
        track.setPage_id("16").setPage_col("100095").setTrack_type("1");
        TrackHelper.record(track);

        listView = (ListView) findViewById(R.id.lv_submit);
        addressView = (TextView) findViewById(R.id.tv_flood_address);
        totalView = (TextView) findViewById(R.id.tv_sum);

        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        // Stays disabled until refreshTotal runs with a preview in hand.
        submitButton.setEnabled(false);

        View footerView = LayoutInflater.from(this).inflate(R.layout.view_submit_footer, null);
        listView.addFooterView(footerView);

        listView.setOnScrollListener(new SubmitOrderScrollListener(this));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first preview sends the cached bean unchanged (submit=false). Later changes build a
        // fresh bean.
        submitOrder(false);
        registerObserver(new SubmitOrderTask(this, "PAYMENT_FINISH_TAG"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finished) {
            finish();
        }
    }

    @Override
    public void back() {
        // With no preview loaded there is nothing to lose, so the screen closes directly.
        // Otherwise the user confirms through a dialog.
        if (submitInfo == null) {
            super.back();
        } else {
            new MaterialDialog.Builder(SubmitOrderActivity.this).content(R.string.submit_back_tip)
                    .positiveText(R.string.submit_go_on)
                    .negativeText(R.string.submit_go_back).callback(new SubmitOrderDismissDialogCallback(this)).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                Track track = new Track();
                track.setPage_id("16").setPage_col("100102").setTrack_type("2");
                TrackHelper.record(track);
                onSubmitClick();
                break;
        }
    }

    void submitOrder(boolean submit) {
        // true builds a fresh bean from location, adapter amounts and this screen's fields; false
        // reuses the cached bean as is. Either way the response goes to
        // SubmitOrderRequestCallback.
        SubmitOrderBean submitOrderBean = submit ? buildSubmitBean() : getSubmitOrderBean();
        OrderCreateRequest.getInstance().submitOrder(submitOrderBean, new SubmitOrderRequestCallback(this));
    }

    void applySubmitInfo(FMNetSubmit submitInfo) {
        this.submitInfo = submitInfo;

        // Writing the server's choices into the cached bean matters because buildSubmitBean reads
        // addrId and pay_code from it. Without this, the next reprice would lose them.
        SubmitOrderBean submitOrderBean = getSubmitOrderBean();
        if (submitInfo.consignee_info != null) {
            submitOrderBean.addrId = submitInfo.consignee_info.addrId;
        }

        if (submitInfo.amount != null) {
            if (submitInfo.amount.coupon != null) {
                selectedVouchers = submitInfo.amount.coupon.vouchers;
                submitOrderBean.vouchers = selectedVouchers;
            }
            if (submitInfo.amount.account_balance != null) {                    // 保存上次订单选中余额账户
                submitOrderBean.account_balance_used = submitInfo.amount.account_balance.account_balance_used;
            }
            if (submitInfo.amount.shopping_card != null) {                      // 保存上次订单选中的购物卡
                submitOrderBean.shopping_card_used = submitInfo.amount.shopping_card.shopping_card_used;
            }
        }

        if (submitInfo.order_pay != null) {// 保存上次订单选中支付方式
            submitOrderBean.pay_code = submitInfo.order_pay.pay_code;
        }

        // An expired delivery time (flag 1) opens the modify-time dialog, but the preview is still
        // bound below.
        if (submitInfo.is_delivery_time_expire == 1) {
            onExpectedTimeInvalid(submitInfo.delivery_time_expire_desc);
        }

        isRemoveChanged = "0";
        // The adapter is created on the first preview and only rebound afterwards, so list state
        // is kept across reprices.
        if (adapter == null) {
            initAdapter();
        } else {
            adapter.bindSubmit(submitInfo);
        }
        refreshAddress();
        refreshTotal();
    }

    private void initAdapter() {
        adapter = new SubmitAdapter(this, new SubmitOrderActionListener(this));
        adapter.bindSubmit(submitInfo);
        listView.setAdapter(adapter);
    }

    private void refreshAddress() {
        if (submitInfo == null || submitInfo.consignee_info == null) {
            return;
        }
        String addressStr = submitInfo.consignee_info.address_dec;
        if (!CollectionUtils.isEmpty(addressStr)) {
            addressView.setText(addressStr);
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
        }
    }

    private void refreshTotal() {
        if (submitInfo == null) {
            return;
        }
        // Enabled once any preview exists, even if the total below is missing and the old total
        // text stays.
        submitButton.setEnabled(true);

        if (submitInfo.amount == null || CollectionUtils.isEmpty(submitInfo.amount.total_pay_amount)) {
            return;
        }
        String totalPrice = submitInfo.amount.total_pay_amount;
        priceHelper = new PriceFormatter(this);
        // The text is the sign from getYuanSign, a space and the server string; a total of "12.50"
        // becomes that sign followed by " 12.50". PriceTextFitter is given the same amount and
        // registered before the next draw.
        totalView.setText(priceHelper.buildSpannable(priceHelper.getYuanSign() + " " + totalPrice, 0xFFC7063B, 2, 2));
        totalView.getViewTreeObserver().addOnPreDrawListener(new PriceTextFitter(this, totalPrice));
    }

    private void onSubmitClick() {
        // Built from the last preview, not the cached bean, so what is checked and sent matches
        // what the screen shows.
        CreateOrderBean createOrderBean = buildCreateOrderBean();
        // 已付从钱包扣款金额已经为0的时候，不再走权限密码的接口
        boolean isAccountBalance = false;
        boolean isShoppingcard = false;
        if (canSubmit && checkOrder(createOrderBean)) {
            try {
                // The amounts are strings. A null or unparseable value throws and is treated as
                // unused. For example, "0.00" parses to 0 and skips the password, while "5" sends
                // the user to the password check.
                double balanceUsed = Double.parseDouble(createOrderBean.account_balance_used);
                if (balanceUsed > 0) {
                    isAccountBalance = true;
                }
            } catch (Exception e) {
            }

            try {
                double cardUsed = Double.parseDouble(createOrderBean.shopping_card_used);
                if (cardUsed > 0) {
                    isShoppingcard = true;
                }
            } catch (Exception e) {
            }

            if (isAccountBalance || isShoppingcard) {
                // The entered password comes back through onPayPasswordEntered, which sends the
                // order with it.
                checkPayPasswordStatus();
            } else {
                submitOrder(createOrderBean);
            }
        }
    }

    @Override
    protected void onPayPasswordEntered(String payPwd) {
        super.onPayPasswordEntered(payPwd);
        // The bean is rebuilt here from the current preview and then given pay_pwd, instead of
        // reusing the one checked in onSubmitClick.
        CreateOrderBean createOrderBean = buildCreateOrderBean();
        createOrderBean.pay_pwd = payPwd;
        submitOrder(createOrderBean);
    }

    /**
     * The checks run in a fixed order: address first, then delivery time only when the preview
     * offers set_time_list, then an unknown pay code. The first failure shows a tip or opens a
     * screen and returns false. For example, an address and a time list with no chosen time gives
     * the time toast and scrolls to the time row.
     */
    private boolean checkOrder(CreateOrderBean bean) {
        if (bean == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(bean.addrId)) {
            ToastUtils.show(R.string.submit_new_address_tip);
            if (adapter != null && adapter.getCount() > 0) {
                // The loop does not stop at a match; it selects and refreshes every consignee row,
                // so the list ends at the last one.
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object row = adapter.getItem(i);
                    if (row instanceof ConsigneeRow) {
                        ConsigneeRow consigneeRow = (ConsigneeRow) adapter.getItem(i);
                        listView.setSelection(i);
                        consigneeRow.refresh();
                    }
                }
            }
            return false;
        } else if (submitInfo != null && !CollectionUtils.isEmpty(submitInfo.set_time_list)) {
            if (CollectionUtils.isEmpty(bean.delivery_time)) {
                ToastUtils.show(R.string.submit_choose_time_tip);
                if (adapter != null && adapter.getCount() > 0) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        Object row = adapter.getItem(i);
                        if (row instanceof ExpectedTimeAdapter) {
                            listView.setSelection(i);
                        }
                    }
                }
                return false;
            } else if (bean.pay_code == PayCode.UNKNOWN.getCode()) {
                // An unknown pay code opens the payment list under REQ_EXCEPTION with the current
                // create bean and total. The answer returns through the tag branches of
                // onActivityResult.
                PaymentListForSubmitPayActivity.start(SubmitOrderActivity.this, submitInfo.amount != null ? submitInfo.amount.total_pay_amount : null, buildCreateOrderBean(), SubmitOrderActivity.REQ_EXCEPTION);
                return false;
            } else {
                return true;
            }
        } else if (bean.pay_code == PayCode.UNKNOWN.getCode()) {
            // Reached without a time list; submitInfo may be null here, so the total is passed
            // only when it exists.
            PaymentListForSubmitPayActivity.start(SubmitOrderActivity.this, submitInfo != null && submitInfo.amount != null ? submitInfo.amount.total_pay_amount : null, buildCreateOrderBean(), SubmitOrderActivity.REQ_EXCEPTION);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches are separate ifs, but the request codes differ, so at most one branch runs
        // for a result.
        if (requestCode == REQ_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            PaymentInfo info = (PaymentInfo) data.getSerializableExtra("payment");
            if (getSubmitOrderBean() != null && info != null) {
                getSubmitOrderBean().pay_code = info.pay_code;
            }
            submitOrder(true);
        }
        if (requestCode == REQ_VOUCHER && resultCode == Activity.RESULT_OK && data != null) {
            // Setting revokeDefaultVoucher to "1" here makes this and later previews send it.
            selectedVouchers = data.getStringArrayListExtra("selected_voucher");
            revokeDefaultVoucher = "1";
            submitOrder(true);
        }

        if (requestCode == REQ_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            // The cached bean is edited because buildSubmitBean takes addrId from it.
            getSubmitOrderBean().addrId = data.getStringExtra("addrId");
            submitOrder(true);
        }
        if (requestCode == REQ_ADDRESS_CHANGE && resultCode == Activity.RESULT_OK && data != null) {
            getSubmitOrderBean().addrId = data.getStringExtra("addrId");
            submitOrder(true);
        }
        // The "dialog" extra picks the handler; any other tag is ignored. For two tags the pay
        // code chosen in that screen is written back first, defaulting to UNKNOWN when absent.
        if (requestCode == REQ_EXCEPTION && data != null) {
            String tag = data.getStringExtra("dialog");
            if ("commodity_changed".equals(tag)) {
                SubmitExceptionInfo info = (SubmitExceptionInfo) data.getSerializableExtra("exception");
                        /*
						 * 将选择的支付方式的code onActivityResult中赋给submitOrderBean
						 * 然后再处理commodity_changed异常
						 * */
                getSubmitOrderBean().pay_code = data.getIntExtra("payCode", PayCode.UNKNOWN.getCode());
                onSubmitException(info);
            } else if ("expected_time_invalid".equals(tag)) {
                String content = data.getStringExtra("content");
                onExpectedTimeInvalid(content);
            } else if ("normal_exception".equals(tag)) {
                String content = data.getStringExtra("content");
                onNormalException(content);
            } else if ("black_list".equals(tag)) {
                String content = data.getStringExtra("content");
                onBlackListed(content);
            } else if ("address_failed".equals(tag)) {
                String content = data.getStringExtra("content");
                /*
            	 * 将选择的支付方式的code onActivityResult中赋给submitOrderBean
            	 * 然后再处理address_failed异常
            	 * */
                getSubmitOrderBean().pay_code = data.getIntExtra("payCode", PayCode.UNKNOWN.getCode());
                onAddressFailed(content);
            }
        }

        // The preview is reloaded either way. The balance use is updated only on RESULT_OK.
        if (requestCode == REQ_CART_CHANGE) {
            if (resultCode == Activity.RESULT_OK) {
                updateBalanceUse();
                submitOrder(true);
            } else {
                submitOrder(true);
            }
        }
    }

    /**
     * Starts from a new bean, not a copy. Location and store come from LocationManager2. addrId
     * and pay_code come from the cached bean. Amounts come from the adapter, or "0" before it
     * exists. The voucher flags come from fields, and the delivery time is set only once one has
     * been chosen.
     */
    private SubmitOrderBean buildSubmitBean() {
        SubmitOrderBean submitOrderBean = new SubmitOrderBean();
        SubmitOrderBean cachedBean = getSubmitOrderBean();

        // String concatenation turns the coordinate doubles into text.
        submitOrderBean.lat = "" + LocationManager2.getInstance().latitude;
        submitOrderBean.lng = "" + LocationManager2.getInstance().longitude;
        submitOrderBean.store_id = LocationManager2.getInstance().getShopInfo().shopId;
        submitOrderBean.addrId = cachedBean.addrId;
        submitOrderBean.account_balance_used = getAccountBalanceUsed();
        submitOrderBean.shopping_card_used = getShoppingCardUsed();
        submitOrderBean.pay_code = cachedBean.pay_code;
        submitOrderBean.revoke_default_voucher = revokeDefaultVoucher;
        submitOrderBean.is_remove_changed = isRemoveChanged;

        if (expectedTime != null) {
            SubmitDeliveryTime deliveryTime = new SubmitDeliveryTime();
            deliveryTime.delivery_day = expectedTime.selected_date;
            deliveryTime.delivery_time = expectedTime.selected_time;
            submitOrderBean.delivery_time = deliveryTime;
        }

        submitOrderBean.vouchers = selectedVouchers;
        return submitOrderBean;
    }

    /**
     * Reads from submitInfo rather than the cached bean. Any missing part of the preview leaves
     * the matching field at the bean's default.
     */
    private CreateOrderBean buildCreateOrderBean() {
        CreateOrderBean createOrderBean = new CreateOrderBean();
        createOrderBean.store_id = LocationManager2.getInstance().getShopInfo().shopId;

        if (submitInfo != null) {
            if (submitInfo.consignee_info != null) {
                createOrderBean.addrId = submitInfo.consignee_info.addrId;
            }
            if (submitInfo.amount != null) {
                SubmitAmount amount = submitInfo.amount;
                if (amount.coupon != null) {
                    createOrderBean.vouchers = amount.coupon.vouchers;
                }
                if (amount.account_balance != null) {
                    createOrderBean.account_balance_used = amount.account_balance.account_balance_used;
                }
                if (amount.shopping_card != null) {
                    createOrderBean.shopping_card_used = amount.shopping_card.shopping_card_used;
                }
            }
            if (submitInfo.order_pay != null) {
                createOrderBean.pay_code = submitInfo.order_pay.pay_code;
            }
        }

        if (expectedTime != null) {
            SubmitDeliveryTime deliveryTime = new SubmitDeliveryTime();
            deliveryTime.delivery_day = expectedTime.selected_date;
            deliveryTime.delivery_time = expectedTime.selected_time;
            createOrderBean.delivery_time = deliveryTime;
        }


        // Assigned last, so it always replaces the list copied from amount.coupon above.
        createOrderBean.vouchers = selectedVouchers;
        return createOrderBean;
    }

    /**
     * Falls back to PayCode.UNKNOWN when no preview or pay section is present.
     */
    final int getPayCode() {
        if (submitInfo != null && submitInfo.order_pay != null)
            return submitInfo.order_pay.pay_code;
        else
            return PayCode.UNKNOWN.getCode();
    }

    /**
     * A null tip shows no dialog.
     */
    final void showSetPasswordDialog(String tip) {
        if (tip == null) return;
        new MaterialDialog.Builder(this).content(tip).positiveText(R.string.submit_go_activate)
                .negativeText(R.string.cancel).callback(new ActivatePayPasswordDialogCallback(this)).dismissListener(new SubmitOrderDismissListener(this)).show();
    }

    final void loadPayPasswordSettings() {
        requestSettings(new PayPasswordCheckCallback(this));
    }

    @Override
    protected void onExpectedTimeInvalid(String content) {
        super.onExpectedTimeInvalid(content);
        if (content != null) {
            new MaterialDialog.Builder(SubmitOrderActivity.this).content(content)
                    .positiveText(R.string.submit_modify_time).callback(new ExpectedTimeDialogCallback(this)).cancelable(false).show();
        }
    }

    @Override
    protected void onSubmitException(SubmitExceptionInfo exceptionInfo) {
        super.onSubmitException(exceptionInfo);
        // Without a goods list there is nothing to show, so no dialog opens.
        if (exceptionInfo == null || exceptionInfo.exception_goods_list == null)
            return;
        // "1" means some goods can still be bought, so the dialog also offers to submit anyway.
        // Any other value offers only the way back to the cart.
        if ("1".equals(exceptionInfo.hasGoodsRemain)) {
            showExceptionDialog(exceptionInfo);
        } else {
            showExceptionBackDialog(exceptionInfo);
        }
    }

    private void showExceptionBackDialog(SubmitExceptionInfo exceptionInfo) {
        // Both the message and the list must be present. The message is the dialog title and the
        // list is rendered with CommodityChangedAdapter.
        if (exceptionInfo.ex_msg != null && exceptionInfo.exception_goods_list != null) {
            ListView changedList = new ListView(this);
            changedList.setAdapter(new CommodityChangedAdapter(SubmitOrderActivity.this, exceptionInfo.exception_goods_list));
            new MaterialDialog.Builder(this).title(exceptionInfo.ex_msg).customView(changedList, false)
                    .showListener(new SubmitOrderShowListener(this)).negativeText(R.string.submit_back_to_cart)
                    .callback(new SubmitOrderDialogCallback(this)).cancelable(false).show();
        }
    }

    private void showExceptionDialog(SubmitExceptionInfo exceptionInfo) {
        if (exceptionInfo.ex_msg != null && exceptionInfo.exception_goods_list != null) {
            ListView changedList = new ListView(this);
            changedList.setAdapter(new CommodityChangedAdapter(SubmitOrderActivity.this, exceptionInfo.exception_goods_list));
            new MaterialDialog.Builder(this).title(exceptionInfo.ex_msg).customView(changedList, false)
                    .showListener(new SubmitOrderSelectorShowListener(this)).negativeText(R.string.submit_back_to_cart)
                    .positiveText(R.string.submit_still_submit).callback(new GoodsChangedDialogCallback(this)).cancelable(false).show();
        }
    }

    @Override
    protected void onNormalException(String content) {
        super.onNormalException(content);
        if (content != null) {
            new MaterialDialog.Builder(SubmitOrderActivity.this).content(content)
                    .positiveText(R.string.submit_back_to_cart).callback(new SubmitOrderRefreshDialogCallback(this)).cancelable(false).show();
        }
    }

    @Override
    protected void onBlackListed(String content) {
        super.onBlackListed(content);
        if (content != null) {
            new MaterialDialog.Builder(SubmitOrderActivity.this).content(content)
                    .positiveText(R.string.confirm).callback(new SubmitOrderCouponDialogCallback(this)).cancelable(false).show();
        }
    }

    @Override
    protected void onAddressFailed(String content) {
        super.onAddressFailed(content);
        if (content != null) {
            new MaterialDialog.Builder(SubmitOrderActivity.this).content(content).positiveText(R.string.confirm)
                    .callback(new SubmitOrderConfirmDialogCallback(this)).show();
        }
    }

    private String getShoppingCardUsed() {
        // "0" until the first preview creates the adapter; the same goes for
        // getAccountBalanceUsed.
        return adapter != null ? adapter.getCardText() : "0";
    }

    private void updateBalanceUse() {
        if (adapter != null) {
            adapter.updateBalanceUse();
        }
    }

    private String getAccountBalanceUsed() {
        return adapter != null ? adapter.getBalanceText() : "0";
    }

    public void setExpectedTime(ExpectedTimeData data) {
        this.expectedTime = data;
    }

    public ExpectedTimeData getExpectedTime() {
        return expectedTime;
    }

    /**
     * Leaves through super.back, skipping the leave-confirmation dialog in back().
     */
    void backWithoutConfirm() {
        super.back();
    }

}
