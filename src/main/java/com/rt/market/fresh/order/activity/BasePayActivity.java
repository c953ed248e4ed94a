/*
 * Holds the order-submission and payment flow shared by the payment screens. submitOrder sends a
 * CreateOrderBean through CreateOrderCallback, which on success calls startPayment and on failure
 * dispatches by business code to the overridable hooks and the password dialogs. startPayment
 * builds a PaymentTask in paymentHelper and then fetches payment data; the response callback
 * restarts or notifies that task. Pay-password handling goes through requestSettings, and the
 * result of SetPayPwdActivity comes back to onActivityResult, which reopens a dialog.
 * resumePending, set from outside, makes onResume cancel the current payment after a delay unless
 * onNewIntent arrives first.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.fresh.payment.core.PaymentManager;
import com.rt.fresh.payment.core.PaymentTask;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.bean.SettingBean;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.order.bean.CreateOrderBean;
import com.rt.market.fresh.order.bean.SubmitExceptionInfo;
import com.rt.market.fresh.order.bean.SubmitOrderBean;
import com.rt.market.fresh.order.payment.OrderPaymentHandler;
import com.rt.market.fresh.order.request.AccountPaymentRequest;
import com.rt.market.fresh.order.request.OrderCreateRequest;

import java.util.HashMap;
import java.util.Map;

import lib.core.http.RequestCallback;
import lib.core.common.TaskHandler;
import lib.core.util.CollectionUtils;

/**
 * @desc 抽取创建订单和支付相关的逻辑
 */

public abstract class BasePayActivity extends AccountOutActivity {

    /**
     * Keys named after the failure kinds handled by the hooks below, available to subclasses.
     */
    protected static final String COMMODITY_CHANGED_KEY = "commodity_changed";
    protected static final String EXPECTED_TIME_INVALID_KEY = "expected_time_invalid";
    protected static final String NORMAL_EXCEPTION_KEY = "normal_exception";
    protected static final String BLACK_LIST_KEY = "black_list";
    protected static final String ADDRESS_FAILED_KEY = "address_failed";

    /**
     * Request codes of SetPayPwdActivity, opened from the input dialog and the set-password
     * prompt through openPayPasswordSetting.
     */
    static final int REQUEST_CODE_INPUT_PASSWORD = 100;
    static final int REQUEST_CODE_SET_PASSWORD = 101;

    /**
     * Null until startPayment runs. PaymentDataCallback and DelayedResumeTask dereference it, so
     * they must only run after a payment has started.
     */
    PaymentTask paymentHelper;
    /**
     * Set through setResumePending; it is cleared by onNewIntent or by the first onResume that
     * acts on it.
     */
    private boolean resumePending;

    /**
     * Filled from LocationManager2 in onIntentReceived and handed to subclasses through
     * getSubmitOrderBean.
     */
    private SubmitOrderBean submitOrderBean = new SubmitOrderBean();
    protected boolean canSubmit = true;

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

        // The coordinates become strings by concatenation with an empty string.
        submitOrderBean.lat = LocationManager2.getInstance().latitude + "";
        submitOrderBean.lng = LocationManager2.getInstance().longitude + "";
        submitOrderBean.store_id = LocationManager2.getInstance().getShopInfo().shopId;
        submitOrderBean.addrId = LocationManager2.getInstance().getAddressInfo().addressID;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent means the payment flow came back on its own. Clearing the flag stops
        // onResume from scheduling a cancel, and the intent is passed on to the task.
        resumePending = false;
        if (null != paymentHelper) {
            paymentHelper.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before posting so that only one cancel is queued per pending flag.
        // The cancel runs 300 ms later on TaskHandler.
        if (resumePending && null != paymentHelper) {
            resumePending = false;
            TaskHandler.getInstance().postDelayed(new DelayedResumeTask(this), 300L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 100 reopens the input dialog. For code 101, RESULT_OK goes
        // to the input dialog, and any other result shows the set-password prompt again with its
        // default hint.
        if (requestCode == REQUEST_CODE_INPUT_PASSWORD) {
            showInputPasswordDialog(0, null);
        }
        if (requestCode == REQUEST_CODE_SET_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                showInputPasswordDialog(0, null);
            } else {
                showSetPasswordDialog("");
            }
        }
    }

    // 提交订单，由派生类提供根据用户选择数据填充 CreateOrderBean
    protected void submitOrder(CreateOrderBean createOrderBean) {
        // This is cleared before the request so subclasses can block repeated submits;
        // CreateOrderCallback sets it back on failure.
        canSubmit = false;
        OrderCreateRequest.getInstance()
                .createOrder(createOrderBean, new CreateOrderCallback(this, createOrderBean));
    }

    protected void startPayment(int payCode, String orderId) {
        // The payment task gets this activity and the order id through the parameter map. It is
        // created before payAccount so that PaymentDataCallback finds it in paymentHelper.
        Map<String, Object> payParam = new HashMap<>();
        payParam.put("activity", this);
        payParam.put("order_id", orderId);
        paymentHelper = PaymentManager.create(payCode, payParam, new OrderPaymentHandler());
        AccountPaymentRequest.getInstance().payAccount(payCode, orderId, new PaymentDataCallback(this));
    }

    protected SubmitOrderBean getSubmitOrderBean() {
        return submitOrderBean;
    }

    protected void onPayPasswordEntered(String payPwd) {
    }

    protected void checkPayPasswordStatus() {
        requestSettings(new SettingCallback(this));
    }

    /**
     * Requests the settings endpoint without a progress indicator and parses the response as
     * SettingBean. Both password paths use it with different callbacks.
     */
    protected void requestSettings(RequestCallback<SettingBean> callback) {
        ApiRequest.RequestBuilder apiRequest = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.setIndex);
        apiRequest.setShowProgress(false);
        apiRequest.setResponseClass(SettingBean.class);
        apiRequest.setCallback(callback);
        apiRequest.build().execute();
    }

    // 选择的配送时间失效，需要重新选择
    protected void onExpectedTimeInvalid(String message) {
    }

    // 提交失败
    protected void onSubmitException(SubmitExceptionInfo exceptionInfo) {
    }

    protected void onNormalException(String message) {
    }

    protected void onBlackListed(String message) {  // 用户被列入黑名单
    }

    protected void onAddressFailed(String message) {  // 收货地址无效
    }

    protected void showErrorDialog(String message) {
        // A null message shows nothing. The dialog cannot be cancelled, so leaving it means
        // confirming, which goes to the main screen through ExitDialogCallback.
        if (null != message) {
            new MaterialDialog.Builder(this).content(message).positiveText(R.string.confirm).callback(new ExitDialogCallback(this)).cancelable(false).show();
        }
    }

    /**
     * Loads settings, then opens SetPayPwdActivity with requestCode and the derived password/phone
     * status.
     */
    protected void openPayPasswordSetting(int requestCode) {
        requestSettings(new PayPasswordStatusCallback(this, requestCode));
    }

    public void setResumePending(boolean resumePending) {
        this.resumePending = resumePending;
    }

    void showSetPasswordDialog(String message) {
        // An empty message is replaced by the default set-password hint; SettingCallback and
        // onActivityResult pass "" to get it.
        if (CollectionUtils.isEmpty(message)) {
            message = getString(R.string.submit_set_pay_password_hint);
        }
        new MaterialDialog.Builder(BasePayActivity.this)
                .title(R.string.hint)
                .content(message)
                .negativeText(R.string.cancel)
                .positiveText(R.string.submit_to_set)
                .callback(new SetPasswordDialogCallback(this))
                .show();
    }

    void showInputPasswordDialog(int inputType, String message) {
        // The input method manager is passed along so the show and dismiss listeners can raise and
        // hide the keyboard. inputType is 0 for a plain prompt, or 20004 or 20005 when
        // CreateOrderCallback asks for it.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        new MaterialDialog.Builder(BasePayActivity.this)
                .customView(R.layout.view_input_password, false)
                .showListener(new InputPasswordShowListener(this, inputType, message, inputMethodManager))
                .show();
    }
}
