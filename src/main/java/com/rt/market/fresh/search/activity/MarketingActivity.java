package com.rt.market.fresh.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.cart.GlobalAddCartFragment;
import com.rt.market.fresh.common.page.FloatCartFragment;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.common.view.FilterView;
import com.rt.market.fresh.common.view.RightSlidingLayout;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.search.adapter.MarketingListAdapter;
import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.animation.TransitionAnimator;
import com.rt.market.fresh.search.bean.MarketingSearchInfo;
import com.rt.market.fresh.search.bean.Merchandise;
import com.rt.market.fresh.search.bean.RespGetCampInfo;
import com.rt.market.fresh.search.bean.SortParam;
import com.rt.market.fresh.search.request.CampaignRequest;
import com.rt.market.fresh.search.request.FilterItem;
import com.rt.market.fresh.search.view.SortItemDecoration;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

/**
 * 营销活动页
 *
 */
public class MarketingActivity extends SearchBaseActivity {

    /**
     * Intent key for the campaign sequence that launch writes and onIntentReceived reads.
     */
    public static final String EXTRA_CAMP_SEQ = "CAMP_SEQ";

    private static long lastClickTime;
    public static final long CLICK_INTERVAL_MS = 500L;

    /**
     * The search box
     */
    private EditText searchEdit;
    private TextView totalText;
    private ImageView searchImage;

    /**
     * The Delete edit image.
     */
    private ImageView deleteEditImage;

    private RecyclerView resultList;
    private RelativeLayout bottomBar;
    private TextView giftButton;
    private TextView shopCartButton;
    View noNetworkView;
    private View coverTouchView;
    FilterView filterView;
    private LinearLayout pageCountLayout;
    private TextView pageCountText;
    private TextView pageTotalText;
    private View coverView;
    private ImageButton backTopButton;
    private TextView totalPriceText;
    private TextView totalPriceDescText;
    RightSlidingLayout rightSlidingLayout;
    LinearLayout noDataLayout;
    FrameLayout normalDataLayout;
    FrameLayout searchBarLayout;
    TextView noDataTitleText;

    View deliveryView;
    private TextView deliveryTipsText;

    /**
     * Cover display for the search box
     */
    RelativeLayout coverSearchLayout;

    /**
     * The Cover search edit.
     */
    ClearEditText coverSearchEdit;

    TextView coverCancelText;

    /**
     * The popup manager.
     */
    private android.widget.PopupWindow popupManager;

    Toast toast;

    LinearLayoutManager layoutManager;
    private SortAdapter sortAdapter;
    private MarketingListAdapter merchandiseAdapter;

    /**
     * Animations for the back-top button and the page indicator
     */
    private TransitionAnimator animHelper;

    private LinearLayout errorPageLayout;
    private TextView netErrorRefreshText;
    private TextView noDataRefreshText;

    RespGetCampInfo campInfo;
    private int headerHeight;
    private int firstItemHeight;
    private int secondItemHeight;

    /**
     * Total page count
     */
    private int totalPages = 0;

    /**
     * cart manager
     */
    private FloatCartFragment cartManager = null;

    /**
     * For network request
     */
    CampaignRequest presenter = new CampaignRequest();
    private GiftVisibilityListener giftVisibilityListener;

    /**
     * Notified when the gift button is shown or hidden
     */
    interface GiftVisibilityListener {
        /**
         * Gift button is displayed
         */
        void onGiftShown(RespGetCampInfo info);

        /**
         * Gift button hiding
         */
        void onGiftHidden(RespGetCampInfo info);
    }

    /**
     * Camp_seq campaign sequence number
     */
    private String campSeq = null;
    /**
     * for delivery strategy
     */
    boolean deliveryVisible = true;
    boolean deliveryShown = false;

    /**
     * Campaign Data
     */
    MarketingSearchInfo campData = null;

    /**
     * Starts the marketing page.
     *
     * @param activity the activity
     * @param uri      the campaign sequence number
     */
    public static void launch(Activity activity, String uri) {
        Intent intent = new Intent(activity, MarketingActivity.class);
        intent.putExtra(EXTRA_CAMP_SEQ, uri);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marketing;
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
    protected void onResume() {
        super.onResume();
        // The campaign total is fetched again on every resume, so amounts changed on other pages
        // show here.
        refreshCartCount();
    }


    @Override
    protected void initViews() {
        super.initViews();


        searchImage = (ImageView) findViewById(R.id.img_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        coverSearchLayout = (RelativeLayout) findViewById(R.id.layout_search_cover);
        coverSearchEdit = (ClearEditText) findViewById(R.id.et_cover_search);

        coverCancelText = (TextView) findViewById(R.id.tv_cover_cancel);
        coverSearchLayout.setVisibility(View.GONE);


        totalText = (TextView) findViewById(R.id.tv_total_text);
        coverTouchView = findViewById(R.id.view_cover);


        initSearchHint();

        deleteEditImage = (ImageView) findViewById(R.id.img_delete_edit);
        resultList = (RecyclerView) findViewById(R.id.rv_search_list);
        bottomBar = (RelativeLayout) findViewById(R.id.layout_marketing_bottom);
        giftButton = (TextView) findViewById(R.id.btn_show_gift);
        shopCartButton = (TextView) findViewById(R.id.btn_goto_shopcart);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        errorPageLayout = (LinearLayout) findViewById(R.id.layout_error_page);

        noDataRefreshText = (TextView) findViewById(R.id.tv_no_data_refresh);
        normalDataLayout = (FrameLayout) findViewById(R.id.layout_normal_data);

        noNetworkView = findViewById(R.id.layout_no_network);
        deliveryView = findViewById(R.id.layout_delivery);
        coverView = findViewById(R.id.v_cover);

        noDataTitleText = (TextView) findViewById(R.id.tv_title_no_data);
        searchBarLayout = (FrameLayout) findViewById(R.id.layout_searchbar);
        deliveryTipsText = (TextView) findViewById(R.id.tv_delivery_tips);
        totalPriceText = (TextView) findViewById(R.id.marketing_total_price);
        totalPriceDescText = (TextView) findViewById(R.id.marketing_total_price_desc);
        filterView = (FilterView) findViewById(R.id.search_filter_view);


        pageCountLayout = (LinearLayout) findViewById(R.id.layout_page_count);
        pageCountText = (TextView) findViewById(R.id.tv_page_count);
        pageTotalText = (TextView) findViewById(R.id.tv_page_total);
        netErrorRefreshText = (TextView) findViewById(R.id.tv_net_error_refresh);
        backTopButton = (ImageButton) findViewById(R.id.img_btn_top);
        rightSlidingLayout = (RightSlidingLayout) findViewById(R.id.view_right_sliding);

        // Starting offline shows the no-network state, while loading still waits for onLazyLoad.
        if (!ProcessUtils.isNetworkAvailable()) {
            showNoNetwork();
        }


        merchandiseAdapter = new MarketingListAdapter(this);
        merchandiseAdapter.setItemClickListener(new MarketingActivity.ItemClickListener());
        merchandiseAdapter.setCartClickListener(new MarketingActivity.AddToCartClickListener());

        layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);
        resultList.setHasFixedSize(true);

        resultList.setAdapter(merchandiseAdapter);
        resultList.addOnScrollListener(new MarketingActivity.ResultScrollListener());

        shopCartButton.setOnClickListener(new CartOpenClickListener(this));

        // 遮罩
        coverView.setOnClickListener(new MarketingFilterClickListener(this));
        rightSlidingLayout.setSlidingListener(new MarketingSlidingListener(this));

        sortAdapter = new SortAdapter();
        sortAdapter.setOnSortListener(new MarketingSortListener(this));

        cartManager = FloatCartFragment.newInstance();

        filterView.setOnActionListener(new MarketingFilterListener(this));
        filterView.setPriceEditListener(new MarketingTouchListener(this));
        filterView.setOnCheckChangeListener(new MarketingFilterChangeListener(this));


        coverCancelText.setOnClickListener(new MarketingSearchButtonClickListener(this));
        netErrorRefreshText.setOnClickListener(new MarketingRetryClickListener(this));
        noDataRefreshText.setOnClickListener(new MarketingReloadClickListener(this));
    }

    private void initSearchHint() {
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.icon_search_grey, ImageSpan.ALIGN_BASELINE);
        // The leading "_" is only a placeholder; the span over index 0 to 1 draws the search icon
        // in its place.
        SpannableString spannableString = new SpannableString("_ " + getString(R.string.marketing_title_search_hint));
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        searchEdit.setHint(spannableString);
        // The field is not focusable, so a tap runs the click listener instead of editing this
        // field.
        searchEdit.setFocusable(false);
        searchEdit.setClickable(true);

        searchEdit.setOnClickListener(new SearchBoxClickListener(this));

        coverSearchEdit.addTextChangedListener(new CoverSearchWatcher(this));
        coverTouchView.setOnClickListener(new MarketingClickListener(this));

        giftVisibilityListener = new MarketingCampInfoCallback(this);
    }


    /**
     * hide cover search view
     */
    final void clearCoverSearch() {
        coverSearchEdit.setText("");
        coverSearchLayout.setVisibility(View.GONE);
        hideSoftKeyBoard(coverSearchEdit);
    }


    final void submitSearch() {
        //if the keyword is empty
        if (CollectionUtils.isEmpty(coverSearchEdit.getText().toString())) {
            return;
        }

        // The search runs in SearchListActivity, and the cover is reset so this page shows
        // normally on return.
        SearchListActivity.startWithKeyword(this, coverSearchEdit.getText().toString());
        clearCoverSearch();
    }

    final void clearMerchandise() {
        if (merchandiseAdapter != null && merchandiseAdapter.merchandises != null) {
            merchandiseAdapter.merchandises.clear();
            merchandiseAdapter.noData = true;

            // notify UI adapter
            merchandiseAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadMarketingData();
    }


    public void loadMarketingData() {
        presenter.setCampSeq(campSeq);
        presenter.loadCampList(new MarketingSearchCallback(this));
    }


    final void refreshCartCount() {
        //load campaign info
        presenter.loadCampInfo(new MarketingCampCallback(this));
    }


    void showCampInfo(RespGetCampInfo campInfo) {
        //head up price
        showTotalPrice(campInfo);

        //head up price desc
        totalDescSetText(campInfo);
    }

    private void totalDescSetText(RespGetCampInfo campInfo) {
        totalPriceDescText.setText(campInfo.content);
    }


    void showTotalPrice(RespGetCampInfo campInfo) {
        if (campInfo != null) {
            PriceFormatter priceFormatter = new PriceFormatter(getApplicationContext());
            float maxWidth = ProcessUtils.getInstance().getScreenWidth();
            int normalPadding = DensityUtils.getInstance().dpToPx(getApplicationContext(), 24.0F);
            int priceMargin = DensityUtils.getInstance().dpToPx(getApplicationContext(), 105.0F);
            // Space kept free beside the price. It is the width of totalText plus 24dp and 105dp,
            // another 98dp while the gift button is visible, and 10dp more whenever priceMargin is
            // nonzero.
            int padding = measureViewWidth(totalText) + normalPadding + priceMargin + (giftButton.getVisibility() == View.VISIBLE ? DensityUtils.getInstance().dpToPx(getApplicationContext(), 98.0F) : 0) + (priceMargin != 0 ? DensityUtils.getInstance().dpToPx(getApplicationContext(), 10.0F) : 0);

            // The plain price is set first so that measureTextWidth measures this unformatted
            // text.
            totalPriceText.setText(priceFormatter.getYuanSign() + campInfo.total);
            // Formats 2, 3 and 4 are tried in turn, and the first whose measured width fits into
            // screen width minus padding is used. If none fits, 5 is used.
            if (priceFormatter.measureTextWidth(totalPriceText, 2, 0) > maxWidth - padding) {
                if (priceFormatter.measureTextWidth(totalPriceText, 3, 0) > maxWidth - padding) {

                    if (priceFormatter.measureTextWidth(totalPriceText, 4, 0) > maxWidth - padding) {
                        totalPriceText.setText(priceFormatter.buildSpannable(priceFormatter.getYuanSign() + campInfo.total, getResources().getColor(R.color.color_main), 5, 0));
                    } else {
                        totalPriceText.setText(priceFormatter.buildSpannable(priceFormatter.getYuanSign() + campInfo.total, getResources().getColor(R.color.color_main), 4, 0));
                    }
                } else {
                    totalPriceText.setText(priceFormatter.buildSpannable(priceFormatter.getYuanSign() + campInfo.total, getResources().getColor(R.color.color_main), 3, 0));
                }
            } else {
                totalPriceText.setText(priceFormatter.buildSpannable(priceFormatter.getYuanSign() + campInfo.total, getResources().getColor(R.color.color_main), 2, 0));

            }
        }

    }

    private int measureViewWidth(View view) {
        // UNSPECIFIED on both axes gives the view's wanted width whatever its current layout, so
        // this also works before the first layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }


    /**
     * Update cover alpha.
     *
     * @param alpha the alpha
     */
    void updateCoverAlpha(float alpha) {
        if (alpha > 0) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }

        coverView.getBackground().setAlpha((int) alpha);
    }

    final void showErrorPage() {
        searchBarLayout.setVisibility(View.VISIBLE);
        noNetworkView.setVisibility(View.GONE);

        resultList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        normalDataLayout.setVisibility(View.GONE);
        noDataTitleText.setVisibility(View.GONE);
        errorPageLayout.setVisibility(View.VISIBLE);
    }

    private void showNoNetwork() {
        noNetworkView.setVisibility(View.VISIBLE);

        resultList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        normalDataLayout.setVisibility(View.GONE);
        noDataTitleText.setVisibility(View.GONE);
        errorPageLayout.setVisibility(View.GONE);
    }

    final void showMarketingData() {

        if (campData != null) {
            totalPages = campData.totalPageCount;
            setupSortParams(campData.sort_param_list);
            List<FilterItem> filterList = filterView.parseFilterItems(campData.filter);
            filterView.setFilterItems(filterList);
            //no data
            if (CollectionUtils.isEmpty(campData.MerchandiseList)) {
                pageCountLayout.setVisibility(View.GONE);
            }
            resultList.setVisibility(View.VISIBLE);
            errorPageLayout.setVisibility(View.GONE);
            deliveryView.setVisibility(View.GONE);
            searchBarLayout.setVisibility(View.VISIBLE);

            noDataTitleText.setVisibility(View.GONE);
            normalDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.GONE);

            //delivery strategy
            if (deliveryVisible && !CollectionUtils.isEmpty(campData.delivery_tips)) {
                deliveryTipsText.setText(campData.delivery_tips);
                deliveryShown = true;
            }


            // The gift button shows only when activityInfo has a non-empty gift list. The listener
            // is told in both cases.
            if (null != campData.activityInfo && null != campData.activityInfo.giftList && campData.activityInfo.giftList.size() > 0) {
                giftButton.setVisibility(View.VISIBLE);
                giftVisibilityListener.onGiftShown(campInfo);

                giftButton.setOnClickListener(new MarketingGiftClickListener(this));
            } else {
                giftButton.setVisibility(View.GONE);
                giftVisibilityListener.onGiftHidden(campInfo);
            }


            // setup data
            merchandiseAdapter.setData(campData.MerchandiseList, campData.activityInfo, campData.delivery_tips);
            merchandiseAdapter.setImageBaseUrl(campData.picUrlBase);
        }
    }

    private void setupSortParams(ArrayList<SortParam> sortParams) {

        // Sort tabs are built only once. Later loads, such as paging or filter reloads, leave a
        // filled adapter untouched.
        if (sortAdapter.getItemCount() <= 0 && !CollectionUtils.isEmpty(sortParams)) {
            for (SortParam item : sortParams) {
                // Type 1 starts selected, and every item starts in its default order.
                if (item.sort_type == 1) {
                    item.isSelect = true;
                }

                item.currentOrder = item.default_order;
            }

            // With exactly three sort options a fourth local "filter" tab with sort_type -1 is
            // added, which fills the four-column grid made in setupFilterGrid. This changes the
            // caller's list itself.
            if (sortParams.size() == 3) {
                SortParam filterParam = new SortParam();
                filterParam.sort_name = getString(R.string.search_filter);
                filterParam.sort_type = -1;
                sortParams.add(filterParam);
            }

            sortAdapter.setSortParams(sortParams);
        }
    }

    public void setupFilterGrid(RecyclerView sortList) {
        final RecyclerView.Adapter adapter = sortList.getAdapter();
        // The grid is set up only when the list has no adapter or an empty one, so repeated calls
        // do not add another decoration.
        if (null == adapter || adapter.getItemCount() <= 0) {
            sortList.setLayoutManager(new GridLayoutManager(this, 4));
            sortList.setAdapter(sortAdapter);

            sortList.addItemDecoration(new SortItemDecoration(this));
        }
    }

    final void reloadWithFilter() {
        // The list is cleared and paging restarts at the first page, so results from the old
        // filter are not mixed with the new ones.
        clearMerchandise();
        presenter.setFilterRoot(filterView.getFilterData());
        presenter.resetPage();
        presenter.loadCampList(new MarketingSearchFallbackCallback(this));
    }

    /**
     * Load more boolean.
     *
     * @return true:需要刷新, false:不需要刷新
     */
    public boolean loadMore() {
        boolean needed = false;
        if (merchandiseAdapter != null) {
            // Another page is needed only while fewer items are loaded than campData.total, so 20
            // loaded of 35 gives true.
            if (merchandiseAdapter.merchandises != null && merchandiseAdapter.getMerchandiseCount() < campData.total) {
                needed = true;
            }
            if (needed) {
                // The page counter moves on before the request so that the request fetches the
                // following page.
                presenter.nextPage();
                presenter.loadCampList(new MarketingSearchRefreshCallback(this));
            }
        }
        return needed;
    }

    final void appendMerchandise() {
        // An empty page adds nothing but still refreshes a list that already has items.
        if (campData.MerchandiseList == null || campData.MerchandiseList.isEmpty()) {
            if (merchandiseAdapter != null && merchandiseAdapter.merchandises != null && merchandiseAdapter.merchandises.size() > 0) {
                merchandiseAdapter.notifyDataSetChanged();
            }
        } else if (merchandiseAdapter != null) {
            merchandiseAdapter.merchandises.addAll(campData.MerchandiseList);
            merchandiseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remove the delivery tips.
     *
     * @param siteView
     */
    public void removeDelivery(View siteView) {
        deliveryView.setVisibility(View.GONE);
        merchandiseAdapter.removeDeliveryItem();
        // Clearing deliveryVisible stops later loads from showing the tips again on this page.
        deliveryVisible = false;
        deliveryShown = false;
    }

    private void updatePageIndicator() {
        int realPageNum = layoutManager.findLastCompletelyVisibleItemPosition();
        // A position equal to the last adapter index is moved back by one before paging.
        if (realPageNum == merchandiseAdapter.getItemCount() - 1)
            realPageNum -= 1;
        // Header rows are removed so only merchandise is counted. A result of 0 or less leaves
        // both indicator texts unchanged.
        realPageNum -= merchandiseAdapter.getHeaderCount();
        if (realPageNum > 0) {
            pageTotalText.setText(totalPages + "");
            // Ten items make one page and the result is rounded up. Positions 1 to 10 give page 1,
            // 11 gives page 2, and 20 gives page 2.
            pageCountText.setText((realPageNum % 10 > 0) ? ((realPageNum / 10 + 1) + "") : (realPageNum / 10 + ""));
        }

    }

    private class ResultScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            // Only while delivery tips are shown does scrolling decide whether the floating
            // delivery bar appears.
            if (deliveryShown) {
                //get the firstPosition and itemHeight
                recordItemHeights(recyclerView);

                // The offset cannot be computed until the header and both row heights are known,
                // so the bar is left as it is.
                if (headerHeight == 0 || firstItemHeight == 0 || secondItemHeight == 0) {
                    return;
                }

                int deliveryTop = computeScrollOffset(recyclerView);
                // The floating bar shows once the list has scrolled past the header and the first
                // row.
                if (deliveryTop > headerHeight + firstItemHeight) {
                    deliveryView.setVisibility(View.VISIBLE);
                } else {
                    deliveryView.setVisibility(View.GONE);
                }
            }

            int position = layoutManager.findLastCompletelyVisibleItemPosition();
            // The back-to-top button shows from position 10 on.
            if (position >= 10) {
                showBackTop();
            } else {
                hideBackTop();
            }

            updatePageIndicator();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Show page indicator when scrolling and hide when idle
            if (null == animHelper) {
                // Created on first use and reused after that.
                animHelper = new TransitionAnimator();
            }

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (pageCountLayout.getVisibility() == View.VISIBLE) {
                        animHelper.alphaOut(pageCountLayout, 300);
                    }
                    break;
                default:
                    // On any state other than idle, the indicator is shown only when merchandise
                    // exists and the indicator is either hidden or mid-fade with alpha not 1.
                    if (null != merchandiseAdapter && merchandiseAdapter.getMerchandiseCount() > 0 && (pageCountLayout.getVisibility() == View.GONE || pageCountLayout.getAlpha() != 1f)) {
                        pageCountLayout.setVisibility(View.VISIBLE);
                        animHelper.alphaIn(pageCountLayout, 300);
                        updatePageIndicator();
                    }
                    break;
            }
        }
    }

    /**
     * Estimates the scrolled distance from the heights recorded by recordItemHeights. It returns 0
     * when no child is attached.
     */
    private int computeScrollOffset(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = this.layoutManager;
        int detailTop = 0;
        View childView = recyclerView.getChildAt(0);
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int currPosition = layoutManager.findFirstVisibleItemPosition();
        if (childView != null) {
            int itemHeight = childView.getHeight();
            detailTop = layoutManager.getDecoratedBottom(childView);

            // Positions 0 to 2 add up the recorded heights. Later positions estimate the distance
            // from the current child's height.
            if (firstPosition == 0) {
                // header
                detailTop = headerHeight - detailTop;
            } else if (firstPosition == 1) {
                //first item height
                detailTop = headerHeight + firstItemHeight - detailTop;
            } else if (firstPosition == 2) {
                //second item height
                detailTop = headerHeight + firstItemHeight + secondItemHeight - detailTop;
            } else {
                detailTop = itemHeight * (currPosition + 1) - 3 * currPosition + secondItemHeight + firstItemHeight + headerHeight - detailTop;
            }
        }
        return detailTop;
    }

    /**
     * Each height is recorded when its row is first on screen: the header at position 0, the first
     * row at 1, and any position from 2 on overwrites secondItemHeight.
     */
    private void recordItemHeights(RecyclerView recyclerView) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstPosition == 0) {
            if (null != merchandiseAdapter) {
                View headerView = merchandiseAdapter.createSortView();
                // The header is measured directly because it may not be laid out yet.
                headerView.measure(0, 0);
                headerHeight = headerView.getMeasuredHeight();
            }
        } else if (firstPosition == 1) {
            //first item height
            firstItemHeight = recyclerView.getChildAt(0).getHeight();

        } else if (firstPosition >= 2) {
            //second item height
            secondItemHeight = recyclerView.getChildAt(0).getHeight();
        }
    }


    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (null != tag) {
                Merchandise pm = (Merchandise) tag;
                DetailActivity.start(MarketingActivity.this, pm.sm_seq);
                trackClick("2", "13", "100007", -1, pm.sm_seq);
            }
        }
    }


    /**
     * The type Add to cart click listener.
     */
    class AddToCartClickListener implements View.OnClickListener {
        final MarketingActivity activity = MarketingActivity.this;

        @Override
        public void onClick(View v) {
            // Taps are ignored while the popup is showing.
            if (null == popupManager || !popupManager.isShowing()) {
                MarketingListAdapter.MerchandiseBinding binding = (MarketingListAdapter.MerchandiseBinding) v.getTag();
                Merchandise merchandise = binding.merchandise;
                if (null != cartManager) {
                    // The float cart badge is held while this add changes the cart.
                    cartManager.setSuspended(true);
                }
                GlobalAddCartFragment
                        .newInstance(4, merchandise.sm_seq, merchandise, campSeq)
                        .showAddCart(getSupportFragmentManager(), new MarketingCartToastCallback(this));

                trackClick("2", "13", "100008", -1, merchandise.sm_seq);
            }
        }
    }

    /**
     * back top top show.
     */
    boolean backTopVisible = false;

    private void showBackTop() {
        // The flag stops the animation from restarting on every scroll event.
        if (!backTopVisible) {
            if (backTopButton.getVisibility() != View.VISIBLE) {
                backTopButton.setVisibility(View.VISIBLE);
            }
            if (null == animHelper) {
                animHelper = new TransitionAnimator();
            }
            animHelper.fadeIn(backTopButton, 400);
            backTopVisible = true;
        }
    }

    private void hideBackTop() {
        if (backTopVisible) {
            animHelper.fadeOut(backTopButton, 400);
            backTopVisible = false;
        }
    }

    /**
     * The debounce window is shared by every instance because lastClickTime is static. It returns
     * true only when more than CLICK_INTERVAL_MS has passed since the previous call: calls at 1000
     * ms and 1400 ms give false for the second. Rejected calls also reset the timestamp, so rapid
     * tapping keeps returning false. The first call after start compares against 0 and returns
     * true.
     */
    public static boolean shouldHandleClick() {
        long nowTime = System.currentTimeMillis();
        long timeDelta = nowTime - lastClickTime;
        lastClickTime = nowTime;
        return timeDelta > CLICK_INTERVAL_MS;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        if (null != intent) {
            // campSeq stays null when the intent or the extra is missing, and it is passed on to
            // requests unchanged.
            campSeq = intent.getStringExtra(MarketingActivity.EXTRA_CAMP_SEQ);
        }
        trackClick("1", "13", "100001", -1, campSeq);
    }

    /**
     * Back button click
     *
     * @param view
     */
    public void back(View view) {
        back();
    }

    @Override
    public void onBackPressed() {
        // Back closes the sliding panel first, then the cover search, and only then leaves the
        // page.
        if (!rightSlidingLayout.isClosed()) {
            rightSlidingLayout.close();
        } else if (coverSearchLayout != null && coverSearchLayout.getVisibility() == View.VISIBLE) {
            clearCoverSearch();
        } else {
            super.onBackPressed();
        }
    }

    public void backTop(View view) {
        resultList.scrollToPosition(0);
    }

    final void trackClick(String type, String pageId, String position, int colPosition, String posContent) {
        Track track = new Track();
        track.setTrack_type(type).setPage_id(pageId).setPage_col(position);
        // A value of -1 means there is no column position. A null posContent is left unset.
        if (colPosition != -1) {
            track.setCol_position(String.valueOf(colPosition));
        }
        if (posContent != null) {
            track.setCol_pos_content(posContent);
        }
        TrackHelper.record(track);
    }


    /**
     * Hide keyboard
     *
     * @param view
     */
    public static void hideSoftKeyBoard(View view) {
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while the input method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    /**
     * Show keyboard.
     *
     * @param view the view
     */
    public static void showSoftKeyBoard(View view) {
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInputFromWindow(view.getWindowToken(), 0, 0);
            }
        }

    }
}
