/*
 * Shows the shopping cart list, the bottom total bar and a login prompt, and sends every cart
 * change through CartApi. Loads, item edits, deletes and refreshes report to loadCallback, and
 * select-all reports to updateCallback. Before each request a loading dialog is shown.
 * applyCartResponse redraws the login prompt, bottom bar, delete button and list from the
 * cartResponse field. Quantity edits can be batched: queueRequest merges them into pendingRequests
 * and schedules a RefreshRunnable 500 ms later to send them with syncCart. applyCartResponse
 * clears that batch.
 */
package com.rt.market.fresh.shopcart.action;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.rt.market.fresh.R;
import com.rt.market.fresh.account.activity.LoginActivity;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.cart.CartCountCache;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.common.view.ptr.TextPtrIndicator;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.order.activity.SubmitOrderActivity;
import com.rt.market.fresh.shopcart.activity.CartActivity;
import com.rt.market.fresh.shopcart.adapter.CartAdapter;
import com.rt.market.fresh.shopcart.api.CartApi;
import com.rt.market.fresh.shopcart.bean.CartResponse;
import com.rt.market.fresh.shopcart.bean.ShopCartRequestBean;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;
import com.rt.market.fresh.shopcart.listener.ScrollEdgeListener;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.component.ptr.PullToRefreshRecyclerView;
import lib.component.ptr.PullToRefreshBase;
import lib.component.ptr.base.PtrOptions;
import lib.core.bean.TitleBar;
import lib.core.http.RequestCallback;
import lib.core.presenter.BasePresenter;
import lib.core.common.TaskHandler;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ToastUtils;

/**
 * 购物车
 */
public class CartFragment extends SearchBaseFragment implements View.OnClickListener {
	/**
	 * Request codes for the login screen. Only REQUEST_LOGIN_SUBMIT is acted on in
	 * onActivityResult, where it continues to order submission.
	 */
	private static final int REQUEST_LOGIN_CART = 1;
	private static final int REQUEST_LOGIN_SUBMIT = 2;

	PullToRefreshRecyclerView pullToRefreshView;
	RecyclerView recyclerView;
	CartAdapter cartAdapter;
	CartResponse cartResponse;

	PriceFormatter priceFormatter;

	boolean isBackTopShown = false;
	/**
	 * Sent with every fetchCartByTicket call. CartActivity sets it before the fragment is
	 * attached.
	 */
	String voucherId = "";
	//判断是否显示到货通知
	boolean showArrivalRemind = true;

	/**
	 * Edits waiting to be sent, at most one per item id. queueRequest fills it, RefreshRunnable
	 * sends it, and applyCartResponse empties it.
	 */
	ArrayList<ShopCartRequestBean> pendingRequests = new ArrayList<>();
	/**
	 * While true, queueRequest drops the incoming request. It is only true during queueRequest's
	 * own merge step.
	 */
	boolean isUpdating = false;

	private TextView totalCountText;
	TextView totalPriceText;
	private TextView subtotalText;
	private CheckBox selectAllCheckBox;
	private ImageView backTopButton;
	private TextView selectAllText;

	private Button submitButton;
	private RelativeLayout bottomBar;
	private RelativeLayout loginLayout;

	private TextView deleteButton;
	private View splitView;


	/**
	 * Built lazily on first use and then reused. Each one cancels the other before starting, so
	 * alpha and translationY are never driven by both at once.
	 */
	private Animator showAnimator, hideAnimator;

	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_cart;
	}

	@Override
	protected void onViewInit(View rootView) {
		pullToRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.prrv_cart);

		loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login);
		rootView.findViewById(R.id.btn_login).setOnClickListener(this);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
		selectAllText = (TextView) rootView.findViewById(R.id.tv_all);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);
		totalCountText = (TextView) rootView.findViewById(R.id.tv_total);
		totalPriceText = (TextView) rootView.findViewById(R.id.tv_total_price);
		subtotalText = (TextView) rootView.findViewById(R.id.tv_subtotal);
		selectAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_all);
		backTopButton = (ImageView) rootView.findViewById(R.id.back_top);
		splitView = rootView.findViewById(R.id.split);

		submitButton.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		backTopButton.setOnClickListener(this);

		// Pull to refresh works only from the top, the list stays scrollable while refreshing, and
		// a pull calls refreshListener.
		pullToRefreshView.setMode(PtrOptions.PULL_FROM_START);
		pullToRefreshView.setScrollingWhileRefreshingEnabled(true);
		pullToRefreshView.setOnRefreshListener(refreshListener);
		pullToRefreshView.setCustomHead(new TextPtrIndicator());

		// recycler view
		cartAdapter = new CartAdapter(getActivity(), adapterListener);
		// The adapter and scroll listener are attached to the RecyclerView wrapped inside the
		// pull-to-refresh view, not to the wrapper.
		recyclerView = (RecyclerView) pullToRefreshView.getRefreshableView();
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.setAdapter(cartAdapter);
		recyclerView.addOnScrollListener(scrollListener);

		priceFormatter = new PriceFormatter(getActivity());
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		// Back navigation is wired only when hosted by CartActivity. In any other host the title
		// bar gets no navigation listener.
		if (getActivity() instanceof CartActivity) {
			super.initTitleBar(titleBar);
			titleBar.setNavigationOnClickListener(new BackClickListener(this));
		}

		titleBar.setVisibility(View.VISIBLE);
		titleBar.getToolbarShadow().setVisibility(View.VISIBLE);
		//设置title
		titleBar.setTitle(getString(R.string.shopcart_title));
		titleBar.getToolbarShadow().setBackgroundColor(getResources().getColor(R.color.color_line));

		//删除按钮
		titleBar.inflateMenu(R.menu.menu_more);
		MenuItem menuItem = titleBar.getMenu().findItem(R.id.moreBtn);
		String deleteString = getString(R.string.shopcart_delete);
		int padding = DensityUtils.getInstance().dpToPx(getActivity(), 12.0F);
		deleteButton = new TextView(getActivity());
		deleteButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		deleteButton.setText(deleteString);
		deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
		deleteButton.setTextColor(getResources().getColorStateList(R.color.shopcart_delete_btn_text_color));
		deleteButton.setPadding(padding, padding, padding, padding);
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		menuItem.setActionView(deleteButton);
	}

	@Override
	protected BasePresenter createPresenter() {
		// Returns a new LoadingStartCallback, the same object type that createLoadListener builds.
		return createLoadListener();
	}

	@Override
	protected com.rt.market.fresh.common.BasePresenter createLoadListener() {
		return new LoadingStartCallback(this);
	}

	@Override
	protected void loadData() {
		super.loadData();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// Showing a hidden fragment calls onHiddenChanged but not onResume, so both paths run the
		// same reload, login view update, bottom bar update and page-view record.
		if (!hidden) {
			//显示到货通知
			showArrivalRemind = true;
			loadCart(true);
			refreshLoginView();
			updateBottomBar();

			// 记录购物车PV
			Track track = new Track();
			track.setPage_id("15")
					.setTrack_type("1")
					.setPage_col("100084");
			TrackHelper.record(track);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The isHidden check stops a hidden fragment from reloading and recording a page view when
		// its activity resumes.
		if (!isHidden()) {
			//显示到货通知
			showArrivalRemind = true;
			loadCart(true);
			refreshLoginView();
			updateBottomBar();

			// 记录购物车PV
			Track track = new Track();
			track.setPage_id("15")
					.setTrack_type("1")
					.setPage_col("100084");
			TrackHelper.record(track);
		}
	}

	private void refreshLoginView() {
		// When logged in, the login prompt and split line are hidden. When logged out, the split
		// line is hidden only if the response has arrival_remind or cart_announcement. It is
		// visible before any response arrives.
		if (AppSession.getInstance().isLoggedIn()) {
			if (loginLayout != null) {
				loginLayout.setVisibility(View.GONE);
			}
			splitView.setVisibility(View.GONE);
		} else {
			if (loginLayout != null) {
				loginLayout.setVisibility(View.VISIBLE);
			}
			if (cartResponse != null) {
				if (cartResponse.arrival_remind != null || cartResponse.cart_announcement != null) {
					splitView.setVisibility(View.GONE);
				} else {
					splitView.setVisibility(View.VISIBLE);
				}
			} else {
				splitView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateBottomBar() {
		// The bar shows only when the response, amount, shopcart and a non-empty package_list all
		// exist. A cart holding only lost products keeps the bar hidden.
		if (cartResponse == null) {
			bottomBar.setVisibility(View.GONE);
		} else if (cartResponse.amount == null) {
			bottomBar.setVisibility(View.GONE);
		} else if (cartResponse.shopcart == null) {
			bottomBar.setVisibility(View.GONE);
		} else if (CollectionUtils.isEmpty(cartResponse.shopcart.package_list)) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			// The price text is the yuan sign followed by total_price; for example, total_price
			// "12.50" becomes the sign plus "12.50", coloured with color_main.
			totalPriceText.setText(priceFormatter.buildSpannable(priceFormatter.getYuanSign() + cartResponse.amount.total_price, getResources().getColor(R.color.color_main), 2, 0));
			totalPriceText.getViewTreeObserver().addOnGlobalLayoutListener(
					new PriceLayoutListener(this));
			subtotalText.setText(cartResponse.amount.total_info);
			// Only is_all_selected == 1 checks the box. Any other value leaves it unchecked.
			selectAllCheckBox.setChecked(cartResponse.is_all_selected == 1);

			//结算按钮状态
			if (cartResponse.amount.total_check_items > 0) {
				submitButton.setEnabled(true);
			} else {
				submitButton.setEnabled(false);
			}
		}
	}

	final void applyCartResponse() {
		// Clearing the batch first means a RefreshRunnable still scheduled finds an empty list and
		// sends nothing.
		pendingRequests.clear();
		refreshLoginView();
		updateBottomBar();
		cartAdapter.bindCart(cartResponse, showArrivalRemind);

		if (cartResponse != null) {
			if (cartResponse.cart_announcement != null) {
				// 公告记录
				Track track = new Track();
				track.setPage_id("15")
						.setTrack_type("6")
						.setPage_col("100086");
				TrackHelper.record(track);
			}
			if (!CollectionUtils.isEmpty(cartResponse.pop_info)) {
				showMessageDialog(cartResponse.pop_info);
			}
			if (!CollectionUtils.isEmpty(cartResponse.toast_info)) {
				ToastUtils.show(cartResponse.toast_info);
			}

			// The badge count is cached from total_items on every applied response.
			CartCountCache.getInstance().setCount(cartResponse.total_items);

			//删除按钮
			if (cartResponse.amount != null) {
				if (cartResponse.amount.total_check_items > 0) {
					deleteButton.setEnabled(true);
				}else {
					deleteButton.setEnabled(false);
				}
			}else {
				deleteButton.setEnabled(false);
			}
		} else {
			deleteButton.setEnabled(false);
		}


		// This is the same emptiness test bindCart uses to show only the empty-cart row, so the
		// list jumps back to the top for an empty cart.
		if (cartResponse == null || cartResponse.shopcart == null || (CollectionUtils.isEmpty(cartResponse.shopcart.package_list) && cartResponse.shopcart.lose_product == null)) {
			recyclerView.scrollToPosition(0);
		}

	}

	void loadCart(boolean isShowLoading) {
		// The blocking loading dialog appears only when a loaded cart is still empty, so
		// refreshing a filled list does not cover it.
		if (isShowLoading && (cartResponse == null || cartResponse.shopcart == null || (CollectionUtils.isEmpty(cartResponse.shopcart.package_list) && cartResponse.shopcart.lose_product == null))) {
			LoadingDialogManager.getInstance().show(this, 0);
		}
		CartApi.getInstance().fetchCartByTicket(voucherId, loadCallback);
	}

	/**
	 * selectAll is 1 to select every item or 0 to clear the selection. The result goes to
	 * updateCallback instead of loadCallback.
	 */
	private void requestSelectAll(int selectAll) {
		LoadingDialogManager.getInstance().show(this, 0);
		CartApi.getInstance().selectAll(selectAll, updateCallback);
	}

	/**
	 * 按商品修改cart
	 *
	 * @param main
	 */
	private void syncMerchandise(ShopcartMerchandiseMain main) {
		ArrayList<ShopCartRequestBean> list = new ArrayList<>();
		list.add(new ShopCartRequestBean(main));

		syncCart(list);
	}

	/**
	 * 单商品修改cart
	 */
	void syncRequest(ShopCartRequestBean bean) {
		ArrayList<ShopCartRequestBean> list = new ArrayList<>();
		list.add(bean);

		syncCart(list);
	}

	/**
	 * RefreshRunnable passes the fragment's own pendingRequests list here, the same object that
	 * applyCartResponse later clears.
	 */
	void syncCart(ArrayList<ShopCartRequestBean> requestList) {
		LoadingDialogManager.getInstance().show(this, 0);
		CartApi.getInstance().updateCart(requestList, loadCallback);
	}

	/**
	 * 按商品删除cart
	 */
	void deleteMerchandise(ShopcartMerchandiseMain main) {
		ArrayList<ShopCartRequestBean> list = new ArrayList<>();
		list.add(new ShopCartRequestBean(main));

		deleteCart(list);
	}

	/**
	 * 单商品删除cart
	 */
	private void deleteRequest(ShopCartRequestBean bean) {
		ArrayList<ShopCartRequestBean> list = new ArrayList<>();
		list.add(bean);

		deleteCart(list);
	}

	/**
	 * Calls updateCartWithSelect with 0, while requestCartRefresh calls it with an empty list and
	 * 1.
	 */
	void deleteCart(ArrayList<ShopCartRequestBean> requestList) {
		LoadingDialogManager.getInstance().show(this, 0);
		CartApi.getInstance().updateCartWithSelect(requestList, 0, loadCallback);
	}

	final void requestCartRefresh() {
		LoadingDialogManager.getInstance().show(this, 0);
		CartApi.getInstance().updateCartWithSelect(new ArrayList<ShopCartRequestBean>(), 1, loadCallback);
	}

	/**
	 * 显示回到顶部按钮
	 */
	final void showBackTopButton() {
		// Stopping the hide animation keeps it from fighting this one over the same properties.
		if (hideAnimator != null) {
			hideAnimator.cancel();
		}

		int oriY = backTopButton.getMeasuredHeight();
		// A height of 0 means the button has not been measured yet, so 44 dp is used instead.
		if (oriY == 0) {
			oriY = DensityUtils.getInstance().dpToPx(getContext(), 44.0F);
		}

		// The values are fixed on the first call. With a height of 132 px the button moves from
		// translationY 132 up to -44.88 (132 × 0.34) while fading in, and later calls reuse those
		// numbers.
		if (showAnimator == null) {
			PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", new float[]{0.0F, 1.0F});
			PropertyValuesHolder translationValuesHolder = PropertyValuesHolder.ofFloat("translationY", new float[]{oriY, -(float) (oriY * 0.34)});
			showAnimator = ObjectAnimator.ofPropertyValuesHolder(backTopButton, new PropertyValuesHolder[]{alphaValuesHolder, translationValuesHolder}).setDuration(300L);
			showAnimator.setInterpolator(new DecelerateInterpolator());
		}

		// The button must be visible before an alpha animation from 0 to 1 can show anything.
		if (backTopButton.getVisibility() == View.GONE) {
			backTopButton.setVisibility(View.VISIBLE);
		}

		showAnimator.start();
	}

	/**
	 * 隐藏回到顶部按钮
	 */
	final void hideBackTopButton() {
		if (showAnimator != null) {
			showAnimator.cancel();
		}

		if (hideAnimator == null) {
			PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F, 0.0F});
			// This reverses the show motion, from -0.34 × height down to height. It uses the
			// measured height at the time of the first hide.
			PropertyValuesHolder translationValuesHolder = PropertyValuesHolder.ofFloat("translationY", new float[]{-(float) (backTopButton.getMeasuredHeight() * 0.34), backTopButton.getMeasuredHeight()});
			hideAnimator = ObjectAnimator.ofPropertyValuesHolder(backTopButton, new PropertyValuesHolder[]{alphaValuesHolder, translationValuesHolder}).setDuration(300L);
			hideAnimator.setInterpolator(new DecelerateInterpolator());
		}

		hideAnimator.start();
	}

	/**
	 * Merges an edit into the batch and postpones sending it. An entry with the same id takes the
	 * new qty and other_qty; otherwise the request is appended. request.id must be non-null.
	 */
	void queueRequest(ShopCartRequestBean request) {
		// A null request or a detached fragment is ignored.
		if (request == null || getActivity() == null) {
			return;
		}

		if (isUpdating) {
			return;
		} else {
			isUpdating = true;
		}

		boolean found = false;

		int size = pendingRequests.size();
		for (int i = 0; i < size; i++) {
			ShopCartRequestBean pending = pendingRequests.get(i);
			if (request.id.equals(pending.id)) {
				pending.qty = request.qty;
				pending.other_qty = request.other_qty;
				found = true;
				break;
			}
		}

		if (!found) {
			pendingRequests.add(request);
		}

		// Removing and reposting the runnable gives a 500 ms debounce. For example, three taps on
		// one item within 500 ms leave a single entry with the last quantity and send one
		// syncCart.
		if (refreshRunnable != null) {
			TaskHandler.getInstance().removeCallbacks(refreshRunnable);
			refreshRunnable = null;
		}

		refreshRunnable = new RefreshRunnable(this);
		TaskHandler.getInstance().postDelayed(refreshRunnable, 500L);

		isUpdating = false;
	}

	/**
	 * The currently scheduled flush. It is replaced on every queueRequest.
	 */
	private Runnable refreshRunnable;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				LoginActivity.startForResultFromFragment(this, REQUEST_LOGIN_CART, LoginActivity.FROM_SHOP_CART);
				break;
			case R.id.back_top:
				recyclerView.scrollToPosition(0);
				Track track = new Track();
				track.setPage_id("15")
						.setTrack_type("2")
						.setPage_col("100092");
				TrackHelper.record(track);
				break;
			case R.id.cb_all:
				// The CheckBox has already toggled when onClick runs, so isChecked is the new
				// state. The track position is "1" when checked and "2" when unchecked.
				int selectAll = selectAllCheckBox.isChecked() ? 1 : 0;
				requestSelectAll(selectAll);
				//记录全选点击
				Track selectAllTrack = new Track();
				selectAllTrack.setPage_id("15")
						.setTrack_type("2")
						.setPage_col("100093")
						.setCol_position(selectAllCheckBox.isChecked() ? "1" : "2");
				TrackHelper.record(selectAllTrack);
				break;
			case R.id.btn_submit:
				//记录结算按钮点击
				Track submitTrack = new Track();
				submitTrack.setPage_id("15")
						.setTrack_type("2")
						.setPage_col("100094");
				TrackHelper.record(submitTrack);

				// A logged-out user goes to login first. On RESULT_OK, onActivityResult opens
				// order submission.
				if (AppSession.getInstance().isLoggedIn()) {
					SubmitOrderActivity.start(getActivity());
				} else {
					LoginActivity.startForResultFromFragment(this, REQUEST_LOGIN_SUBMIT, LoginActivity.FROM_SHOP_CART);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN_SUBMIT && resultCode == Activity.RESULT_OK) {
			SubmitOrderActivity.start(getActivity());
		}
	}

	/**
	 * These are field initializers, so they exist before onViewInit passes them to the adapter,
	 * list and pull-to-refresh view. Each holds this fragment.
	 */
	RequestCallback loadCallback = new CartRequestCallback(this);
	RequestCallback updateCallback = new AllSelectCallback(this);
	PullToRefreshBase.OnRefreshListener refreshListener = new RefreshListener(this);
	ShopCartActionListener adapterListener = new CartItemActionListener(this);
	ScrollEdgeListener scrollListener = new ShopcartStateCallback(this);

	/**
	 * A single-button message dialog. Its positive button only dismisses it.
	 */
	void showMessageDialog(String msg) {
		new MaterialDialog.Builder(getActivity()).content(msg)
				.positiveText(getString(R.string.confirm))
				.positiveColorRes(R.color.color_009888)
				.callback(new DismissCallback(this)).show();
	}

	/**
	 * Confirm dialog: the positive button carries positiveText and the negative button carries the
	 * cancel string. ConfirmDialogListener routes both to callback.
	 */
	final void showConfirmDialog(String content, String positiveText, final DialogCallback callback) {
		new MaterialDialog.Builder(getActivity()).content(content)
				.positiveText(positiveText)
				.positiveColorRes(R.color.color_009888)
				.negativeText(getString(R.string.cancel))
				.callback(new ConfirmDialogListener(this, callback)).show();
	}

	/**
	 * The positive slot shows the shopcart_delete_cancel text and the negative slot shows
	 * shopcart_delete_confirm. CancelDialogListener routes both to callback.
	 */
	void showDeleteConfirmDialog(String content, final DialogCallback callback) {
		new MaterialDialog.Builder(getActivity()).content(content)
				.positiveText(getString(R.string.shopcart_delete_cancel))
				.positiveColorRes(R.color.color_009888)
				.negativeText(getString(R.string.shopcart_delete_confirm))
				.callback(new CancelDialogListener(this, callback)).show();
	}

	/**
	 * Passed through to the dialog listeners built in showConfirmDialog and
	 * showDeleteConfirmDialog.
	 */
	interface DialogCallback {
		void onConfirm();

		void onCancel();
	}
}
