/*
 * Shows the member's cards as a list loaded one page of 10 at a time. initViews sets a custom font
 * on the price text and attaches a CardSection adapter, which also gets this activity as its
 * ConditionChecker. onLazyLoad asks for the first page through ApiRequest with one shared
 * callback. isEnabled tells whether cardResponse reports more pages, and isReady also moves
 * pageIndex forward and requests the next page. A tracking event is recorded on every onResume.
 */
package com.rt.market.fresh.center.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.center.card.CardSection;
import com.rt.market.fresh.center.bean.CardResponse;
import com.rt.market.fresh.center.callback.ConditionChecker;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.http.RequestCallback;

/**
 * 会员卡余额详情
 */
public class CardActivity extends SearchBaseActivity implements ConditionChecker {

    /* views */
    LinearLayout dataLayout;
    LinearLayout noDataLayout;
    TextView priceView;
    private RecyclerView cardListView; // 卡显示控件
    CardSection cardAdapter;

    /**
     * Page numbers are 1-based. A failed page request steps the counter back.
     */
    int pageIndex = 1; // 第几页

    String remainText = "";

    /**
     * The latest card response; its totalPageCount limits paging, and while it is null no further
     * page is requested.
     */
    CardResponse cardResponse;

    /**
     * One callback instance is reused for every page request.
     */
    RequestCallback responseCallback = new CardRequestCallback(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

    }

    @Override
    protected void initViews() {
        super.initViews();

        priceView = (TextView) findViewById(R.id.tv_price);
        // The typeface is built from the bundled Helvetica asset each time the views are set up.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Helvetica.ttf");
        priceView.setTypeface(typeface);
        dataLayout = (LinearLayout) findViewById(R.id.layout_data);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        // The no-data layout starts hidden.
        noDataLayout.setVisibility(View.GONE);

        // 卡片列表控件
        cardListView = (RecyclerView) findViewById(R.id.rv_card_list);
        cardListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity twice: once as a context and once as the ConditionChecker
        // used for paging.
        cardAdapter = new CardSection(this, this);
        cardListView.setAdapter(cardAdapter);

    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.my_card_title));
        titleBar.inflateMenu(R.menu.menu_more);
        MenuItem rechargeMenu = titleBar.getMenu().findItem(R.id.moreBtn);
        rechargeMenu.setTitle(getString(R.string.my_coupon_recharge));
        rechargeMenu.setOnMenuItemClickListener(new CardMenuClickListener(this));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();

        // 网络请求：获取列表数据
        requestCardList();

    }

    /**
     * Each call sends the current pageIndex, so pageIndex must be set before the call.
     */
    private void requestCardList() {
        // 网络请求：获取列表数据
        ApiRequest.RequestBuilder request = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.cardGetCardDetail);
        request.setParams(buildQueryParams());
        request.setResponseClass(CardResponse.class);
        request.setCallback(responseCallback);
        request.build().execute();
    }

    /**
     * 创建查询参数
     */
    private android.support.v4.util.ArrayMap<String,Object> buildQueryParams() {
        android.support.v4.util.ArrayMap<String,Object> params=new android.support.v4.util.ArrayMap<String,Object>();
        // Both the page index and the page size are sent as strings.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "10"); // 每页10条数据
        return params;
    }

    @Override
    public boolean isReady() {
        // For example, with totalPageCount 3 and pageIndex 2, the index becomes 3 and page 3 is
        // requested. On the next call 3 < 3 is false, so nothing is sent.
        if (cardResponse != null && pageIndex < cardResponse.totalPageCount) {
            pageIndex++;
            // 网络请求：获取列表数据
            requestCardList();
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Uses the same test as isReady but changes nothing, so it can be polled without starting
        // a request.
        return cardResponse != null && pageIndex < cardResponse.totalPageCount;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Track track = new Track();
        track.setPage_id("33").setTrack_type("1").setPage_col("100143");
        TrackHelper.record(track);
    }
}
