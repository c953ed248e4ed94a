/*
 * Lets the user pick a payment method while submitting an order, then submits that order and
 * reports any failure back to the launching screen. start packs the CreateOrderBean and its ids
 * into the intent for startActivityForResult, and onIntentReceived reads the bean back.
 * returnPaymentResult copies the chosen pay code onto both selectedPayCode and the bean. onToPay
 * requires a chosen code; requestPaymentList then calls checkPayPasswordStatus when balance or
 * shopping-card money is used, and otherwise submits at once. Each failure callback ends the
 * screen with RESULT_OK and a "dialog" extra naming the failure.
 */
package com.rt.market.fresh.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rt.fresh.payment.core.PayCode;
import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.CreateOrderBean;
import com.rt.market.fresh.order.bean.PaymentInfo;
import com.rt.market.fresh.order.bean.SubmitExceptionInfo;

import lib.core.util.ToastUtils;

/**
 * 确认支付时弹出的支付界面
 */
public class PaymentListForSubmitPayActivity extends AbstractPayListActivity {

	/** 订单信息 */
	private CreateOrderBean createOrderBean;

	/**
	 * 启动当前Activity
	 */
	public static void start(Activity activity, String cardNum,
			CreateOrderBean createOrderBean, int requestCode) {
		// With a null order nothing is started, so the caller never receives a result for
		// requestCode.
		if (createOrderBean == null) {
			return;
		}
		Intent intent = new Intent(activity, PaymentListForSubmitPayActivity.class);
		intent.putExtra("store_id", createOrderBean.store_id);
		intent.putExtra("addr_id", createOrderBean.addrId);
		intent.putExtra("real_pay", cardNum);
		intent.putExtra("create_order_data", createOrderBean);
		intent.putExtra("selected_pay_code", 0);
		intent.putExtra("hide_bottom", false);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 接收启动参数
	 */
	@Override
	protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
		super.onIntentReceived(savedInstanceState, intent);
		// Assigned after super, so it replaces any value the base class set while reading the
		// intent.
		action="1";
		createOrderBean = (CreateOrderBean) intent.getSerializableExtra("create_order_data");
	}
	@Override
	protected void returnPaymentResult(PaymentInfo selectedInfo) {
		// A null selection keeps the previous code on both the field and the bean.
		if (selectedInfo != null) {
			selectedPayCode = selectedInfo.pay_code;
			createOrderBean.pay_code = selectedPayCode;
		}

	}
	/**
	 * 使用了余额或购物卡时先校验支付密码，否则直接提交订单
	 */
	private void requestPaymentList() {
		if (canSubmit && createOrderBean != null) {
			double amountAccountUsed = 0.00;
			// A null, empty or non-numeric amount throws, is swallowed and leaves 0, which counts
			// as unused. Example: balance "12.50" and card "" give 12.5 and 0, so
			// checkPayPasswordStatus runs.
			try {
				amountAccountUsed = Double.parseDouble(createOrderBean.account_balance_used);
			} catch (Exception e){

			}
			double amountShopppingCardUsed = 0.00;
			try {
				amountShopppingCardUsed = Double.parseDouble(createOrderBean.shopping_card_used);
			} catch (Exception e){

			}
			if(amountAccountUsed >0 ||amountShopppingCardUsed>0)
			{
				checkPayPasswordStatus();
			}
			else {
				submitOrder(createOrderBean);
			}



		}
	}


	@Override
	protected void onPayPasswordEntered(String payPwd) {
		super.onPayPasswordEntered(payPwd);
		// The entered password is stored as pay_pwd, and the same order is submitted again with
		// it.
		createOrderBean.pay_pwd = payPwd;
		submitOrder(createOrderBean);
	}

	@Override
	protected void onToPay() {
		super.onToPay();
		if (selectedPayCode == PayCode.UNKNOWN.getCode()) {
			ToastUtils.show(R.string.pay_list_select_tip);
		} else {
			requestPaymentList();
		}
	}
	
	@Override
	protected void onSubmitException(SubmitExceptionInfo exInfo) {
		super.onSubmitException(exInfo);
		Intent data = new Intent();
		data.putExtra("dialog", "commodity_changed");
		data.putExtra("exception",  exInfo );
		// Only this handler and onAddressFailed send the chosen pay code back with the result.
		data.putExtra("payCode", selectedPayCode);
		// The caller picks its dialog from the "dialog" extra.
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	protected void onExpectedTimeInvalid(String errorMsg) {
		super.onExpectedTimeInvalid(errorMsg);
		Intent data = new Intent();
		data.putExtra("dialog", "expected_time_invalid");
		data.putExtra("content", errorMsg);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	@Override
	protected void onNormalException(String errorMsg) {
		super.onNormalException(errorMsg);
		Intent data = new Intent();
		data.putExtra("dialog", "normal_exception");
		data.putExtra("content", errorMsg);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void onBlackListed(String errorMsg) {
		super.onBlackListed(errorMsg);
		Intent data = new Intent();
		data.putExtra("dialog", "black_list");
		data.putExtra("content", errorMsg);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
	
	@Override
	protected void onAddressFailed(String errorMsg) {
		super.onAddressFailed(errorMsg);
		Intent data = new Intent();
		data.putExtra("dialog", "address_failed");
		data.putExtra("content", errorMsg);
		data.putExtra("payCode", selectedPayCode);
		setResult(Activity.RESULT_OK, data);
		finish();
	}


}
