/*
 * Runs a keyword search for points of interest through AMap, limited to the city name passed in
 * the intent. initViews wires the search box, the result list, its adapter and a cancel button to
 * listener objects that each hold this activity. searchPoi builds a query of 10 results for the
 * page in pageNum and runs it asynchronously, handing the query to a PoiSearchListener. The
 * package-visible fields items, pageNum, pageCount and requestCode are state shared with those
 * listeners. hasMorePages compares the current page with the page count.
 */
package com.rt.market.fresh.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.poisearch.PoiSearch;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.HomeAddressSearchAdapter;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.BaseHomeAddressItem;
import com.rt.market.fresh.address.view.DelayClearEditText;
import com.rt.market.fresh.base.SearchBaseActivity;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;

public class HomeAddressSearchActivity extends SearchBaseActivity {
	/**
	 * 高德 POI 查询使用的类型，以“|”分隔
	 */
	public static final String POI_TYPES = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业";
	public static final String EXTRA_CUR_CITY_NAME = "curCityName";
	/**
	 * The request code read from the intent stays at -1 when the extra is absent.
	 */
	public static final String EXTRA_REQUEST_CODE = "REQUEST_CODE";
	RecyclerView resultList;
	String cityName;
	HomeAddressSearchAdapter searchAdapter;
	LinearLayoutManager layoutManager;
	AddressApi poiApi = new AddressApi();
	private TextView cancelView;
	DelayClearEditText searchEdit;
	List<BaseHomeAddressItem> items = new ArrayList<>();
	/**
	 * pageNum is the page index sent with each query. pageCount starts at 0, so hasMorePages is
	 * false until it is set.
	 */
	int pageNum = 0;
	int pageCount = 0;
	int requestCode = -1;
	LinearLayout noDataLayout;
	View coverView;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_home_address_search;
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		super.initTitleBar(titleBar);
		// Hides the shared title bar; this layout supplies its own search field and cancel button.
		titleBar.setVisibility(View.GONE);
	}

	@Override
	protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
		super.onIntentReceived(savedInstanceState, intent);
		cityName = intent.getStringExtra(EXTRA_CUR_CITY_NAME);
		requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, -1);
	}

	@Override
	protected void initViews() {
		super.initViews();
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		searchEdit = (DelayClearEditText) findViewById(R.id.et_search);
		resultList = (RecyclerView) findViewById(R.id.rv_search);
		noDataLayout = (LinearLayout) findViewById(R.id.search_no_data_layout);
		coverView = findViewById(R.id.view_cover);
		searchEdit.setClearEnable(true);


		searchAdapter = new HomeAddressSearchAdapter(AppHolder.getContext());
		// The adapter asks SearchLoadMoreListener, which holds this activity, whether to show its
		// load-more state.
		searchAdapter.setVisibilityChecker(new SearchLoadMoreListener(this));
		layoutManager = new LinearLayoutManager(AppHolder.getContext());
		resultList.setLayoutManager(layoutManager);
		resultList.setAdapter(searchAdapter);

		resultList.addOnScrollListener(new SearchScrollListener(this));

		searchAdapter.setNearLocClickListener(new NearLocationClickListener(this));
		searchEdit.setOnTextChangerListener(new SearchTextChangeListener(this));

		searchEdit.setClearEnable(true);

		cancelView.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Returns false before the adapter exists or once pageNum has reached pageCount; for example,
	 * pageNum 2 with pageCount 3 returns true.
	 */
	final boolean hasMorePages() {
		return searchAdapter != null && pageNum < pageCount;
	}

	/**
	 * 触发 POI 查询，使用高德地图。
	 */
	void searchPoi(String keyWord, String types, String cityName) {
		PoiSearch.Query query = new PoiSearch.Query(keyWord, types, cityName);
		query.setPageSize(10); // 设置每页最多返回多少条POIItem
		query.setPageNum(pageNum);// 设置查询页码
		// Restricts results to the given cityName rather than only biasing them toward it.
		query.setCityLimit(true);

		PoiSearch poiSearch = new PoiSearch(AppHolder.getContext(), query);
		// The listener is given the query as well as the activity, so it can relate the results to
		// the request that produced them.
		poiSearch.setOnPoiSearchListener(new PoiSearchListener(this,query));
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	@Override
	public void finish() {
		super.finish();
		// Android requires overridePendingTransition to be called right after finish so that it
		// replaces the closing transition.
		overridePendingTransition(-1, -1);
	}
}
