/*
 * Full-screen host for CartFragment. start and startWithVoucherId launch it with a "voucherId"
 * extra; start uses an empty voucher id. onIntentReceived stores that extra, and initViews hands
 * it to a new CartFragment placed into cart_content. onIntentReceived must therefore have run
 * before initViews. The activity's own title bar is hidden, because the fragment sets up its own
 * title bar and back navigation when hosted here.
 */
package com.rt.market.fresh.shopcart.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.shopcart.action.CartFragment;

import lib.core.bean.TitleBar;

public class CartActivity extends SearchBaseActivity {
	public static void start(Context context) {
		startWithVoucherId(context, "");
	}

	public static void startWithVoucherId(Context context, String voucherId) {
		Intent intent = new Intent(context, CartActivity.class);
		intent.putExtra("voucherId", voucherId);
		context.startActivity(intent);
	}

	private String voucherId;
	private CartFragment cartFragment;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_cart;
	}

	@Override
	protected void initViews() {
		super.initViews();

		//init fragment
		cartFragment = new CartFragment();
		cartFragment.setVoucherId(voucherId);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.cart_content, cartFragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
		super.onIntentReceived(savedInstanceState, intent);

		// Null when the activity is started without the extra. The value is passed on unchanged.
		voucherId = intent.getStringExtra("voucherId");
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		super.initTitleBar(titleBar);
		titleBar.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
