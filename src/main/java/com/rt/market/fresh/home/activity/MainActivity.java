/*
 * Hosts the four bottom tabs (home, category, cart, center) in a HomeTabHost and connects shared
 * singletons to them. Static launch helpers put a tab index in the intent; onIntentReceived and
 * onNewIntent read it, and onNewIntent can also force a home reload. After lazy load it observes
 * LocationManager2 and CartCountCache, and update() turns their changes into home fragment states
 * and the cart badge. Small package classes act as its listeners and callbacks, reaching into
 * package-private fields such as tabHost, locationName and homeNeedsRefresh. It also runs the
 * guide tip chain and rebuilds tab icons from server images.
 */
package com.rt.market.fresh.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pgyersdk.update.PgyUpdateManager;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.address.activity.HomeSelectAddressActivity;
import com.rt.market.fresh.category.child.CategoryFragment;
import com.rt.market.fresh.center.home.CenterFragment;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.VersionUpdater;
import com.rt.market.fresh.common.cart.CartCountCache;
import com.rt.market.fresh.common.webbridge.WebAppBridge;
import com.rt.market.fresh.detail.goods.PriceFormatter;
import com.rt.market.fresh.home.b.HomeFragment;
import com.rt.market.fresh.home.bean.HomePic;
import com.rt.market.fresh.home.bean.HotSearchWord;
import com.rt.market.fresh.home.config.HotSearchConfig;
import com.rt.market.fresh.home.view.HomeTabHost;
import com.rt.market.fresh.shopcart.action.CartFragment;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.common.TaskHandler;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

public class MainActivity extends SearchBaseActivity implements Observer {
    public static final String TAB_INDEX_KEY = "tab_index";
    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_CART = 2;
    public static final int TAB_CENTER = 3;
    /**
     * Equals TAB_CENTER, the highest valid index into tabClasses and the other per-tab arrays.
     */
    public static final int MAX_TAB_INDEX = 3;
    /**
     * Must match the length of tabClasses, tabNameRes and tabIconRes; setTabIcons also requires
     * exactly this many server pictures.
     */
    private static final int TAB_COUNT = 4;

    /**
     * 用于指定是否强制刷新
     */
    public static final String FORCE_REFRESH_KEY = "force_refresh";
    /**
     * Other senders put the bare values 0 and 1 under FORCE_REFRESH_KEY, so these must stay 0 and 1.
     */
    public static final int FORCE_REFRESH_NO = 0;
    public static final int FORCE_REFRESH_YES = 1;

    /**
     * Set to this activity in initViews and cleared in onDestroy.
     */
    public static Context mainInstance;

    /**
     * Set to true in initViews; nothing in this class sets it back.
     */
    public static boolean initialized = false;

    /**
     * Parallel arrays indexed by the TAB_* constants: entry i gives the fragment class, name and
     * icon of tab i, so their orders must stay in step.
     */
    private Class[] tabClasses = {HomeFragment.class, CategoryFragment.class, CartFragment.class, CenterFragment.class};
    private int[] tabNameRes = {R.string.tab_name_home, R.string.tab_name_category, R.string.tab_name_cart, R.string.tab_name_center};
    private int[] tabIconRes = {R.drawable.main_tab_home_icon, R.drawable.main_tab_category_icon, R.drawable.main_tab_cart_icon,
            R.drawable.main_tab_center_icon};
    /**
     * Tab selected first; read from the intent in onIntentReceived with TAB_HOME as default, and
     * applied in initViews.
     */
    private int initialTab;

    /**
     * Package-private so the listener and callback classes in this package can reach the tab
     * fragments.
     */
    HomeTabHost tabHost;

    public static void launch(Context context) {
        launchHome(context);
    }

    /**
     * The index should lie between TAB_HOME and MAX_TAB_INDEX; initViews and onNewIntent pass it
     * to setCurrentTab unchecked.
     */
    public static void launchTab(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(TAB_INDEX_KEY, index);
        context.startActivity(intent);
    }

    public static void launchHome(Context context) {
        launchTab(context, TAB_HOME);
    }

    public static void launchCategory(Context context) {
        launchTab(context, TAB_CATEGORY);
    }

    public static void launchCart(Context context) {
        launchTab(context, TAB_CART);
    }

    public static void launchCenter(Context context) {
        launchTab(context, TAB_CENTER);
    }

    /**
     * Starts the main screen on the home tab first and then the address picker, so the picker
     * opens on top of it.
     */
    public static void launchWithAddressSelect(Context context) {
        launchHome(context);
        Intent intent = new Intent(context, HomeSelectAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        initialTab = intent.getIntExtra(TAB_INDEX_KEY, TAB_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without these extras means the home tab and no forced refresh.
        int newTab = intent.getIntExtra(TAB_INDEX_KEY, TAB_HOME);
        int refresh = intent.getIntExtra(FORCE_REFRESH_KEY, FORCE_REFRESH_NO);

        tabHost.setCurrentTab(newTab);
        // The tab switch happens either way; only a forced refresh reloads home data, and only
        // when the home fragment exists.
        if (refresh == FORCE_REFRESH_YES) {
            Fragment fragment = tabHost.getTabFragment(TAB_HOME);
            if (fragment != null) {
                ((HomeFragment) fragment).loadHomeData(true);
            }
        }

        // A payload in a later intent is handled the same way as one in the launch intent.
        handlePayload(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        initialized = true;
        mainInstance = this;
        tabHost = (HomeTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Each tab is tagged with its name string, gets its indicator from createTabView and takes
        // tabClasses[i] as its fragment class.
        for (int i = 0; i < TAB_COUNT; ++i) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabNameRes[i])).setIndicator(createTabView(layoutInflater, i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }

        // The change listener is attached after the initial tab is selected, so the start tab is
        // not recorded through trackTabClick.
        tabHost.setCurrentTab(initialTab);
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        tabHost.setOnHomeTabClickListener(new HomeTabClickListener(this));

        // 设置首页指引控件距左边距
        float wd = ProcessUtils.getInstance().getScreenWidth() * 3.f / 8;
        float tmp = DensityUtils.getInstance().dpToPx(this, 15.0f);
        // Guide tip left margin is 3/8 of the screen width, the middle of the second quarter,
        // minus 15dp; a 1080px screen at density 3 gives 405 - 45 = 360px.
        int pxLeftMargin = (int) (wd - tmp);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) guideTipView.getLayoutParams();
        layoutParams.leftMargin = pxLeftMargin;

        // cart tag
        wd = ProcessUtils.getInstance().getScreenWidth() * 5.f / 8;
        tmp = DensityUtils.getInstance().dpToPx(this, 4.0f);
        // The cart badge sits at 5/8 of the width, the middle of the third quarter, plus 4dp;
        // 1080px at density 3 gives 675 + 12 = 687px. The params are kept for the width changes in
        // refreshCartBadge.
        pxLeftMargin = (int) (wd + tmp);
        cartLayoutParams = (FrameLayout.LayoutParams) cartNumView.getLayoutParams();
        cartLayoutParams.leftMargin = pxLeftMargin;
    }

    /**
     * Must be injected before initViews, which reads its layout params.
     */
    @ViewInject(id = R.id.tv_cart_num)
    private TextView cartNumView;
    private FrameLayout.LayoutParams cartLayoutParams;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Both observers are registered here and removed in onDestroy, so update() only runs
        // between lazy load and destruction.
        LocationManager2.getInstance().addObserver(this);
        LocationManager2.getInstance().locateOnce(this, locationCallback);
        CartCountCache.getInstance().addObserver(this);

        // 10秒后仍未定位成功则重新定位
        TaskHandler.getInstance().postDelayed(new LocationRequestTask(this), 10 * 1000L);

        // On success RefreshHomeCallback marks home content ready, or defers that through
        // homeNeedsRefresh.
        VersionUpdater updater = new VersionUpdater(this, 0);
        updater.setCallback(new RefreshHomeCallback(this));
        updater.requestUpdate();
        // Handles the launch intent's payload; intents arriving later go through onNewIntent.
        handlePayload(getIntent());

        // 初始化登录成功后接收首页数据加载的网络回调
        registerObserver(new LoginSuccessCallback(this, "LOGIN_SUCCESS_TAG"));
    }

    /**
     * POI name from the latest locate result, filled by PoiNameCallback; update() hands it to the
     * home fragment when location is unavailable and then clears it.
     */
    String locationName = null;
    /**
     * Set by RefreshHomeCallback when its request succeeds before a home fragment exists, so a
     * later located or selected mode in update() also marks content ready.
     */
    boolean homeNeedsRefresh = false;
    /**
     * Shared by the first locate in onLazyLoad and the retry in LocationRequestTask.
     */
    LocationManager2.LocateCallback locationCallback = new PoiNameCallback(this);

    @Override
    public void update(Observable observable, Object data) {
        // Location changes are applied only when the home fragment exists; modes not listed, such
        // as MODE_NONE, change nothing.
        if (observable instanceof LocationManager2) {
            Fragment fragment = tabHost.getTabFragment(TAB_HOME);
            if (fragment != null) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                switch (LocationManager2.getInstance().mode) {
                    case LocationManager2.MODE_LOCATE:
                    case LocationManager2.MODE_SELECTED:
                        // 展示首页
                        homeFragment.showContent();
                        homeFragment.markAdReady();
                        if (homeNeedsRefresh) {
                            homeFragment.markContentReady();
                        }
                        homeFragment.showPopupWhenReady();
                        break;
                    case LocationManager2.MODE_UNAVAILABLE:
                        // The POI name is used once and then cleared, so a later unavailable state
                        // does not show a stale name.
                        homeFragment.setManualLocation(locationName);
                        locationName = null;
                        homeFragment.showNoLocation();
                        break;
                    case LocationManager2.MODE_CLEARED:
                        homeFragment.showNetworkError();
                        break;
                }
            }
        }

        // Compared by identity, since the cart count cache is a singleton.
        if(observable == CartCountCache.getInstance()){
            refreshCartBadge();
        }
    }

    @Override
    public void onBackPressed() {
        // 若当前主tab不是首页，后退时回到首页
        // 若当前已经在首页，则弹出确认对话框
        if (tabHost.getCurrentTab() != TAB_HOME) {
            tabHost.setCurrentTab(TAB_HOME);
        } else {
            confirmLogout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a fresh count and at once draws the cached one; update() redraws the badge
        // whenever CartCountCache notifies.
        CartCountCache.getInstance().fetchCount();
        refreshCartBadge();
    }

    /**
     * Checked by hideGuide before it chains to the next tip when the current tip is no longer
     * visible.
     */
    public boolean firstTipShown = false;
    public boolean secondTipShown = false;

    /**
     * One step of the guide chain: slides tipView in, and 2.2 seconds later GuideHideTask calls
     * hideGuide with the same views. Example: showGuide(a, b), with b not guideTipView, hides a,
     * shows b with guideTipView next, then shows guideTipView with nothing next, which ends the
     * chain.
     */
    public void showGuide(View tipView, View removeView) {
        Animation animSlideDown = AnimationUtils.loadAnimation(this, R.anim.guide_dialog_show);
        tipView.startAnimation(animSlideDown);
        tipView.setVisibility(View.VISIBLE);
        TaskHandler.getInstance().postDelayed(new GuideHideTask(this, tipView, removeView), 2200L);
    }

    public void hideGuide(View tipView, View removeView) {
        // Hiding the main guide tip while it shows lets the home fragment drop its guide touch
        // handling and show its pending location attention.
        if (tipView == guideTipView && tipView.getVisibility() == View.VISIBLE) {
            Fragment fragment = tabHost.getTabFragment(TAB_HOME);
            if (fragment != null) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                homeFragment.removeGuideTouch();
                homeFragment.showPendingLocationAttention();
            }
        }

        // A visible tip animates out and GuideAnimationListener shows removeView afterwards; a tip
        // already hidden skips straight to removeView, subject to the shown flags.
        if (tipView.getVisibility() == View.VISIBLE) {
            Animation animSlideDown = AnimationUtils.loadAnimation(this, R.anim.guide_dialog_hide);
            animSlideDown.setAnimationListener(new GuideAnimationListener(this, tipView, removeView));
            tipView.startAnimation(animSlideDown);
        } else if (removeView != null) {
            if (removeView != guideTipView && !firstTipShown) {
                showGuide(removeView, guideTipView);
            }
            if (removeView == guideTipView && !secondTipShown) {
                showGuide(removeView, null);
            }
        }
    }

    /**
     * Last tip of every guide chain; showGuide and hideGuide compare views against it by identity
     * to choose the next step.
     */
    @ViewInject(id = R.id.v_guide_tip3)
    public View guideTipView;

    /**
     * Does nothing before initViews has set tabHost or unless the server sends exactly one picture
     * per tab; picture i is bound to tab i.
     */
    public void setTabIcons(ArrayList<HomePic> navPics) {
        // 校验底部tab资源，不显示
        if (tabHost == null || navPics.size() != TAB_COUNT) {
            return;
        }

        TabWidget tabWidget = tabHost.getTabWidget();
        int count = tabWidget.getTabCount();
        for (int i = 0; i < count; ++i) {
            LinearLayout itemView = (LinearLayout) tabWidget.getChildTabViewAt(i);
            HomePic pic = navPics.get(i);
            bindTabItem(itemView, pic);
        }
    }

    /**
     * Forwards hot search words to the category tab; nothing happens when that fragment does not
     * exist.
     */
    public void applyHotSearch(HotSearchWord hotSearchWord) {
        Fragment fragment = tabHost.getTabFragment(TAB_CATEGORY);
        if (fragment != null) {
            CategoryFragment categoryFragment = (CategoryFragment) fragment;
            categoryFragment.updateHotWords(hotSearchWord);
        }
    }

    @Override
    protected void onDestroy() {
        // Both singletons outlive the activity, so it stops observing them before the process
        // exits.
        super.onDestroy();
        CartCountCache.getInstance().deleteObserver(this);
        LocationManager2.getInstance().deleteObserver(this);
        // The update manager is unregistered only when AppConfig.environment is not "Online".
        if (!"Online".equals(AppConfig.environment)) {
            PgyUpdateManager.unregister();
        }
        // Clears the static reference set in initViews.
        this.mainInstance = null;
        System.exit(0);
    }

    /**
     * Builds one tracking record per tab change with a fixed page id and track type and one column
     * value per tab; an index outside the four tabs is recorded without a column.
     */
    void trackTabClick(int pos) {
        Track track = new Track();
        track.setPage_id("3").setTrack_type("2");
        switch (pos) {
            case TAB_HOME:
                track.setPage_col("100069");
                break;
            case TAB_CATEGORY:
                track.setPage_col("100070");
                break;
            case TAB_CART:
                track.setPage_col("100071");
                break;
            case TAB_CENTER:
                track.setPage_col("100072");
                break;
        }
        TrackHelper.record(track);
    }

    /**
     * Reads the PAYLOAD string extra and passes it as a URL to a new WebAppBridge, but only when
     * it is not empty.
     */
    private void handlePayload(Intent intent) {
        String action = intent.getStringExtra("PAYLOAD");
        if (!CollectionUtils.isEmpty(action)) {
            WebAppBridge bridge = new WebAppBridge();
            bridge.handleUrl(action);
        }
    }

    /**
     * Inflates one tab item whose first child is the icon and second the label, the same layout
     * bindTabItem expects.
     */
    private View createTabView(LayoutInflater inflater, int position) {
        LinearLayout tabView = (LinearLayout) inflater.inflate(R.layout.view_main_tab_item, null);
        ImageView iconView = (ImageView) tabView.getChildAt(0);
        TextView nameView = (TextView) tabView.getChildAt(1);
        iconView.setImageResource(tabIconRes[position]);
        nameView.setText(tabNameRes[position]);
        return tabView;
    }

    /**
     * Overrides the tab's label and icons with server data, and empty fields keep what
     * createTabView set. The two images load on their own; each loader tags its bitmap and calls
     * applyTabIconStates, so the icon is rebuilt as each one arrives, in any order.
     */
    public void bindTabItem(LinearLayout itemView, HomePic pic) {
        ImageView iconView = (ImageView) itemView.getChildAt(0);
        TextView nameView = (TextView) itemView.getChildAt(1);
        if (!CollectionUtils.isEmpty(pic.title)) {
            nameView.setText(pic.title);
        }
        if (!CollectionUtils.isEmpty(pic.imgUrl)) {
            PriceFormatter.sendRequest(pic.imgUrl, new NormalIconLoader(this, iconView));
        }
        if (!CollectionUtils.isEmpty(pic.pressedImgUrl)) {
            PriceFormatter.sendRequest(pic.pressedImgUrl, new SelectedIconLoader(this, iconView));
        }
    }

    /**
     * Combines the bitmaps tagged by NormalIconLoader and SelectedIconLoader into one state
     * drawable; with neither tag set the icon stays as it is.
     */
    void applyTabIconStates(ImageView tabIcon) {
        Object stateNormal = tabIcon.getTag(R.id.tab_view_tag_normal);
        Object stateSelect = tabIcon.getTag(R.id.tab_view_tag_select);
        boolean hasNormal = stateNormal != null;
        boolean hasSelect = stateSelect != null;
        if (!hasNormal && !hasSelect) {
            return;
        }

        BitmapDrawable drawableNormal = null;
        if (hasNormal) {
            Bitmap bitmap = (Bitmap) stateNormal;
            drawableNormal = new BitmapDrawable(getResources(), bitmap);
        }

        BitmapDrawable drawableSelect = null;
        if (hasSelect) {
            Bitmap bitmap = (Bitmap) stateSelect;
            drawableSelect = new BitmapDrawable(getResources(), bitmap);
        }

        // StateListDrawable uses the first matching entry, so selected and pressed come first and
        // the empty state set, which matches every state, must stay last.
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelect);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableSelect);
        stateDrawable.addState(new int[]{}, drawableNormal);

        tabIcon.setImageDrawable(stateDrawable);
    }

    private void confirmLogout() {
        // Confirmation when back is pressed on the home tab. LogoutDialogCallback.onPositive runs logout().
        new MaterialDialog.Builder(this).content(R.string.text_confirm_logout).positiveText(R.string.text_logout).negativeText(R.string.text_continue_shopping)
                .callback(new LogoutDialogCallback(this)).show();
    }

    /**
     * Flushes pending tracking, resets the shared LocationManager2 to its unlocated state
     * (addresses, ids, shop, display text, MODE_NONE) and destroys its client, then leaves through
     * back().
     */
    final void logout() {
        TrackHelper.flush();
        LocationManager2.getInstance().gpsAddress = null;
        LocationManager2.getInstance().gpsAddressId = null;
        LocationManager2.getInstance().clearAddressId();
        LocationManager2.getInstance().resetAddress();
        LocationManager2.getInstance().resetGd();
        LocationManager2.getInstance().resetShop();

        LocationManager2.getInstance().displayAddress = "正在定位中...";
        LocationManager2.getInstance().mode = LocationManager2.MODE_NONE;
        LocationManager2.getInstance().destroyClient();
        back();
    }

    /**
     * Counts above 99 show 99+, and zero or below hide the badge. Width steps between 17, 23 and
     * 29dp by digit count, and the current text length is checked first so params are only reset
     * when the size changes. Example: going from 8 to 12, the text length is 1, not 2, so the
     * badge widens to 23dp before 12 is shown.
     */
    public void refreshCartBadge() {
        int count = CartCountCache.getInstance().getCount();
        if (count > 0) {
            if (count > 99) {
                if (cartNumView.length() < 3) {
                    setCartBadgeWideWidth();
                }
                cartNumView.setText("99+");
            } else if (count > 9) {
                if (cartNumView.length() != 2) {
                    setCartBadgeMediumWidth();
                }
                cartNumView.setText(String.valueOf(count));
            } else {
                if (cartNumView.length() > 1) {
                    setCartBadgeNarrowWidth();
                }
                cartNumView.setText(String.valueOf(count));
            }
            if (cartNumView.getVisibility() != View.VISIBLE) {
                cartNumView.setVisibility(View.VISIBLE);
            }
        } else {
            cartNumView.setVisibility(View.GONE);
        }
    }

    /**
     * The three width setters fall back to the view's own params when cartLayoutParams has not
     * been stored yet.
     */
    private void setCartBadgeWideWidth() {
        if (cartLayoutParams == null) {
            cartLayoutParams = (FrameLayout.LayoutParams) cartNumView.getLayoutParams();
        }
        cartLayoutParams.width = DensityUtils.getInstance().dpToPx(this, 29.0f);
        cartNumView.setLayoutParams(cartLayoutParams);
    }

    private void setCartBadgeMediumWidth() {
        if (cartLayoutParams == null) {
            cartLayoutParams = (FrameLayout.LayoutParams) cartNumView.getLayoutParams();
        }
        cartLayoutParams.width = DensityUtils.getInstance().dpToPx(this, 23.0f);
        cartNumView.setLayoutParams(cartLayoutParams);
    }

    private void setCartBadgeNarrowWidth() {
        if (cartLayoutParams == null) {
            cartLayoutParams = (FrameLayout.LayoutParams) cartNumView.getLayoutParams();
        }
        cartLayoutParams.width = DensityUtils.getInstance().dpToPx(this, 17.0f);
        cartNumView.setLayoutParams(cartLayoutParams);
    }

    /**
     * Called by LoginSuccessCallback after login; reloads the hot-search configuration only when
     * the home fragment exists.
     */
    final void refreshHomeData() {
        Fragment fragment = tabHost.getTabFragment(TAB_HOME);
        if (fragment != null) {
            HotSearchConfig.getInstance().reload();
        }
    }
}
