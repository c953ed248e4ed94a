/*
 * Shows a two-level category screen: a list of first-level categories, a child fragment holding
 * the selected category's children, and a search bar whose hint cycles through hot words. Each
 * level is loaded twice, first from JSON held in CacheManager on a background task and then from
 * the server, and both paths end in showFirstCategory or showChildCategory. The callbacks and
 * listeners in this package read and write the package-private fields here, so selectedIndex,
 * firstCategoryResponse, childCategoryResponse and hotWords are shared state. The request
 * callbacks store every cached entry in the CACHE_KEY group, which update drops when the location
 * observer fires.
 */
package com.rt.market.fresh.category.child;

import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.category.bean.ChildCategoryResponse;
import com.rt.market.fresh.category.bean.FirstCategory;
import com.rt.market.fresh.category.bean.FirstCategoryResponse;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.SearchBar;
import com.rt.market.fresh.home.bean.HotSearchWord;
import com.rt.market.fresh.home.config.HotSearchConfig;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import lib.core.bean.TitleBar;
import lib.core.cache.CacheManager;
import lib.core.executor.TaskExecutor;
import lib.core.http.RequestCallback;
import lib.core.task.Task;
import lib.core.util.CollectionUtils;
import lib.core.util.JsonParser;
import lib.core.util.ProcessUtils;

/**
 * Implements Observer so LocationManager2 can report location changes; it is registered in
 * loadData and removed in onDestroy.
 */
public class CategoryFragment extends SearchBaseFragment implements Observer {

    /**
     * Group name passed to each CacheManager.put in the request callbacks, so update can drop
     * version numbers and cached trees in one call.
     */
    public static final String CACHE_KEY = "category_cache";
    /**
     * Holds the versionNo of the last first-level reply, sent back as the versionNo parameter of
     * the next request.
     */
    public static final String FIRST_VERSION_NO_KEY = "category_first_version_no";
    /**
     * Joined with a categorySeq, so each first-level category keeps its own child version, e.g.
     * seq "12" gives "category_child_version_no_12".
     */
    public static final String CHILD_VERSION_NO_KEY_PREFIX = "category_child_version_no_";
    /**
     * Key of the first-level reply stored as JSON, parsed back by FirstCacheLoader.
     */
    public static final String FIRST_CACHE_KEY = "category_cache_first";
    /**
     * Prefix for per-category child JSON, written under the reply's parentCategorySeq and read
     * under the requested categorySeq.
     */
    public static final String CHILD_CACHE_KEY_PREFIX = "category_cache_child_";
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    private LinearLayout noDataLayout;
    private LinearLayout noNetworkLayout;
    private TextView netErrorRefreshView;
    private TextView queryScopeView;
    /**
     * Package-private so RetryClickListener can show or hide it.
     */
    LinearLayout noAddressLayout;
    private TextView searchOtherView;
    ListView categoryListView;
    CategoryAdapter categoryAdapter;
    TitleBar titleBar;
    SearchBar searchBar;
    /**
     * Position in firstCategoryResponse.categoryTree of the highlighted category; every path that
     * shows children reads the tree at this index, so it must stay below the tree's size.
     */
    int selectedIndex = 0;
    /**
     * Null until the cache or the server delivers a tree; several empty-state checks test for that
     * null.
     */
    FirstCategoryResponse firstCategoryResponse;
    /**
     * Set to null before each child reload so the failure and cache-miss paths can tell whether
     * anything arrived for the new category.
     */
    ChildCategoryResponse childCategoryResponse;
    /**
     * Rotation period in seconds; applyHotWords takes 1 to 10 from config and otherwise uses 3.
     */
    int rotateIntervalSeconds = 3;
    /**
     * Read by the rotator on every run; once false the rotator returns without reposting itself,
     * which ends the cycle.
     */
    boolean hotWordsRunning = true;
    /**
     * Words shown in turn as the search hint; SearchBarClickListener also uses its emptiness to
     * choose plain search.
     */
    ArrayList<String> hotWords;
    /**
     * Bound to the looper of the thread that constructs the fragment; the rotator posts itself
     * here.
     */
    Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks can cancel a pending run before a new one is posted
     * and only one rotation chain stays alive.
     */
    private Runnable hotWordRunnable;
    private FragmentManager childFragmentManager;
    private ChildCategoryFragment subCategoryFragment;

    /**
     * Each level reuses one callback for all its requests.
     */
    RequestCallback firstCategoryCallback = new FirstCategoryRequestCallback(this);

    RequestCallback childCategoryCallback = new ChildCategoryRequestCallback(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_category;
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.getToolbarShadow().setBackgroundColor(getResources().getColor(R.color.color_line));
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(getString(R.string.tab_name_category));
        // The search bar is built once, so later title-bar setups keep the same bar the rotator
        // writes to.
        if (searchBar == null) {
            searchBar = createSearchBar(titleBar);
            searchBar.setSearchTipValue("寻找称心商品");
            searchBar.setClickListener(new SearchBarClickListener(this));
        }
    }

    @Override
    protected void onViewInit(View view) {
        noDataLayout = (LinearLayout) view.findViewById(R.id.layout_no_data);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.layout_no_network);
        noAddressLayout = (LinearLayout) view.findViewById(R.id.layout_no_address);
        netErrorRefreshView = (TextView) view.findViewById(R.id.tv_net_error_refresh);
        queryScopeView = (TextView) view.findViewById(R.id.tv_query_scope);
        searchOtherView = (TextView) view.findViewById(R.id.tv_search_other);
        // Each optional view gets its listener only when the layout provides it.
        if (netErrorRefreshView != null) {
            netErrorRefreshView.setOnClickListener(new RetryClickListener(this));
        }
        if (queryScopeView != null) {
            queryScopeView.setOnClickListener(new DistributionScopeClickListener(this));
        }
        if (searchOtherView != null) {
            searchOtherView.setOnClickListener(new SelectAddressClickListener(this));
        }
        categoryListView = (ListView) view.findViewById(R.id.lv_first_category);
        categoryAdapter = new CategoryAdapter();
        categoryListView.setAdapter(categoryAdapter);
        // Adds the child fragment once; later data reaches this same instance through
        // showChildCategory.
        childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        subCategoryFragment = ChildCategoryFragment.newInstance(childCategoryResponse);
        fragmentTransaction.add(R.id.ll_sub_category, subCategoryFragment);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // state is saved, and the destroyed check skips a torn-down manager.
        if (childFragmentManager != null && !childFragmentManager.isDestroyed()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Hint rotation starts here only when both the shared config and its keyword list are
        // non-empty.
        if (!CollectionUtils.isEmpty(HotSearchConfig.getInstance().getConfig()) && !CollectionUtils.isEmpty(HotSearchConfig.getInstance().getConfig().keywords)) {
            applyHotWords(HotSearchConfig.getInstance().getConfig().keywords);
        }
        // The cached tree is read only when online with a shop chosen; the server request itself
        // is sent from onResume or onHiddenChanged.
        if (ProcessUtils.isNetworkAvailable() && LocationManager2.getInstance().hasShop()) {
            loadFirstCategoryFromCache();
        }
        // Registered here and removed in onDestroy so the singleton stops holding this fragment.
        LocationManager2.getInstance().addObserver(this);
    }

    /**
     * Sends the stored versionNo and the current shop id; the reply goes to
     * FirstCategoryRequestCallback. getShopInfo is used without a null check, so callers test
     * hasShop first.
     */
    final void requestFirstCategory() {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.firstCategory);
        builder.setParams(buildFirstCategoryParams());
        builder.setResponseClass(FirstCategoryResponse.class);
        builder.setCallback(firstCategoryCallback);
        builder.build().execute();
    }

    /**
     * Parses the cached tree on TaskExecutor and hands it to FirstCategoryCallback, which shows it
     * or, offline with nothing cached, shows the empty state.
     */
    final void loadFirstCategoryFromCache() {
        TaskExecutor.getInstance().execute(new FirstCacheLoader(), new FirstCategoryCallback(this));
    }

    /**
     * Returns whatever JsonParser yields for the stored string; the callback treats null as a
     * cache miss.
     */
    class FirstCacheLoader implements Task {

        @Override
        public Object doInBackground() {
            return JsonParser.getInstance().fromJson(CacheManager.getInstance().get(FIRST_CACHE_KEY), FirstCategoryResponse.class);
        }
    }

    /**
     * The type sent is the category's own type field; the reply goes to
     * ChildCategoryRequestCallback.
     */
    void requestChildCategory(String categorySeq, int type) {
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.childCategory);
        builder.setParams(buildChildCategoryParams(categorySeq, type));
        builder.setResponseClass(ChildCategoryResponse.class);
        builder.setCallback(childCategoryCallback);
        builder.build().execute();
    }

    /**
     * ChildCategoryCallback shows the cached children, or on a miss repaints with the current
     * child data.
     */
    void loadChildCategoryFromCache(String categorySeq) {
        TaskExecutor.getInstance().execute(new ChildCacheLoader(categorySeq), new ChildCategoryCallback(this));
    }

    class ChildCacheLoader implements Task {

        private String categorySeq;

        public ChildCacheLoader(String categorySeq) {
            this.categorySeq = categorySeq;
        }

        @Override
        public Object doInBackground() {
            return JsonParser.getInstance().fromJson(CacheManager.getInstance().get(CHILD_CACHE_KEY_PREFIX + categorySeq), ChildCategoryResponse.class);
        }
    }

    private android.support.v4.util.ArrayMap buildFirstCategoryParams() {
        android.support.v4.util.ArrayMap params = new android.support.v4.util.ArrayMap<>();
        params.put("versionNo", CacheManager.getInstance().get(FIRST_VERSION_NO_KEY));
        params.put("storeCode", LocationManager2.getInstance().getShopInfo().shopId);
        return params;
    }

    private android.support.v4.util.ArrayMap buildChildCategoryParams(String categorySeq, int type) {
        android.support.v4.util.ArrayMap params = new android.support.v4.util.ArrayMap<>();
        // The version key is per category, so switching categories sends that category's own last
        // versionNo.
        params.put("versionNo", CacheManager.getInstance().get(CHILD_VERSION_NO_KEY_PREFIX + categorySeq));
        params.put("categorySeq", categorySeq);
        params.put("type", type);
        return params;
    }

    /**
     * Hides every empty-state layout, marks the selected item and redraws the list, then reloads
     * its children from cache and, when online, from the server. Nulling childCategoryResponse
     * first means a cache miss followed by a failed request shows an empty child list, not the
     * previous category's children.
     */
    final void showFirstCategory() {
        noDataLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        noAddressLayout.setVisibility(View.GONE);
        titleBar.setExtendViewVisibility(true);
        FirstCategory firstCategory = firstCategoryResponse.categoryTree.get(selectedIndex);
        firstCategory.isSelected = true;
        categoryAdapter.notifyDataSetChanged();
        childCategoryResponse = null;
        loadChildCategoryFromCache(firstCategory.categorySeq);
        if (ProcessUtils.isNetworkAvailable()) {
            requestChildCategory(firstCategory.categorySeq, firstCategory.type);
        }
    }

    /**
     * Pushes response into the child fragment inside a hide/show transaction; response may be
     * null, as the cache-miss and failure paths pass it.
     */
    void showChildCategory(FirstCategory firstCategory, ChildCategoryResponse response) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        firstCategory.isSelected = true;
        if (subCategoryFragment != null) {
            fragmentTransaction.hide(subCategoryFragment);
            subCategoryFragment.updateData(response);
            fragmentTransaction.show(subCategoryFragment);
        }
        if (childFragmentManager != null && !childFragmentManager.isDestroyed()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Picks the no-network layout when offline, otherwise the no-data layout, and hides the title
     * bar extension; the other layouts are left as they are.
     */
    final void showEmptyState() {
        if (!ProcessUtils.isNetworkAvailable()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        titleBar.setExtendViewVisibility(false);
    }

    @Override
    public void update(Observable o, Object arg) {
        // A location change drops every entry in the CACHE_KEY group, so data cached for the
        // previous shop is not reused.
        if (o instanceof LocationManager2) {
            CacheManager.getInstance().clearGroup(CACHE_KEY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationManager2.getInstance().deleteObserver(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible: record a page view, restart rotation, then refresh. Online with a
        // shop it re-requests the first level and, if a tree is held, the selected category's
        // children; with no shop it shows the no-address layout; offline it shows the empty state
        // only when nothing was ever loaded.
        if (!hidden) {
            Track track = new Track();
            track.setPage_id("8").setTrack_type("1").setPage_col("100012");
            TrackHelper.record(track);
            hotWordsRunning = true;
            // Removing before posting keeps a single pending run, so repeated visibility changes
            // don't stack chains that would advance the hint faster than the interval.
            handler.removeCallbacks(hotWordRunnable);
            handler.postDelayed(hotWordRunnable, TimeUnit.SECONDS.toMillis(rotateIntervalSeconds));
            if (ProcessUtils.isNetworkAvailable()) {
                if (LocationManager2.getInstance().hasShop()) {
                    noAddressLayout.setVisibility(View.GONE);
                    requestFirstCategory();
                    // The child request needs the selected category's seq and type, so it is sent
                    // now only when a tree is already held; otherwise showFirstCategory sends it
                    // once the tree arrives.
                    if (firstCategoryResponse != null && !CollectionUtils.isEmpty(firstCategoryResponse.categoryTree)) {
                        FirstCategory firstCategory = firstCategoryResponse.categoryTree.get(selectedIndex);
                        if (firstCategory != null) {
                            requestChildCategory(firstCategory.categorySeq, firstCategory.type);
                        }
                    }
                } else {
                    noAddressLayout.setVisibility(View.VISIBLE);
                    titleBar.setExtendViewVisibility(false);
                }
            } else {
                if (firstCategoryResponse == null) {
                    showEmptyState();
                }
            }
        } else {
            // The flag stops a run already in progress from reposting, and removeCallbacks drops
            // the pending one.
            hotWordsRunning = false;
            handler.removeCallbacks(hotWordRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same refresh as onHiddenChanged(false), guarded by isHidden so a fragment resumed while
        // hidden only stops rotation.
        if (!isHidden()) {
            Track track = new Track();
            track.setPage_id("8").setTrack_type("1").setPage_col("100012");
            TrackHelper.record(track);
            hotWordsRunning = true;
            handler.removeCallbacks(hotWordRunnable);
            handler.postDelayed(hotWordRunnable, TimeUnit.SECONDS.toMillis(rotateIntervalSeconds));
            if (ProcessUtils.isNetworkAvailable()) {
                if (LocationManager2.getInstance().hasShop()) {
                    noAddressLayout.setVisibility(View.GONE);
                    requestFirstCategory();
                    if (firstCategoryResponse != null && !CollectionUtils.isEmpty(firstCategoryResponse.categoryTree)) {
                        FirstCategory firstCategory = firstCategoryResponse.categoryTree.get(selectedIndex);
                        if (firstCategory != null) {
                            requestChildCategory(firstCategory.categorySeq, firstCategory.type);
                        }
                    }
                } else {
                    noAddressLayout.setVisibility(View.VISIBLE);
                    titleBar.setExtendViewVisibility(false);
                }
            } else {
                if (firstCategoryResponse == null) {
                    showEmptyState();
                }
            }


        } else {
            hotWordsRunning = false;
            handler.removeCallbacks(hotWordRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping rotation here keeps the handler from updating the hint while the fragment is
        // not visible.
        hotWordsRunning = false;
        handler.removeCallbacks(hotWordRunnable);
    }

    /**
     * Binds rows straight from firstCategoryResponse; getCount returns 0 while it is null or its
     * tree is empty, so the list asks for no rows before data exists.
     */
    class CategoryAdapter extends BaseAdapter {

        // Owning fragment, reached by the item listeners
        final CategoryFragment fragment = CategoryFragment.this;

        class ItemViewHolder {
            CheckBox checkBox;
            TextView tagView;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (firstCategoryResponse != null) {
                if (!CollectionUtils.isEmpty(firstCategoryResponse.categoryTree)) {
                    count = firstCategoryResponse.categoryTree.size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return firstCategoryResponse.categoryTree.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Row views are inflated once and reused; the holder in the view's tag saves repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.first_category_item, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.btn_first);
                holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            final FirstCategory category = firstCategoryResponse.categoryTree.get(position);
            // Listeners are replaced on every bind, so a recycled row acts for its new category.
            // The checked listener is set before setChecked so a state change also updates the tag
            // view.
            holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, holder));
            holder.checkBox.setOnClickListener(new FirstCategoryClickListener(this, position, category));
            holder.checkBox.setChecked(category.isSelected);
            if (category.isSelected) {
                holder.checkBox.setClickable(false);
            } else {
                holder.checkBox.setClickable(true);
            }
            // The final checked state comes from selectedIndex, overriding the isSelected pass
            // above; e.g. a row with isSelected true at position 2 while selectedIndex is 0 ends
            // unchecked and clickable.
            holder.checkBox.setChecked(selectedIndex == position);
            if (selectedIndex == position) {
                // setClickable runs after setOnClickListener because setting a click listener
                // makes the view clickable again; the selected row ends unclickable, so tapping it
                // does nothing.
                holder.checkBox.setClickable(false);
            } else {
                holder.checkBox.setClickable(true);
            }
            holder.checkBox.setText(category.categoryName);
            // The tag carries the category object for code that reads it from the view.
            holder.checkBox.setTag(category);
            return convertView;
        }
    }

    /**
     * Compares Build.BRAND case-sensitively with a lowercase literal; ScrollToSelectionTask uses
     * the result to choose a jump or a smooth scroll.
     */
    final boolean isSmartisanDevice() {
        String brand = Build.BRAND;
        if (!CollectionUtils.isEmpty(brand) && brand.contains("smartisan")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the rotator once, keeps the word list and interval, and schedules the first change
     * one interval after the call.
     */
    private void applyHotWords(HotSearchWord hotSearchResult) {
        if (hotSearchResult != null && !CollectionUtils.isEmpty(hotSearchResult.item)) {
            if (hotWordRunnable == null) {
                hotWordRunnable = new HotWordRotator(this);
            }
            hotWords = hotSearchResult.item;
            // Example: second = 5 gives a 5000 ms delay; second = 0 or 12 falls back to 3 seconds.
            if (hotSearchResult.second > 0 && hotSearchResult.second <= 10) {
                rotateIntervalSeconds = hotSearchResult.second;
            } else {
                rotateIntervalSeconds = 3;
            }
            handler.removeCallbacks(hotWordRunnable);
            handler.postDelayed(hotWordRunnable, TimeUnit.SECONDS.toMillis(rotateIntervalSeconds));
        } else {
            // With no words the hint returns to the default string and any pending rotation is
            // removed.
            searchBar.setSearchTipValue(getString(R.string.search_hint));
            handler.removeCallbacks(hotWordRunnable);
        }
    }

    /**
     * Replaces the word list read by the rotator without rescheduling it. An empty result clears
     * the current list by swapping in a new empty one.
     */
    public void updateHotWords(HotSearchWord hotSearchResult) {
        if (CollectionUtils.isEmpty(hotSearchResult)) {
            // Nothing is cleared when no list was ever set, leaving hotWords null; rotators skip
            // both null and empty, and the search bar then opens plain search.
            if (hotWords != null) {
                hotWords = new ArrayList<>();
            }
        } else {
            // The new rotator is not posted here; it first runs after onResume or onHiddenChanged
            // posts hotWordRunnable.
            if (hotWordRunnable == null) {
                hotWordRunnable = new SearchTipRotator(this);
            }
            hotWords = hotSearchResult.item;
        }
    }
}
