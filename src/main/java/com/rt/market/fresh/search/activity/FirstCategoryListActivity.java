/*
 * Shows the product results of one category: the category level, name and two sequence keys arrive
 * as Intent extras, and the whole page reloads whenever a new Intent arrives. loadSearchData,
 * applyFilter and loadNextPage send requests through one shared SearchRequest. Its results are
 * merged into that presenter by applyFirstSearch, applyLoadMore or appendItems, which then drive
 * the sort row, the category chips, the filter panel and the product grid. Scrolling toggles the
 * sort bar, the animated search tip, the floating cart and the page counter. These are tracked by
 * boolean flags that resetState clears before each fresh load.
 */
package com.rt.market.fresh.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.rt.market.fresh.search.adapter.CategoryFilterAdapter;
import com.rt.market.fresh.search.adapter.SearchResultAdapter;
import com.rt.market.fresh.search.adapter.SortAdapter;
import com.rt.market.fresh.search.animation.TransitionAnimator;
import com.rt.market.fresh.search.bean.Merchandise;
import com.rt.market.fresh.search.bean.SearchInfo;
import com.rt.market.fresh.search.bean.SortParam;
import com.rt.market.fresh.search.request.FilterItem;
import com.rt.market.fresh.search.request.SearchRequest;
import com.rt.market.fresh.search.view.ScrollCenterRecycleView;
import com.rt.market.fresh.search.view.SortItemDecoration;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

public class FirstCategoryListActivity extends SearchBaseActivity {

    /**
     * Length in milliseconds of both search-tip animations; expandSearchTip spends only its second
     * half on fading the search icon back in.
     */
    private static final int TIP_COLLAPSING_DURATION = 300;
    /**
     * Label of the synthetic first chip that bindFilterCategories puts in front of the real
     * category groups.
     */
    private static final String ALL_CATEGORY_NAME = "全部";

    @ViewInject(id = R.id.layout_title_bar)
    private View titleBarLayout;
    @ViewInject(id = R.id.img_btn_switch)
    ImageButton switchButton;
    @ViewInject(id = R.id.layout_search_tip)
    private View searchTipLayout;
    @ViewInject(id = R.id.tv_search_tip)
    private TextView searchTipText;
    @ViewInject(id = R.id.tv_category)
    private TextView categoryText;
    @ViewInject(id = R.id.img_search)
    private ImageView searchImage;
    @ViewInject(id = R.id.layout_second_category)
    View secondCategoryLayout;
    @ViewInject(id = R.id.rv_category)
    ScrollCenterRecycleView categoryRecycle;
    @ViewInject(id = R.id.layout_sort)
    View sortLayout;
    @ViewInject(id = R.id.rv_sort)
    private RecyclerView sortRecycle;
    @ViewInject(id = R.id.layout_delivery)
    private View deliveryLayout;
    @ViewInject(id = R.id.tv_delivery_tips)
    private TextView deliveryTipText;
    @ViewInject(id = R.id.tv_net_error_refresh)
    private TextView netErrorRefreshText;
    @ViewInject(id = R.id.rv_search_list)
    RecyclerView searchListRecycle;
    @ViewInject(id = R.id.layout_float_cart)
    private FrameLayout floatCartLayout;
    @ViewInject(id = R.id.img_btn_top)
    private View topButton;
    @ViewInject(id = R.id.layout_page_count)
    private View pageCountLayout;
    @ViewInject(id = R.id.tv_page_count)
    private TextView pageCountText;
    @ViewInject(id = R.id.tv_page_total)
    private TextView pageTotalText;
    @ViewInject(id = R.id.iv_anim_pic)
    SimpleDraweeView animPic;
    @ViewInject(id = R.id.layout_no_network)
    private View noNetworkLayout;
    @ViewInject(id = R.id.v_search_cover)
    private View searchCoverView;

    @ViewInject(id = R.id.search_filter_view)
    FilterView filterView;
    @ViewInject(id = R.id.view_right_sliding)
    RightSlidingLayout slidingLayout;

    /**
     * The adapters and the presenter are created in initViews or on first load; resetState and
     * several scroll callbacks test the ones that may still be null.
     */
    SortAdapter sortAdapter;
    CategoryFilterAdapter categoryAdapter;
    private GridLayoutManager gridLayoutManager;
    SearchResultAdapter merchandiseAdapter;
    SearchRequest searchPresenter;

    TransitionAnimator animHelper;
    /**
     * Checked by MerchandiseClickListener, so that a second add-to-cart tap is ignored while this
     * animator is still running.
     */
    com.nineoldandroids.animation.Animator runningAnimator;
    Toast toast;
    /**
     * Category level taken from the "level" extra; it defaults to 1 when the extra is missing.
     */
    private int level;
    private String siSeq;
    private String cpSeq;
    FloatCartFragment cartFragment = null;
    private String cateName = null;

    /**
     * True while the search tip is in its scrolled-away state; the scroll listener starts an
     * animation only when the list position disagrees with this flag.
     */
    boolean searchTipShown = false;
    /**
     * Whether the delivery banner is in use; it is recomputed from the server tips only while
     * firstLoad is true.
     */
    boolean deliveryTipShown = false;
    /**
     * Cleared only by removeDelivery, so a banner the user dismissed stays hidden across later
     * filter reloads until resetState sets this back to true.
     */
    boolean firstLoad = true;
    /**
     * Ratio of the search icon size to the full tip size, computed once in animateSearchTip; 0
     * means not yet measured.
     */
    float scaleX = 0;
    float scaleY = 0;

    /**
     * Built lazily on first use and then reused, so they keep the sizes and scale values captured
     * when they were first built.
     */
    com.nineoldandroids.animation.AnimatorSet collapseAnimator = null;
    com.nineoldandroids.animation.AnimatorSet expandAnimator = null;
    /**
     * Guards showFloatCart and hideFloatCart, so the slide animation runs once per change and not
     * on every scroll event.
     */
    boolean floatCartShown = false;

    /**
     * The extra keys written here must match the ones read back in onIntentReceived and
     * onNewIntent.
     */
    public static Intent createIntent(Context context, int level, String categoryName, String siSeq, String cpSeq) {
        Intent intent = new Intent(context, FirstCategoryListActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("cate_name", categoryName);
        intent.putExtra("si_seq", siSeq);
        intent.putExtra("cp_seq", cpSeq);
        return intent;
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
        // Read here once at creation; onNewIntent repeats the same reads when the activity is
        // reused.
        level = intent.getIntExtra("level", 1);
        cateName = intent.getStringExtra("cate_name");
        siSeq = intent.getStringExtra("si_seq");
        cpSeq = intent.getStringExtra("cp_seq");
    }

    /**
     * Reuses the running activity for another category: reads the extras again, clears all
     * per-load state and, if online, requests page one again; offline it only shows the no-network
     * layout.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        level = intent.getIntExtra("level", 1);
        cateName = intent.getStringExtra("cate_name");
        siSeq = intent.getStringExtra("si_seq");
        cpSeq = intent.getStringExtra("cp_seq");
        resetState();

        boolean isNetworkAvailable = ProcessUtils.isNetworkAvailable();
        updateSearchState(isNetworkAvailable);
        if (isNetworkAvailable) {
            loadSearchData();
        }
    }

    /**
     * Returns the flags to first-load values and empties the sort, category and filter data.
     * Without this, the next applyFirstSearch would show the previous category's sort options,
     * chips or delivery banner. The presenter and the product adapter are null-checked because
     * they may not exist yet.
     */
    private void resetState() {
        searchTipShown = false;
        deliveryTipShown = false;
        floatCartShown = false;
        firstLoad = true;

        sortAdapter.setSortParams(null);
        categoryAdapter.setOptions(null);
        filterView.resetSelection();
        if (searchPresenter != null) {
            searchPresenter.setFilterRoot(null);
        }
        deliveryLayout.setVisibility(View.GONE);
        if (merchandiseAdapter != null) {
            merchandiseAdapter.clearData();
            merchandiseAdapter.shrinkHeader();
            merchandiseAdapter.setHeaderExpanded(false);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The network is checked once here; the floating cart fragment below is added only when
        // online, so cartFragment stays null otherwise.
        boolean isNetworkAvailable = ProcessUtils.isNetworkAvailable();
        updateSearchState(isNetworkAvailable);

        categoryAdapter = new CategoryFilterAdapter(this, null);
        categoryAdapter.setCheckedListener(new CategoryCheckedListener(this));
        initCategoryList();

        sortAdapter = new SortAdapter();
        initSortList(sortRecycle);
        sortAdapter.setOnSortListener(new SortHandler(this));

        animHelper = new TransitionAnimator();
        merchandiseAdapter = new SearchResultAdapter(this);
        merchandiseAdapter.setItemClickListener(new DetailClickListener());
        merchandiseAdapter.setButtonClickListener(new MerchandiseClickListener());

        // One span means list mode; toggleListMode switches between 1 and 2 spans, and
        // GridSpanSizeLookup decides how many spans each row uses.
        gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        searchListRecycle.setHasFixedSize(true);
        searchListRecycle.setLayoutManager(gridLayoutManager);
        searchListRecycle.setAdapter(merchandiseAdapter);
        searchListRecycle.addOnScrollListener(new ListScrollListener());

        searchCoverView.setOnClickListener(new FilterClickListener(this));
        slidingLayout.setSlidingListener(new SlidingPanelHandler(this));
        filterView.setOnActionListener(new FilterConfirmHandler(this));
        filterView.setOnCheckChangeListener(new FilterToggleHandler(this));
        filterView.setPriceEditListener(new TouchTrackListener(this));

        if (isNetworkAvailable) {
            cartFragment = FloatCartFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout_float_cart, cartFragment);
            // On API 11 and above the transaction is committed allowing state loss, so adding the
            // fragment does not throw if the state has already been saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                transaction.commitAllowingStateLoss();
            }
            else {
                transaction.commit();
            }
        }
        netErrorRefreshText.setOnClickListener(new CartFloatClickListener(this));
    }

    /**
     * Always rebinds the search bar; the no-network layout is shown only when offline, and the
     * list views are left as they were otherwise.
     */
    private void updateSearchState(boolean isNetworkAvailable) {
        bindSearchBar();
        if (!isNetworkAvailable) {
            showNoNetwork();
        }
    }

    /**
     * The search tip starts INVISIBLE and is shown by the scroll animations; the category name
     * comes from the Intent extras.
     */
    private void bindSearchBar() {
        categoryText.setVisibility(View.VISIBLE);
        categoryText.setText(cateName);
        searchImage.setVisibility(View.VISIBLE);
        searchTipLayout.setVisibility(View.INVISIBLE);
        searchTipText.setText(R.string.search_hint);
        searchTipLayout.setOnClickListener(new FirstCategoryBackClickListener(this));
        searchImage.setOnClickListener(new FirstCategoryCancelClickListener(this));
        switchButton.setOnClickListener(new FirstCategoryFilterClickListener(this));
    }

    private void initCategoryList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycle.setLayoutManager(linearLayoutManager);
        categoryRecycle.setAdapter(categoryAdapter);
    }

    private void initSortList(RecyclerView recyclerView) {
        // Four columns, matching the three server sort options plus the filter entry that
        // bindSortParams appends.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(sortAdapter);
        recyclerView.addItemDecoration(new SortItemDecoration(this));
    }

    /**
     * Maps a fade value to the dim overlay behind the filter panel: a positive alpha shows the
     * cover and zero or less hides it. The float is cast to int because drawable alpha is an
     * integer, so 127.8 becomes 127.
     */
    void setCoverAlpha(float alpha) {
        if (alpha > 0) {
            searchCoverView.setVisibility(View.VISIBLE);
        }
        else {
            searchCoverView.setVisibility(View.GONE);
        }
        searchCoverView.getBackground().setAlpha((int)alpha);
    }

    private void showList() {
        secondCategoryLayout.setVisibility(View.VISIBLE);
        sortLayout.setVisibility(View.VISIBLE);
        searchListRecycle.setVisibility(View.VISIBLE);
        floatCartLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the header and the filter rows, but drops all products and the no-more footer, and
     * hides the floating cart.
     */
    private void showEmpty() {
        floatCartLayout.setVisibility(View.INVISIBLE);
        searchListRecycle.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        merchandiseAdapter.clearMerchandises();
        merchandiseAdapter.removeNoMoreFooter();
    }

    private void showNoNetwork() {
        noNetworkLayout.setVisibility(View.VISIBLE);
        secondCategoryLayout.setVisibility(View.GONE);
        sortLayout.setVisibility(View.GONE);
        searchListRecycle.setVisibility(View.GONE);
    }

    /**
     * Page one is requested only when the network is up; offline the no-network layout set in
     * initViews stays shown.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if(ProcessUtils.isNetworkAvailable()) {
            loadSearchData();
        }
    }

    /**
     * Starts a fresh category query: the search type is set to 1 on a new or reused presenter, and
     * the page is reset so the result starts from the first page again.
     */
    final void loadSearchData() {
        if (searchPresenter == null) {
            searchPresenter = new SearchRequest(1);
        }
        else {
            searchPresenter.setSearchType(1);
        }
        searchPresenter.resetPage();
        searchPresenter.setCategoryParams(level, siSeq, cpSeq, null);
        searchPresenter.loadSearchResult(new FirstCategoryRequestCallback(this));
    }

    /**
     * Handles the first page of a category query. The merged result feeds the sort options, the
     * filter panel and the category chips, and then either the product grid or the empty state.
     * The header height tracks the rows shown above the list: 125 by default and 157 with a
     * delivery banner. With no products it is 85 when there are no category chips, and 40 less
     * when there are no sort options, so both missing gives 85 - 40 = 45.
     */
    void applyFirstSearch(SearchInfo info) {
        int headerHeight = 125;

        // The true flag is passed, and the new result is then read back through getResult instead
        // of using info directly.
        searchPresenter.mergeResult(true, info);

        SearchInfo result = searchPresenter.getResult();
        if (result != null) {
            bindSortParams(result.sort_param_list);

            List<FilterItem> filterItems = filterView.parseFilterItems(result.filter);
            filterView.setFilterItems(filterItems);
            // Only the children of the parsed filter root are offered as chips, and
            // bindFilterCategories keeps just the group entries among them.
            bindFilterCategories(filterView.getFilterData().getChildren());
        }

        // The adapter items hold only the header model; the products are passed separately through
        // setMerchandises.
        ArrayList<SearchResultAdapter.ItemModel> items = new ArrayList<>();
        // 商品卡片header
        items.add(new SearchResultAdapter.ItemModel(SearchResultAdapter.TYPE_HEADER));

        boolean hasMerchandise = result != null && !CollectionUtils.isEmpty(result.MerchandiseList);
        if (hasMerchandise) {
            // The banner flag is taken from the server tips only on the first load of a category,
            // so a banner dismissed in removeDelivery does not come back.
            if (firstLoad) {
                deliveryTipShown = !CollectionUtils.isEmpty(result.delivery_tips);
            }
            if (deliveryTipShown) {
                headerHeight = 157;
                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryTipText.setText(result.delivery_tips);
                merchandiseAdapter.setHeaderExpanded(true);
            }

            merchandiseAdapter.setHeaderHeight(headerHeight);
            merchandiseAdapter.setItems(items);
            merchandiseAdapter.setImageUrlPrefix(result.picUrlBase);
            merchandiseAdapter.setMerchandises(result.MerchandiseList);
            showList();
        }
        // 无搜索结果页
        else {
            // The adapters were filled just above, so an item count of 0 means the server sent no
            // categories or no sort options for this query.
            if (categoryAdapter.getItemCount() == 0) {
                headerHeight = 85;
                secondCategoryLayout.setVisibility(View.GONE);
            }
            if (sortAdapter.getItemCount() == 0) {
                headerHeight = headerHeight - 40;
                sortLayout.setVisibility(View.GONE);
            }
            merchandiseAdapter.setHeaderHeight(headerHeight);
            merchandiseAdapter.setItems(items);
            showEmpty();
        }

        trackPageView();
    }

    /**
     * Handles a result after a filter change. It merges with the same true flag as the first load
     * and re-expands the header when the banner is still in use. When nothing matches, it
     * collapses the banner and blanks both page labels with a single space.
     */
    void applyLoadMore(SearchInfo info) {
        searchPresenter.mergeResult(true, info);

        SearchInfo result = searchPresenter.getResult();
        boolean hasMerchandise = result != null && !CollectionUtils.isEmpty(result.MerchandiseList);
        if (hasMerchandise) {
            if (deliveryTipShown) {
                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryTipText.setText(result.delivery_tips);
                merchandiseAdapter.expandHeader();
                merchandiseAdapter.setHeaderExpanded(true);
            }
            merchandiseAdapter.removeNoMoreFooter();
            merchandiseAdapter.setMerchandises(result.MerchandiseList);
            showList();
        }
        else {
            deliveryLayout.setVisibility(View.GONE);
            merchandiseAdapter.shrinkHeader();
            merchandiseAdapter.setHeaderExpanded(false);
            showEmpty();

            pageTotalText.setText(" ");
            pageCountText.setText(" ");
        }
        trackPageView();
    }

    /**
     * Handles a further page: merging with false lets the presenter combine it with what it
     * already holds, and the adapter is rebound only when the combined list is not empty.
     */
    final void appendItems(SearchInfo info) {
        searchPresenter.mergeResult(false, info);

        SearchInfo result = searchPresenter.getResult();
        boolean hasMerchandise = result != null && !CollectionUtils.isEmpty(result.MerchandiseList);
        if (hasMerchandise) {
            merchandiseAdapter.setMerchandises(result.MerchandiseList);
        }
        trackPageView();
    }

    /**
     * Marks the option with sort_type 1 as selected and starts every option in its default order.
     * When exactly three options arrive, a fourth entry with sort_type -1 is added for the filter
     * panel; any other count is shown unchanged. An empty or null list leaves the adapter
     * untouched.
     */
    private void bindSortParams(ArrayList<SortParam> sortParams) {
        if (!CollectionUtils.isEmpty(sortParams)) {
            for (SortParam params : sortParams) {
                if (params.sort_type == 1) {
                    params.isSelect = true;
                }
                params.currentOrder = params.default_order;
            }

            // with three sort options, a fourth "filter" entry is appended
            if (sortParams.size() == 3) {
                SortParam params = new SortParam();
                params.sort_name = getString(R.string.search_filter);
                params.sort_type = -1;
                sortParams.add(params);
            }
            sortAdapter.setSortParams(sortParams);
        }
    }

    /**
     * Builds the chip row: a pre-selected "all" chip with an empty value comes first, and after it
     * only entries of TYPE_GROUP, in their original order.
     */
    private void bindFilterCategories(List<FilterItem> filterItems) {
        List<FilterItem> allItems = new ArrayList<>();
        FilterItem allItem = new FilterItem(ALL_CATEGORY_NAME, "");
        allItem.setSelected(true);
        allItem.setTempSelected(true);
        allItems.add(allItem);
        for (FilterItem item : filterItems) {
            if (item.getType() == FilterItem.TYPE_GROUP) {
                allItems.add(item);
            }
        }
        categoryAdapter.setOptions(allItems);
    }

    /**
     * Sends the current filter selection from filterView as the new filter root and starts again
     * from the first page.
     */
    final void applyFilter() {
        searchPresenter.setFilterRoot(filterView.getFilterData());
        searchPresenter.resetPage();
        searchPresenter.loadSearchResult(new SearchSucceedCallback(this));
    }

    /**
     * Asks for the next page only when the presenter reports more pages, and returns that answer
     * so the caller can tell whether a load started.
     */
    public boolean loadNextPage() {
        boolean hasMore = searchPresenter.hasMorePages();
        if (hasMore) {
            searchPresenter.nextPage();
            searchPresenter.loadSearchResult(new SearchRefreshCallback(this));
        }
        return hasMore;
    }

    public void back(View view) {
        back();
    }

    /**
     * Back first closes an open filter panel; only a closed panel lets back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (!slidingLayout.isClosed()) {
            slidingLayout.close();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Swaps list and grid: list mode becomes a two-span grid and grid mode becomes a one-span
     * list. The button icon is set to the mode the next tap will switch to, and the change is
     * recorded as a click.
     */
    public void toggleListMode(ImageButton button) {
        if (merchandiseAdapter.isDisplayMode(SearchResultAdapter.DisplayMode.List)) {
            button.setImageResource(R.drawable.icon_list_view);
            merchandiseAdapter.setDisplayMode(SearchResultAdapter.DisplayMode.Grid);
            gridLayoutManager.setSpanCount(2);
        }
        else {
            button.setImageResource(R.drawable.icon_grid_view);
            merchandiseAdapter.setDisplayMode(SearchResultAdapter.DisplayMode.List);
            gridLayoutManager.setSpanCount(1);
        }
        searchListRecycle.requestLayout();
        trackClick("2", "12", "100032", -1, null);
    }

    /**
     * Dismisses the delivery banner for the rest of this category. Clearing firstLoad keeps
     * applyFirstSearch from turning it back on when filters reload the list.
     */
    public void removeDelivery(View view) {
        titleBarLayout.setVisibility(View.VISIBLE);
        deliveryLayout.setVisibility(View.GONE);
        merchandiseAdapter.shrinkHeader();
        merchandiseAdapter.setHeaderExpanded(false);
        deliveryTipShown = false;
        firstLoad = false;
    }

    public void backTop(View view) {
        searchListRecycle.scrollToPosition(0);
    }

    /**
     * Reacts to list scrolling. It hides or shows the sort bar, animates the search tip at the top
     * and shows the floating cart after about ten items. It also fades the page counter in while
     * scrolling and out when idle.
     */
    private class ListScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Per-listener scroll state: lastFirstVisible remembers the first visible position at the
         * last bar change, so small moves within the same row do not flicker the bars.
         */
        private boolean isPageCountShown = false;
        private boolean isTitleShown = true;
        private int lastFirstVisible = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            // Scrolling down past a new first row hides the bars once; scrolling up above the
            // remembered row shows them again. The title bar is toggled only while the delivery
            // banner is in use.
            if (dy > 0) {
                if (firstVisible > lastFirstVisible) {
                    if (isTitleShown) {
                        if (deliveryTipShown) {
                            titleBarLayout.setVisibility(View.GONE);
                        }
                        sortLayout.setVisibility(View.GONE);
                        isTitleShown = false;
                    }
                    lastFirstVisible = firstVisible;
                }
            }
            else {
                if (firstVisible < lastFirstVisible) {
                    if (!isTitleShown) {
                        if (deliveryTipShown) {
                            titleBarLayout.setVisibility(View.VISIBLE);
                        }
                        sortLayout.setVisibility(View.VISIBLE);
                        isTitleShown = true;
                    }
                    lastFirstVisible = firstVisible;
                }
            }

            // Any position other than 0, including -1 when no item is fully visible, counts as
            // scrolled away. Each transition cancels the opposite animation first, so the two
            // animations never fight over the same views.
            int topPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (topPosition != 0 && !searchTipShown) {
                searchTipShown = true;
                if (expandAnimator != null && expandAnimator.isRunning()) {
                    expandAnimator.cancel();
                }
                animateSearchTip(searchTipLayout, searchTipText, searchImage, true);
            }

            if (topPosition == 0 && searchTipShown) {
                searchTipShown = false;
                if (collapseAnimator != null && collapseAnimator.isRunning()) {
                    collapseAnimator.cancel();
                }
                animateSearchTip(searchTipLayout, searchTipText, searchImage, false);
            }

            // The cart and back-to-top button appear once the last fully visible position reaches
            // 10; the flags make repeated calls cheap.
            if (gridLayoutManager.findLastCompletelyVisibleItemPosition() >= 10) {
                showFloatCart();
            }
            else {
                hideFloatCart();
            }
            updatePageCount();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (animHelper == null) {
                animHelper = new TransitionAnimator();
            }

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When scrolling stops, a counter that is visible with any opacity, or marked
                    // shown, fades out over 300 ms.
                    if (pageCountLayout.getVisibility() == View.VISIBLE && pageCountLayout.getAlpha() > 0.0f) {
                        isPageCountShown = false;
                        animHelper.alphaOut(pageCountLayout, 300);
                    }
                    else {
                        if (isPageCountShown) {
                            isPageCountShown = false;
                            animHelper.alphaOut(pageCountLayout, 300);
                        }
                    }
                    break;
                default:
                    // While scrolling, the counter fades in only if there are products and it is
                    // hidden or not fully opaque, which avoids restarting the fade on every state
                    // change.
                    if (merchandiseAdapter != null && merchandiseAdapter.getMerchandiseCount() > 0 &&
                            (pageCountLayout.getVisibility() == View.GONE || pageCountLayout.getAlpha() != 1.0f)) {
                        isPageCountShown = true;
                        pageCountLayout.setVisibility(View.VISIBLE);
                        animHelper.alphaIn(pageCountLayout, 300);
                        updatePageCount();
                    }
                    break;
            }
        }
    }

    private class DetailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Rows without a tag are ignored; tagged rows carry their Merchandise, whose sm_seq
            // opens the detail page and is sent with the click event.
            Object tag = view.getTag();
            if (tag != null) {
                Merchandise merchandise = (Merchandise) tag;
                DetailActivity.start(FirstCategoryListActivity.this, merchandise.sm_seq);
                trackClick("2", "12", "100038", -1, merchandise.sm_seq);
            }
        }
    }

    class MerchandiseClickListener implements View.OnClickListener {
        final FirstCategoryListActivity activity = FirstCategoryListActivity.this;

        private MerchandiseClickListener() {}

        @Override
        public void onClick(View view) {
            // Taps are dropped while the add-to-cart animation runs. Otherwise the floating cart
            // is suspended before the add-cart dialog opens, and the callback receives the row tag
            // and product.
            if (runningAnimator == null || !runningAnimator.isRunning()) {
                final SearchResultAdapter.ItemTag tag = (SearchResultAdapter.ItemTag) view.getTag();
                final Merchandise merchandise = tag.merchandise;
                if (cartFragment != null) {
                    cartFragment.setSuspended(true);
                }
                GlobalAddCartFragment.newInstance(3, merchandise.sm_seq, merchandise)
                        .showAddCart(getSupportFragmentManager(), new AddToCartCallback(this, tag, merchandise));
                trackClick("2", "12", "100039", -1, merchandise.sm_seq);
            }

        }
    }

    /**
     * Derives the page shown in the counter from the last visible position. The final adapter
     * position is stepped back by one, and the header count is subtracted to get a product index.
     * For a non-negative index the remainder is never negative, so the page is index / PAGE_SIZE +
     * 1; with a page size of 20, index 45 gives 45 / 20 + 1 = 3. A negative index, when only
     * header rows are visible, shows page 1.
     */
    private void updatePageCount() {
        if (merchandiseAdapter.getMerchandiseCount() == 0 || searchPresenter == null) {
            return;
        }

        int lastVisibleIndex = gridLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleIndex == merchandiseAdapter.getItemCount() - 1) {
            --lastVisibleIndex;
        }

        int merchandisePos = lastVisibleIndex - merchandiseAdapter.getHeaderCount();
        pageTotalText.setText(String.valueOf(searchPresenter.getTotalPageCount()));
        if (merchandisePos >= 0) {
            int page = merchandisePos % SearchRequest.PAGE_SIZE >= 0 ?
                    merchandisePos / SearchRequest.PAGE_SIZE + 1 :
                    merchandisePos / SearchRequest.PAGE_SIZE;
            pageCountText.setText(page + "");
        }
        else {
            pageCountText.setText("1");
        }
    }

    /**
     * The scale ratios are computed only while one of them is still 0, so the first call must come
     * after layout has given both views a size. For example, a 40 px icon in a 400 px wide tip
     * gives scaleX = 40 / 400 = 0.1.
     */
    private void animateSearchTip(final View searchTipLayout, final TextView tipView, final ImageView searchImageView, final boolean isCollapsing) {
        if (scaleX == 0 || scaleY == 0) {
            double toScaleX = (double) searchTipLayout.getWidth() / 1;
            double fromScaleX = (double) searchImageView.getWidth() / 1;
            double toScaleY = (double) searchTipLayout.getHeight() / 1;
            double fromScaleY = (double) searchImageView.getHeight() / 1;

            scaleX = (float) (fromScaleX / toScaleX);
            scaleY = (float) (fromScaleY / toScaleY);
        }

        if (isCollapsing) {
            collapseSearchTip(searchTipLayout, tipView, searchImageView, TIP_COLLAPSING_DURATION);
        }
        else {
            expandSearchTip(searchTipLayout, tipView, searchImageView, TIP_COLLAPSING_DURATION);
        }
    }

    /**
     * Runs when the list leaves the top. It grows the tip layout from the icon-sized scale to full
     * size, fades the search icon out in half the time and slides the tip text left by its own
     * width. The pivot sits 8 dp inside the right edge and 4 dp above the vertical center, so the
     * scaling stays anchored near the icon.
     */
    public void collapseSearchTip(final View searchTipLayout, final TextView tipView, final ImageView searchImageView, final int duration) {
        if (collapseAnimator == null) {
            com.nineoldandroids.animation.ObjectAnimator scaleAnimator = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(searchTipLayout,
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("scaleX", new float[]{scaleX, 1.0f}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("scaleY", new float[]{scaleY, 1.0f})).setDuration(duration);

            com.nineoldandroids.view.ViewHelper.setPivotX(searchTipLayout, searchTipLayout.getWidth() - DensityUtils.getInstance().dpToPx(this, 8.0f));
            com.nineoldandroids.view.ViewHelper.setPivotY(searchTipLayout, searchTipLayout.getHeight() / 2 - DensityUtils.getInstance().dpToPx(this, 4.0f));

            com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(searchImageView, "alpha", new float[]{1.0f, 0.0f});
            alphaAnimator.setDuration(duration / 2);

            com.nineoldandroids.animation.ObjectAnimator translationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tipView, "translationX", new float[]{0, -tipView.getWidth()});
            translationAnimator.setDuration(duration);

            collapseAnimator = new com.nineoldandroids.animation.AnimatorSet();
            collapseAnimator.play(scaleAnimator).with(alphaAnimator).with(translationAnimator);
            collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            collapseAnimator.addListener(new TextViewHideListener(this, tipView));
        }
        // The set is reused, so a run still in progress is cancelled before restarting; the layout
        // is made visible first so the scale animation can be seen.
        if (collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        searchTipLayout.setVisibility(View.VISIBLE);
        collapseAnimator.start();
    }

    /**
     * Runs when the list returns to the top and reverses the collapse: it scales the layout from 1
     * back down to the icon ratio and slides the text back in from the left. The icon fades in
     * only during the second half, because the start delay equals the fade duration.
     */
    private void expandSearchTip(final View searchTipLayout, final TextView tipView, final ImageView searchImageView, final long duration) {
        if (expandAnimator == null) {
            com.nineoldandroids.animation.ObjectAnimator scaleXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(searchTipLayout, "scaleX", new float[]{1.0f, scaleX});
            scaleXAnimator.setDuration(duration);

            com.nineoldandroids.animation.ObjectAnimator scaleYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(searchTipLayout, "scaleY", new float[]{1.0f, scaleY});
            scaleYAnimator.setDuration(duration);

            com.nineoldandroids.animation.ObjectAnimator translationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tipView, "translationX", new float[]{-tipView.getWidth(), 0});
            translationAnimator.setDuration(duration);

            com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(searchImageView, "alpha", new float[]{0.0f, 1.0f});
            alphaAnimator.setDuration(duration / 2);
            alphaAnimator.setStartDelay(duration / 2);

            com.nineoldandroids.view.ViewHelper.setPivotX(searchTipLayout, searchTipLayout.getWidth() - DensityUtils.getInstance().dpToPx(this, 8.0f));
            com.nineoldandroids.view.ViewHelper.setPivotY(searchTipLayout, searchTipLayout.getHeight() / 2 - DensityUtils.getInstance().dpToPx(this, 4.0f));

            expandAnimator = new com.nineoldandroids.animation.AnimatorSet();
            expandAnimator.play(scaleXAnimator).with(scaleYAnimator).with(translationAnimator).with(alphaAnimator);
            expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            expandAnimator.addListener(new ViewHideListener(this, searchTipLayout));
        }
        if (expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        // Both views are made visible before starting, since a listener attached to the collapse
        // animation receives the text view and this set's listener receives the layout.
        tipView.setVisibility(View.VISIBLE);
        searchTipLayout.setVisibility(View.VISIBLE);
        expandAnimator.start();
    }

    /**
     * The top button is made visible before its fade-in, so the animation is not applied to a
     * hidden view.
     */
    private void showFloatCart() {
        if (!floatCartShown) {
            animHelper.slideUpLong(floatCartLayout, 400);
            if (topButton.getVisibility() != View.VISIBLE) {
                topButton.setVisibility(View.VISIBLE);
            }
            animHelper.fadeIn(topButton, 400);
            floatCartShown = true;
        }
    }

    private void hideFloatCart() {
        if (floatCartShown) {
            animHelper.slideDownLong(floatCartLayout, 400);
            animHelper.fadeOut(topButton, 400);
            floatCartShown = false;
        }
    }

    /**
     * Records a click event; a position of -1 and a null content value are treated as absent and
     * left off the Track.
     */
    void trackClick(String trackType, String pageId, String pageCol, int position, String contentPos) {
        final Track track = new Track();
        track.setTrack_type(trackType)
                .setPage_id(pageId)
                .setPage_col(pageCol);
        if (position != -1) {
            track.setCol_position(String.valueOf(position));
        }
        if (contentPos != null) {
            track.setCol_pos_content(contentPos);
        }
        TrackHelper.record(track);
    }

    /**
     * Records a page view: pages after the first are sent as type "2" and the first page as "1",
     * together with the current page index and the total count. A price range is added only when
     * min or max is present. A missing min becomes "0" and a missing max becomes empty, so a max
     * of 50 alone is sent as "0-50".
     */
    private void trackPageView() {
        final Track track = new Track();
        int totalCount = 0;
        int currentPage = 0;
        // With no presenter yet, the page and total fall back to 0, which sends type "1".
        if (searchPresenter != null) {
            totalCount = searchPresenter.getTotal();
            currentPage = searchPresenter.getPageIndex();
        }
        if (currentPage > 1) {
            track.setTrack_type("2");
        } else {
            track.setTrack_type("1");
        }
        track.setPage_id("12")
                .setPage_col("100030")
                .setCol_position(currentPage + "")
                .setCol_pos_content(totalCount + "");

        Map<String, String> remarks = new HashMap<>();
        remarks.put("fromtype", "2");
        remarks.put("fromname", siSeq);

        Map<String, String> map = searchPresenter.getPriceRange();
        if(map != null){
            String min = map.get("min");
            String max = map.get("max");
            if(!CollectionUtils.isEmpty(max) || !CollectionUtils.isEmpty(min)){
                remarks.put("price",
                        (min == null ? "0" : min) + "-" + (max == null ? "" : max));
            }
        }
        track.setRemarks(remarks);

        TrackHelper.record(track);
    }
}
