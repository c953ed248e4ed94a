package com.rt.market.fresh.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.cart.GlobalAddCartFragment;
import com.rt.market.fresh.common.page.FloatCartFragment;
import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.common.view.RightSlidingLayout;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.search.adapter.OptionAdapter;
import com.rt.market.fresh.search.adapter.SearchResultAdapter;
import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.animation.TransitionAnimator;
import com.rt.market.fresh.search.bean.Merchandise;
import com.rt.market.fresh.search.bean.SearchInfo;
import com.rt.market.fresh.search.bean.SortParam;
import com.rt.market.fresh.search.request.FilterItem;
import com.rt.market.fresh.search.request.SearchRequest;
import com.rt.market.fresh.search.view.SearchEditText;
import com.rt.market.fresh.search.view.SortItemDecoration;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

/**
 * 搜索结果列表页
 * 
 */
public class SearchListActivity extends SearchBaseActivity {

	public static final int PAGE_TYPE_DEFAULT = 1;
	public static final int PAGE_TYPE_KEYWORD = 2;
	public static final int PAGE_TYPE_VOUCHER = 3;
	public static final int PAGE_TYPE_CATEGORY = 4;

	@ViewInject(id = R.id.layout_title_bar)// 标题栏
	private View titleBarLayout;
	@ViewInject(id = R.id.view_right_sliding)// 右侧滑层
	RightSlidingLayout slidingLayout;
	@ViewInject(id = R.id.et_search)// 搜索框
	SearchEditText searchEditText;
	@ViewInject(id = R.id.layout_search_tip)// 搜索提示
	View searchTipLayout;
	@ViewInject(id = R.id.tv_search_tip)// 搜索提示
	private TextView searchTipText;
	@ViewInject(id = R.id.img_delete_edit)// 删除搜索框
	private View deleteEditButton;
	@ViewInject(id = R.id.img_btn_switch)// 切换列表和网格显示的按钮
	ImageButton switchButton;
	@ViewInject(id = R.id.tv_search_action)// 搜索按钮（取消按钮）
	private TextView searchActionText;
	@ViewInject(id = R.id.layout_second_category)// 二级分类列表容器
	private View secondCategoryLayout;
	@ViewInject(id = R.id.layout_sort)// 排序View
	View sortLayout;
	@ViewInject(id = R.id.rv_sort)// 排序列表
	private RecyclerView sortRecyclerView;
	@ViewInject(id = R.id.layout_options)// 筛选按钮列表（包含给清除按钮）
	View optionsLayout;
	@ViewInject(id = R.id.rv_option)// 筛选按钮列表
	private RecyclerView optionRecyclerView;
	@ViewInject(id = R.id.tv_clear_option)// 清除筛选
	private TextView clearOptionText;
	@ViewInject(id = R.id.tv_coupon_tip)// 优惠券提示
	private TextView couponTipText;
	@ViewInject(id = R.id.layout_delivery)// 配送需知（预计送达）
	View deliveryLayout;
	@ViewInject(id = R.id.tv_delivery_tips)// 配送需知（预计送达）
	private TextView deliveryTipText;
	@ViewInject(id = R.id.tv_net_error_refresh)// 错误刷新
	private TextView netErrorRefreshText;
	@ViewInject(id = R.id.rv_search_list)// 搜索结果列表
	RecyclerView searchListRecyclerView;

	@ViewInject(id = R.id.layout_float_cart)// 浮动购物车
	private FrameLayout floatCartLayout;

	FloatCartFragment floatCartFragment = null;

	@ViewInject(id = R.id.img_btn_top)// 底部按钮（返回顶部）
	private View backTopButton;

	@ViewInject(id = R.id.layout_page_count)// 页码指示
	private View pageCountLayout;
	@ViewInject(id = R.id.tv_page_count)// 当前页
	private TextView pageCountText;
	@ViewInject(id = R.id.tv_page_total)// 总页数
	private TextView pageTotalText;

	@ViewInject(id = R.id.iv_anim_pic)// 加购物车动效
	SimpleDraweeView animPicView;

	@ViewInject(id = R.id.layout_no_network)
	private View noNetworkLayout;

	@ViewInject(id = R.id.v_search_cover)// 搜索遮罩
	private View searchCoverView;
	@ViewInject(id = R.id.v_edit_cover)// 搜索遮罩
	View editCoverView;

	@ViewInject(id = R.id.search_filter_view)
	FilterView filterView;

	SortAdapter sortAdapter;
	OptionAdapter optionAdapter;
	private GridLayoutManager gridLayoutManager;
	SearchResultAdapter merchandiseAdapter;
	SearchRequest searchController;
	TransitionAnimator animationHelper;
	com.nineoldandroids.animation.Animator loadingTask;
	Toast toast;

	int pageType = PAGE_TYPE_KEYWORD;
	private String voucherId = null;
	private int searchLevel;
	private String siSeq;
	private String cpSeq;
	private String gcSeq;

	String keyWord = null;
	private boolean onlyCamp = false;
	boolean showDeliveryTip = false;
	boolean autoShowDelivery = true;
	boolean topButtonShown = false;

	/**
	 * 优惠券搜索页面
	 */
	public static void startWithVoucher(Context context, String voucherId) {
		Intent intent = new Intent(context, SearchListActivity.class);
		intent.putExtra("page_type", PAGE_TYPE_VOUCHER);
		intent.putExtra("voucher_id", voucherId);
		context.startActivity(intent);
	}

	/**
	 * Launch search list by a keyword
	 */
	public static void startWithKeyword(Context context, String keyWord) {
		Intent intent = new Intent(context, SearchListActivity.class);
		intent.putExtra("page_type", PAGE_TYPE_KEYWORD);
		intent.putExtra("key_word", keyWord);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an instance of this page already
		// in the task, so repeated keyword searches do not pile up copies.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Same as a keyword search, but results are limited to campaign items through only_camp.
	 */
	public static void startCampaign(Context context, String keyWord) {
		Intent intent = new Intent(context, SearchListActivity.class);
		intent.putExtra("page_type", PAGE_TYPE_KEYWORD);
		intent.putExtra("only_camp", true);
		intent.putExtra("key_word", keyWord);
		context.startActivity(intent);
	}

	public static Intent buildKeywordIntent(Context context, String keyWord) {
		Intent intent = new Intent(context, SearchListActivity.class);
		intent.putExtra("page_type", PAGE_TYPE_KEYWORD);
		intent.putExtra("key_word", keyWord);
		return intent;
	}

	public static Intent buildCategoryIntent(Context context, int level, String cateName, String siSeq, String cpSeq) {
		Intent intent = new Intent(context, SearchListActivity.class);
		intent.putExtra("page_type", PAGE_TYPE_CATEGORY);
		intent.putExtra("level", level);
		intent.putExtra("cate_name", cateName);
		intent.putExtra("si_seq", siSeq);
		intent.putExtra("cp_seq", cpSeq);
		return intent;
	}

	public static void startCategory(Context context, int level, String siSeq, String cpSeq, String gcSeq) {
		Intent intent = new Intent(context, SearchListActivity.class);
		intent.putExtra("page_type", PAGE_TYPE_CATEGORY);
		intent.putExtra("level", level);
		intent.putExtra("si_seq", siSeq);
		intent.putExtra("cp_seq", cpSeq);
		intent.putExtra("gc_seq", gcSeq);
		context.startActivity(intent);
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setVisibility(View.GONE);
	}

	@Override
	protected boolean isDataLoaded() {
		return false;
	}

	@Override
	protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
		super.onIntentReceived(savedInstanceState, intent);
		// A missing page_type falls back to a keyword search.
		pageType = intent.getIntExtra("page_type", PAGE_TYPE_KEYWORD);
		keyWord = intent.getStringExtra("key_word");
		onlyCamp = intent.getBooleanExtra("only_camp", false);

		searchLevel = intent.getIntExtra("level", 1);
		siSeq = intent.getStringExtra("si_seq");
		cpSeq = intent.getStringExtra("cp_seq");
		gcSeq = intent.getStringExtra("gc_seq");
		voucherId = intent.getStringExtra("voucher_id");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		pageType = intent.getIntExtra("page_type", PAGE_TYPE_KEYWORD);
		keyWord = intent.getStringExtra("key_word");
		onlyCamp = intent.getBooleanExtra("only_camp", false);

		// A missing level defaults to 2 here, while the first intent defaults to 1.
		searchLevel = intent.getIntExtra("level", 2);
		siSeq = intent.getStringExtra("si_seq");
		cpSeq = intent.getStringExtra("cp_seq");
		gcSeq = intent.getStringExtra("gc_seq");

		// An intent carrying search_applicable=true keeps the voucher id from the previous intent;
		// otherwise it is replaced, and may become null.
		if (!intent.getBooleanExtra("search_applicable", false)) {
			voucherId = intent.getStringExtra("voucher_id");
		}

		// Sort, option, filter and product state from the previous search is dropped before
		// loading again, so stale entries are not merged with the new results.
		resetSearchState();

		boolean success = ProcessUtils.isNetworkAvailable();
		updateNetworkState(success);
		if (success) {
			loadSearchData();
		}
	}

	private void resetSearchState() {
		showDeliveryTip = false;
		topButtonShown = false;
		autoShowDelivery = true;

		sortAdapter.setSortParams(null);
		optionAdapter.setOptions(null);
		filterView.resetSelection();
		if (searchController != null) {
			searchController.setFilterRoot(null);
		}
		searchTipText.setText(null);
		if (merchandiseAdapter != null) {
			merchandiseAdapter.clearData();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_search_list;
	}

	@Override
	protected void initViews() {
		super.initViews();

		boolean success = ProcessUtils.isNetworkAvailable();
		updateNetworkState(success);

		sortAdapter = new SortAdapter();
		setupSortList(sortRecyclerView);
		sortAdapter.setOnSortListener(new SearchSortChangeListener(this));

		optionAdapter = new OptionAdapter(this, null);
		optionAdapter.setClickListener(new SearchFilterItemClickListener(this));
		setupOptionList();

		animationHelper = new TransitionAnimator();

		merchandiseAdapter = new SearchResultAdapter(this);
		if (pageType == PAGE_TYPE_VOUCHER) {
			// Minimum header heights match the sums used in bindSearchResult: 109 for voucher
			// (45+40+24), 85 otherwise (45+40).
			merchandiseAdapter.setHeaderMinHeight(109);
		} else {
			merchandiseAdapter.setHeaderMinHeight(85);
		}

		merchandiseAdapter.setItemClickListener(new MerchandiseClickListener());
		merchandiseAdapter.setButtonClickListener(new SearchResultClickListener());

		gridLayoutManager = new GridLayoutManager(this, 1);
		gridLayoutManager.setSpanSizeLookup(new SearchListSpanSizeLookup(this));

		searchListRecyclerView.setHasFixedSize(true);
		searchListRecyclerView.setLayoutManager(gridLayoutManager);
		searchListRecyclerView.setAdapter(merchandiseAdapter);
		searchListRecyclerView.addOnScrollListener(new ResultScrollListener());

		searchCoverView.setOnClickListener(new SearchListFilterToggleClickListener(this));

		slidingLayout.setSlidingListener(new SearchListRightSlidingListener(this));
		filterView.setOnActionListener(new SearchListFilterConfirmListener(this));
		filterView.setOnCheckChangeListener(new SearchListFilterCheckListener(this));
		filterView.setPriceEditListener(new SearchListTouchActionListener(this));

		// The float cart fragment is added only when the network is available at startup; later
		// code checks it for null.
		if (success) {
			floatCartFragment = FloatCartFragment.newInstance();
			android.support.v4.app.FragmentTransaction delegateTransaction = getSupportFragmentManager().beginTransaction();
			delegateTransaction.add(R.id.layout_float_cart, floatCartFragment);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				delegateTransaction.commitAllowingStateLoss();
			} else {
				delegateTransaction.commit();
			}
		}

		netErrorRefreshText.setOnClickListener(new FloatCartClickListener(this));
	}

	private void updateNetworkState(boolean success) {
		secondCategoryLayout.setVisibility(View.GONE);
		setupSearchBar();
		if (!success) {
			showNoNetwork();
		}
	}

	public void setupSearchBar() {
		// The tip text is filled only while it is empty, so repeated calls keep what is already
		// shown.
		if (searchTipText.getText() == null || searchTipText.getText().length() == 0) {
			if (pageType == PAGE_TYPE_VOUCHER) {
				searchTipText.setText(R.string.search_in_result);
			} else if (pageType == PAGE_TYPE_KEYWORD) {
				searchTipText.setText(keyWord);
			} else {
				searchTipText.setText(R.string.search_hint);
			}
		}
		// Only the voucher page edits its search box in place; the other types hide the action
		// text and show the list/grid switch.
		if (pageType == PAGE_TYPE_VOUCHER) {
			switchButton.setVisibility(View.GONE);
			searchActionText.setVisibility(View.VISIBLE);
			searchTipLayout.setOnClickListener(new SearchInResultClickListener(this));
			searchEditText.setOnTouchListener(new SearchListTouchListener(this));
			deleteEditButton.setOnClickListener(new SearchTextClearClickListener(this));
			searchEditText.setOnEditorActionListener(new SearchListEditorActionListener(this));
			searchEditText.addTextChangedListener(new ClearButtonTextWatcher());
			searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
			searchEditText.setBackPressListener(new SearchEditTextCallbackListener(this));
			searchActionText.setOnClickListener(new SearchButtonClickListener(this));
			editCoverView.setOnClickListener(new SearchTriggerClickListener(this));
		} else {
			switchButton.setVisibility(View.VISIBLE);
			searchActionText.setVisibility(View.GONE);
			searchTipLayout.setOnClickListener(new SearchListCloseClickListener(this));
		}
		switchButton.setOnClickListener(new SearchListOpenClickListener(this));
	}

	final void performSearch() {
		AppHolder.getInstance().showSoftInput(searchEditText);
		AppHolder.getInstance().requestFocus(searchEditText);
		Editable editable = searchEditText.getText();
		searchActionText.setText(R.string.search_do);
		if (editable != null && editable.length() > 0) {
			deleteEditButton.setVisibility(View.VISIBLE);
		}

		trackClick("2", "35", "100148", -1, null);
	}

	/**
	 * 取消搜索
	 */
	final void clearSearchFocus() {
		editCoverView.setVisibility(View.GONE);
		searchActionText.setText(null);
		AppHolder.getInstance().hideSoftInput(this);
		searchEditText.clearFocus();
	}

	/**
	 * setup sort list
	 * @param rv
	 */
	public void setupSortList(RecyclerView rv) {
		rv.setLayoutManager(new GridLayoutManager(this, 4));
		rv.setAdapter(sortAdapter);
		rv.addItemDecoration(new SortItemDecoration(this));
		sortAdapter.notifyDataSetChanged();
	}

	/**
	 * setup options list
	 */
	public void setupOptionList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		optionRecyclerView.setLayoutManager(layoutManager);
		optionRecyclerView.setAdapter(optionAdapter);
		clearOptionText.setOnClickListener(new SearchFilterResetClickListener(this));
	}

	/**
	 * 更新搜索遮罩透明度
	 * @param alpha 透明度从0-255,255为不透明
	 */
	void updateCoverAlpha(float alpha) {
		// An alpha of 0 hides the cover entirely; the float is truncated when cast, so 127.9
		// becomes 127.
		if (alpha > 0) {
			searchCoverView.setVisibility(View.VISIBLE);
		} else {
			searchCoverView.setVisibility(View.GONE);
		}
		searchCoverView.getBackground().setAlpha((int) alpha);
	}

	/**
	 * 展示商品列表，隐藏无网络状态
	 */
	private void showSearchList() {
		searchListRecyclerView.setVisibility(View.VISIBLE);
		floatCartLayout.setVisibility(View.VISIBLE);
		noNetworkLayout.setVisibility(View.GONE);
	}

	private void showEmptyState() {
		// INVISIBLE rather than GONE keeps the cart area's space in the layout while it is hidden.
		floatCartLayout.setVisibility(View.INVISIBLE);
		searchListRecyclerView.setVisibility(View.VISIBLE);
		noNetworkLayout.setVisibility(View.GONE);
		merchandiseAdapter.clearMerchandises();
		merchandiseAdapter.showNoMoreFooter();
	}

	/**
	 * 没有网视图
	 */
	private void showNoNetwork() {
		// The float cart is left as it is; only the list and the sort bar are hidden.
		noNetworkLayout.setVisibility(View.VISIBLE);
		sortLayout.setVisibility(View.GONE);
		searchListRecyclerView.setVisibility(View.GONE);
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();

		boolean success = ProcessUtils.isNetworkAvailable();
		// Data loads only with a network; without one the no-network view set up in initViews
		// stays shown.
		if (success) {
			loadSearchData();
		}
		if (pageType == PAGE_TYPE_VOUCHER) {
			// 进入优惠券商品列表页
			trackClick("1", "35", "100147", -1, voucherId);
		}
	}

	/**
	 * Reuses the existing controller but always returns it to the first page with the current
	 * intent's parameters.
	 */
	final void loadSearchData() {
		if (searchController == null) {
			searchController = new SearchRequest(pageType);
		} else {
			searchController.setSearchType(pageType);
		}
		searchController.resetPage();
		searchController.setKeywords(keyWord);
		searchController.setOnlyCamp(onlyCamp);
		searchController.setVoucherId(voucherId);
		searchController.setCategoryParams(searchLevel, siSeq, cpSeq, gcSeq);

		searchController.loadSearchResult(new SearchListRequestCallback(this));
	}

	/**
	 * after search result loaded, we should bind it to UI
	 */
	void bindSearchResult(SearchInfo info) {
		searchController.mergeResult(true, info);
		SearchInfo merged = searchController.getResult();
		if (merged != null) {
			ArrayList<SortParam> sortList = merged.sort_param_list;
			bindSortParams(sortList);

			List<FilterItem> filterItems = filterView.parseFilterItems(merged.filter);
			filterView.setFilterItems(filterItems);
		}

		ArrayList<SearchResultAdapter.ItemModel> items = new ArrayList<>();
		// The single ItemModel(1) is the header row that every result list starts with.
		items.add(new SearchResultAdapter.ItemModel(1));

		boolean hasData = merged != null && !CollectionUtils.isEmpty(merged.MerchandiseList);
		if (hasData) {
			// Once the user closes the delivery tip, autoShowDelivery stays false, so later
			// results do not bring it back until resetSearchState.
			if (autoShowDelivery) {
				showDeliveryTip = !CollectionUtils.isEmpty(merged.delivery_tips);
			}
			// Base header height 45, +40 when sort entries exist, +32 for the delivery tip, +24
			// for the voucher coupon tip. Example: a voucher page with sorting and no delivery tip
			// gives 109, the voucher minimum set in initViews; 85 (45+40) is the minimum for the
			// other page types.
			int height = 45;
			if (sortAdapter.getItemCount() > 0) {
				height += 40;
				sortLayout.setVisibility(View.VISIBLE);
			} else {
				sortLayout.setVisibility(View.GONE);
			}
			if (showDeliveryTip) {
				deliveryLayout.setVisibility(View.VISIBLE);
				deliveryTipText.setText(merged.delivery_tips);
				height += 32;
			} else {
				deliveryTipText.setText(null);
				deliveryLayout.setVisibility(View.GONE);
			}
			if (pageType == PAGE_TYPE_VOUCHER) {
				couponTipText.setVisibility(View.VISIBLE);
				couponTipText.setText(merged.discountTip);
				height += 24;
			}

			merchandiseAdapter.setHeaderHeight(height);
			merchandiseAdapter.setItems(items);
			merchandiseAdapter.setImageUrlPrefix(merged.picUrlBase);
			merchandiseAdapter.setMerchandises(merged.MerchandiseList);

			showSearchList();
		} else {
			int height = 45;
			if (sortAdapter.getItemCount() > 0) {
				sortLayout.setVisibility(View.VISIBLE);
				height += 40;
			} else {
				sortLayout.setVisibility(View.GONE);
			}
			if (pageType == PAGE_TYPE_VOUCHER && merged != null && !CollectionUtils.isEmpty(merged.discountTip)) {
				couponTipText.setText(merged.discountTip);
				couponTipText.setVisibility(View.VISIBLE);
				height += 24;
			}

			merchandiseAdapter.setHeaderHeight(height);
			merchandiseAdapter.setItems(items);

			showEmptyState();

			// Empty results are tracked only for keyword and category pages.
			if (pageType == PAGE_TYPE_KEYWORD || pageType == PAGE_TYPE_CATEGORY) {
				trackClick("6", "10", "100029", -1, keyWord);
			}
		}
		// 页面加载完成曝光跟踪
		switch (pageType) {
		case PAGE_TYPE_KEYWORD:
		case PAGE_TYPE_CATEGORY:
			trackPageExpose();
			break;
		}
	}

	void bindLoadMore(SearchInfo result) {
		searchController.mergeResult(true, result);
		SearchInfo merged = searchController.getResult();

		boolean hasData = merged != null && !CollectionUtils.isEmpty(merged.MerchandiseList);
		if (hasData) {
			if (showDeliveryTip) {
				deliveryLayout.setVisibility(View.VISIBLE);
				deliveryTipText.setText(merged.delivery_tips);
			}
			int height = computeBottomOffset();
			merchandiseAdapter.setHeaderHeight(height);
			merchandiseAdapter.removeNoMoreFooter();
			merchandiseAdapter.setMerchandises(merged.MerchandiseList);

			showSearchList();
		} else {
			// With no products the delivery tip is cleared before the offset is recomputed, and
			// the page indicator is blanked.
			deliveryTipText.setText(null);
			deliveryLayout.setVisibility(View.GONE);
			int height = computeBottomOffset();
			merchandiseAdapter.setHeaderHeight(height);
			showEmptyState();

			pageTotalText.setText(null);
			pageCountText.setText(null);
		}
		// 页面加载完成曝光跟踪
		switch (pageType) {
		case PAGE_TYPE_KEYWORD:
		case PAGE_TYPE_CATEGORY:
			trackPageExpose();
			break;
		}
	}

	final void appendResult(SearchInfo result) {
		searchController.mergeResult(false, result);
		SearchInfo merged = searchController.getResult();

		boolean hasData = merged != null && !CollectionUtils.isEmpty(merged.MerchandiseList);
		if (hasData) {
			merchandiseAdapter.setMerchandises(merged.MerchandiseList);
		}
		// 页面加载完成曝光跟踪
		switch (pageType) {
		case PAGE_TYPE_KEYWORD:
		case PAGE_TYPE_CATEGORY:
			trackPageExpose();
			break;
		}
	}

	/**
	 * Header height in the same units as bindSearchResult: 45 base, +40 with sort entries, +42
	 * with option entries, +32 while the delivery tip has text, +24 while the coupon tip has text.
	 * Example: sort plus delivery tip gives 117. The tips count by their current text, so clear a
	 * tip's text before calling this.
	 */
	final int computeBottomOffset() {
		int height = 45;
		if (sortAdapter.getItemCount() > 0) {
			height += 40;
		}
		if (optionAdapter.getItemCount() > 0) {
			height += 42;
		}
		if (deliveryTipText.length() > 0) {
			height += 32;
		}
		if (couponTipText.length() > 0) {
			height += 24;
		}
		return height;
	}

	/**
	 * 当有可用的排序参数时，才显示排序列表
	 * 
	 * @param sortList
	 */
	private void bindSortParams(ArrayList<SortParam> sortList) {
		if (sortAdapter.getItemCount() <= 0 && !CollectionUtils.isEmpty(sortList)) {
			for (SortParam param : sortList) {
				// Params with sort_type 1 start selected, and every param starts from its default
				// order.
				if (param.sort_type == 1) {
					param.isSelect = true;
				}
				param.currentOrder = param.default_order;
			}
			// A list of exactly three gets a fourth "filter" entry with sort_type -1. This adds to
			// the list held by the merged result, not a copy.
			if (sortList.size() == 3) {
				SortParam filter = new SortParam();
				filter.sort_name = getString(R.string.search_filter);
				filter.sort_type = -1;
				sortList.add(filter);
			}
			sortAdapter.setSortParams(sortList);
		}
	}

	final void applyFilter() {
		searchController.setFilterRoot(filterView.getFilterData());
		// Paging restarts so the filtered results load from the first page.
		searchController.resetPage();
		searchController.loadSearchResult(new SearchListRefreshCallback(this));
	}

	void searchWithKeyword(String keyword) {
		// A new keyword drops the current filter and the page position, and the filter and sort
		// selection shown are cleared to match.
		searchController.setFilterRoot(null);
		searchController.setKeywords(keyword);
		searchController.resetPage();
		searchController.loadSearchResult(new SearchListLoadMoreCallback(this));
		filterView.resetSelection();
		sortAdapter.setFilterSelected(false);
	}

	/**
	 * 有下一页时加载下一页
	 * @return 是否还有下一页
	 */
	public boolean loadMore() {
		// nextPage advances only when another page exists, and the caller gets false when nothing
		// more was requested.
		boolean hasMore = searchController.hasMorePages();
		if (hasMore) {
			searchController.nextPage();
			searchController.loadSearchResult(new SearchListFilterCallback(this));
		}
		return hasMore;
	}

	public void back(View view) {
		back();
	}

	@Override
	public void onBackPressed() {
		// Back closes an open sliding layer first and leaves the page only when the layer is
		// already closed.
		if (!slidingLayout.isClosed()) {
			slidingLayout.close();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 切换列表和网格显示
	 */
	public void switchLayout(ImageButton button) {
		// The button shows the icon for the mode the user can switch to, not the current one.
		if (merchandiseAdapter.isDisplayMode(SearchResultAdapter.DisplayMode.List)) {
			switchButton.setImageResource(R.drawable.icon_list_view);
			merchandiseAdapter.setDisplayMode(SearchResultAdapter.DisplayMode.Grid);
			gridLayoutManager.setSpanCount(2);
		} else {
			switchButton.setImageResource(R.drawable.icon_grid_view);
			merchandiseAdapter.setDisplayMode(SearchResultAdapter.DisplayMode.List);
			gridLayoutManager.setSpanCount(1);
		}
		searchListRecyclerView.requestLayout();
		switch (pageType) {
		case PAGE_TYPE_KEYWORD:
		case PAGE_TYPE_CATEGORY:
			trackClick("2", "10", "100021", -1, null);
			break;
		}
	}

	public void removeDelivery(View view) {
		// The text is cleared before computeBottomOffset so the 32 for the delivery tip is no
		// longer counted.
		deliveryTipText.setText(null);
		deliveryLayout.setVisibility(View.GONE);
		if (pageType == PAGE_TYPE_KEYWORD || pageType == PAGE_TYPE_CATEGORY) {
			sortLayout.setVisibility(View.VISIBLE);
		}
		merchandiseAdapter.updateHeaderHeight(computeBottomOffset());
		showDeliveryTip = false;
		// Both flags are cleared so later results do not show the tip again.
		autoShowDelivery = false;
	}

	public void backTop(View view) {
		searchListRecyclerView.scrollToPosition(0);
	}

	/**
	 * @param position ：taping item position, -1 as default to ignore reporting
	 */
	void trackClick(String type, String tag, String tape, int position, String content) {
		Track track = new Track();
		track.setTrack_type(type).setPage_id(tag).setPage_col(tape);
		if (position != -1)
			track.setCol_position(String.valueOf(position));
		if (content != null)
			track.setCol_pos_content(content);
		TrackHelper.record(track);
	}

	private void trackPageExpose() {
		Track track = new Track();
		int totalCount = 0;
		int curPageIndex = 0;
		if (searchController != null) {
			totalCount = searchController.getTotal();
			curPageIndex = searchController.getPageIndex();
		}
		// Any page index above 1 is reported as a page-turn exposure (type 2); the first page, or
		// no controller yet, is a normal exposure (type 1).
		if (curPageIndex > 1) {
			track.setTrack_type("2"); // 翻页曝光
		} else {
			track.setTrack_type("1"); // 正常曝光
		}
		track.setPage_id("10").setPage_col("100019").setCol_position("" + curPageIndex).setCol_pos_content(totalCount + "");
		Map<String, String> remarks = new HashMap<String, String>();
		String fromType;
		String fromName;
		if (pageType == PAGE_TYPE_KEYWORD) {
			fromType = "1";
			fromName = keyWord;
		} else {
			// Every page type except keyword reports as a category source and uses siSeq as its
			// name.
			fromType = "2";
			fromName = siSeq;
		}
		remarks.put("fromtype", fromType); // 1：关键词 2：分类
		remarks.put("fromname", fromName);
		Map<String, String> price = searchController.getPriceRange();
		if (price != null) {
			String min = price.get("min");
			String max = price.get("max");
			if (!CollectionUtils.isEmpty(max) || !CollectionUtils.isEmpty(min)) {
				// A missing bound becomes "0" for min and empty for max. Example: min "10" and no
				// max gives "10-"; no min and max "50" gives "0-50".
				remarks.put("price", (min == null ? "0" : min) + "-" + (max == null ? "" : max));
			}
		}
		track.setRemarks(remarks);
		TrackHelper.record(track);
	}

	/**
	 * 加入购物车
	 */
	class SearchResultClickListener implements View.OnClickListener {
		final SearchListActivity activity = SearchListActivity.this;

		private SearchResultClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Adding to the cart goes ahead only when there is no loadingTask or loadingTask.isRunning()
			// is false.
			boolean visible = loadingTask == null || !loadingTask.isRunning();
			if (visible) {
				final SearchResultAdapter.ItemTag tag = (SearchResultAdapter.ItemTag) v.getTag();
				final Merchandise merchandise = tag.merchandise;
				// floatCartFragment is null when there was no network as the views were built,
				// because it is created only then.
				if (floatCartFragment != null)
					floatCartFragment.setSuspended(true);

				GlobalAddCartFragment addCartFragment = GlobalAddCartFragment.newInstance(3, merchandise.sm_seq, merchandise);
				addCartFragment.showAddCart(getSupportFragmentManager(), new SearchListAddToCartTask(this, tag, merchandise));

				switch (pageType) {
				case PAGE_TYPE_KEYWORD:
				case PAGE_TYPE_CATEGORY:
					trackClick("2", "10", "100028", -1, merchandise.sm_seq);
					break;
				case PAGE_TYPE_VOUCHER:
					// 点击优惠券商品列表1+
					trackClick("2", "35", "100150", -1, merchandise.sm_seq);
					break;
				}
			}
		}
	}

	/**
	 * 查看商品详情
	 * 
	 */
	private class MerchandiseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			if (tag != null) {
				Merchandise merchandise = (Merchandise) tag;
				DetailActivity.start(SearchListActivity.this, merchandise.sm_seq);

				// 点击搜索结果页商品跟踪
				switch (pageType) {
				case PAGE_TYPE_KEYWORD:
				case PAGE_TYPE_CATEGORY:
					trackClick("2", "10", "100027", -1, merchandise.sm_seq);
					break;
				case PAGE_TYPE_VOUCHER:
					// 点击优惠券商品列表1-
					trackClick("2", "35", "100149", -1, merchandise.sm_seq);
					break;
				}
			}
		}
	}

	/**
	 * 监听滚动事件，实现滑动时隐藏和显示顶部排序和底部筛选
	 */
	private class ResultScrollListener extends RecyclerView.OnScrollListener {
		private boolean topButtonPending = false;
		private boolean filtersVisible = true;
		private int lastFirstPosition = 0;

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
			// lastFirstPosition moves only while scrolling in the same direction, and the bars
			// toggle only on a change of direction, so each swipe switches them at most once. A dy
			// of 0 takes the upward branch.
			if (dy > 0) {// 向下滑动
				if (firstPosition > lastFirstPosition) {
					if (filtersVisible) {
						if (pageType == PAGE_TYPE_KEYWORD || pageType == PAGE_TYPE_CATEGORY) {
							if (showDeliveryTip) {
								sortLayout.setVisibility(View.GONE);
								optionsLayout.setVisibility(View.GONE);
							} else {
								if (optionsLayout.getVisibility() == View.VISIBLE) {
									optionsLayout.setVisibility(View.GONE);
								}
							}
						}
						if (pageType == PAGE_TYPE_VOUCHER) {
							titleBarLayout.setVisibility(View.GONE);
							sortLayout.setVisibility(View.GONE);
							if (showDeliveryTip) {
								deliveryLayout.setVisibility(View.GONE);
							}
						}
						filtersVisible = false;
					}
					lastFirstPosition = firstPosition;
				}
			} else {
				if (firstPosition < lastFirstPosition) {
					if (!filtersVisible) {
						if (pageType == PAGE_TYPE_KEYWORD || pageType == PAGE_TYPE_CATEGORY) {
							if (showDeliveryTip) {
								if (sortAdapter.getItemCount() > 0) {
									sortLayout.setVisibility(View.VISIBLE);
								}
								if (optionAdapter.getItemCount() > 0) {
									optionsLayout.setVisibility(View.VISIBLE);
								}
							} else {
								if (optionAdapter.getItemCount() > 0) {
									optionsLayout.setVisibility(View.VISIBLE);
								}
							}
						}
						if (pageType == PAGE_TYPE_VOUCHER) {
							titleBarLayout.setVisibility(View.VISIBLE);
							if (sortAdapter.getItemCount() > 0) {
								sortLayout.setVisibility(View.VISIBLE);
							}
							if (showDeliveryTip) {
								deliveryLayout.setVisibility(View.VISIBLE);
							}
						}
						filtersVisible = true;
					}
					lastFirstPosition = firstPosition;
				}
			}

			// The top button and the float cart animate when findLastCompletelyVisibleItemPosition() reaches 10;
			// topButtonShown keeps the animations from rerunning on every scroll event.
			if (gridLayoutManager.findLastCompletelyVisibleItemPosition() >= 10) {
				showTopButton();
			} else {
				hideTopButton();
			}

			updatePageIndicator();
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);

			if (animationHelper == null)
				animationHelper = new TransitionAnimator();
			switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				// The indicator fades out when scrolling stops. topButtonPending also forces a
				// fade-out when a fade-in has started but alpha has not risen above 0 yet.
				if (pageCountLayout.getVisibility() == View.VISIBLE && pageCountLayout.getAlpha() > 0) {
					topButtonPending = false;
					animationHelper.alphaOut(pageCountLayout, 300);
				} else if (topButtonPending) {
					topButtonPending = false;
					animationHelper.alphaOut(pageCountLayout, 300);
				}
				break;
			default:
				// The page indicator appears only while scrolling and only when there are products
				// to count.
				if (merchandiseAdapter != null && merchandiseAdapter.getMerchandiseCount() > 0) {
					if (pageCountLayout.getVisibility() == View.GONE || pageCountLayout.getAlpha() != 1f) {
						topButtonPending = true;
						pageCountLayout.setVisibility(View.VISIBLE);
						animationHelper.alphaIn(pageCountLayout, 300);
						updatePageIndicator();
					}
				}
				break;
			}
		}
	}

	private void updatePageIndicator() {
		if (merchandiseAdapter.getMerchandiseCount() == 0 || searchController == null) {
			return;
		}

		int lastItem = gridLayoutManager.findLastVisibleItemPosition();
		// When the last visible position is the final adapter position, it is the footer, so one
		// is taken off before paging.
		if (lastItem == merchandiseAdapter.getItemCount() - 1) {
			lastItem--;
		}

		lastItem = lastItem - merchandiseAdapter.getHeaderCount();
		if (lastItem >= 0) {
			pageTotalText.setText(String.valueOf(searchController.getTotalPageCount()));
			// Page numbers assume ten products per page, counted after the header rows and without
			// the footer. Example: header count 1 and last visible position 24 (not the footer)
			// gives lastItem 23 and page 3.
			if (lastItem % 10 >= 0) {
				pageCountText.setText((lastItem / 10 + 1) + "");
			} else {
				pageCountText.setText((lastItem / 10) + "");
			}
		}
	}

	private void showTopButton() {
		// Guarded by topButtonShown so the slide and fade run once per change of state.
		if (!topButtonShown) {
			animationHelper.slideUpLong(floatCartLayout, 400);
			if (backTopButton.getVisibility() != View.VISIBLE) {
				backTopButton.setVisibility(View.VISIBLE);
			}
			animationHelper.fadeIn(backTopButton, 400);
			topButtonShown = true;
		}
	}

	private void hideTopButton() {
		if (topButtonShown) {
			animationHelper.slideDownLong(floatCartLayout, 400);
			animationHelper.fadeOut(backTopButton, 400);
			topButtonShown = false;
		}
	}

	class ClearButtonTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The delete button is shown only while the search box holds text.
			if (s.length() > 0) {
				deleteEditButton.setVisibility(View.VISIBLE);
			} else {
				deleteEditButton.setVisibility(View.GONE);
			}
		}

	}
}
