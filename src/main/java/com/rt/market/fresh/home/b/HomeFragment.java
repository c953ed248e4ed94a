/*
 * Runs the home tab. It switches between four states: the content list, a no-location page with an
 * embedded description page, a system error layout and a no-network layout. Home data is loaded
 * through HotSearchConfig, and HomePageCallback binds the floors to the RecyclerView adapter, the
 * tab icons and the rotating hot words in the search bar. Scrolling adds up dy in scrollOffset,
 * which drives the title bar fade, closes the address warning and shows or hides the back-to-top
 * button. Once markContentReady and markAdReady have both been called, showPopupWhenReady requests
 * a popup window. Closing the popup, or having none, leads to checkGuide, which shows the
 * first-run guide once and swallows touches until it is dismissed.
 */
package com.rt.market.fresh.home.b;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.activity.HomeSelectAddressActivity;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.base.SearchBaseFragment;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.page.DescriptionFragment;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.common.view.ptr.HandsomePtrIndicator;
import com.rt.market.fresh.common.webbridge.WebAppBridge;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.home.adapter.HomeFloorAdapter;
import com.rt.market.fresh.home.floor.BaseHomeFloor;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.home.bean.HomePage;
import com.rt.market.fresh.home.bean.HomePic;
import com.rt.market.fresh.home.bean.HomePopupWindow;
import com.rt.market.fresh.home.bean.HotSearchWord;
import com.rt.market.fresh.home.config.HotSearchConfig;
import com.rt.market.fresh.home.view.GiftPopupDialog;
import com.rt.market.fresh.home.view.HomeFloatingAdvert;
import com.rt.market.fresh.home.view.HomeSearchBarAnimator;
import com.rt.market.fresh.search.activity.SearchActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import lib.component.ptr.PullToRefreshBase;
import lib.component.ptr.PullToRefreshRecyclerView;
import lib.component.ptr.base.PtrOptions;
import lib.core.http.RequestCallback;
import lib.core.annotation.view.ViewInject;
import lib.core.common.TaskHandler;
import lib.core.executor.TaskExecutor;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.PreferenceStore;
import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

/**
 * 首页Tab<br/>
 */
public class HomeFragment extends SearchBaseFragment implements View.OnClickListener, BaseHomeFloor.OnFloorClickListener {

    @ViewInject(id = R.id.layout_no_network)
    private View layoutNoNetwork;

    @ViewInject(id = R.id.layout_system_error)
    private View layoutSystemError;

    @ViewInject(id = R.id.tv_no_data_refresh)
    private View tvNoDataRefresh;

    @ViewInject(id = R.id.tv_net_error_refresh)
    private View tvNetErrorRefresh;

    /**
     * Created once in onViewInit with the title bar views. The scroll listener feeds it the offset
     * to fade the bar and resize the search field, hot word rotation animates its text, and
     * showContent resets it.
     */
    private HomeSearchBarAnimator titleBarController;

    // 回到头部按钮显示动画
    private Animator showAnimator;

    // 回到头部按钮隐藏动画
    private Animator hideAnimator;

    private LinearLayoutManager linearLayoutManager;

    // 首页数据适配器
    private HomeFloorAdapter homeAdapter;

    // 热词滚动Runnable
    private Runnable hotSearchRunnable;

    // 热词列表
    ArrayList<String> hotSearchItems;

    /**
     * Non-null only while the first-run guide is intercepting touches on the title bar and the
     * list. onClick and onPicExpose test it before calling hideGuideTips, and removeGuideTouch
     * sets it back to null.
     */
    private View.OnTouchListener guideTouchListener;


    // Banner区域高度
    int bannerHeight;


    // 标题栏
    @ViewInject(id = R.id.layout_home_title_bar)
    View layoutHomeTitleBar;

    // 定位布局
    @ViewInject(id = R.id.layout_location)
    private LinearLayout layoutLocation;

    @ViewInject(id = R.id.layout_tv_location)
    private LinearLayout layoutTvLocation;

    // 定位图标
    @ViewInject(id = R.id.iv_location)
    private ImageView ivLocation;

    // 定位标题控件（显示当前定位）
    @ViewInject(id = R.id.tv_location)
    private TextView tvLocation;

    // 搜索条容器
    @ViewInject(id = R.id.layout_to_search)
    private View layoutToSearch;

    // 搜索条热词控件
    @ViewInject(id = R.id.tv_search_hint)
    TextView tvSearchHint;

    // 服务范围提示弹框
    @ViewInject(id = R.id.layout_location_attention)
    View layoutLocationAttention;

    /**
     * The first and second guide steps. Their visibility decides whether the address warning is
     * deferred, and which steps hideGuideTips hides.
     */
    @ViewInject(id = R.id.v_guide_tip1)
    private View vGuideTip1;

    @ViewInject(id = R.id.v_guide_tip2)
    private View vGuideTip2;


    // 底层遮罩view
    @ViewInject(id = R.id.iv_bg_index)
    private View ivBgIndex;

    @ViewInject(id = R.id.prv_home_content)
    PullToRefreshRecyclerView prvHomeContent;
    /**
     * The inner list of the pull-to-refresh wrapper, fetched in onViewInit. It is null before
     * then, which is why the state-switching methods check it.
     */
    RecyclerView recyclerView;

    // 回到顶部按钮
    @ViewInject(id = R.id.img_btn_back_top)
    private View imgBtnBackTop;

    // 滚动距离是否已超过显示回到顶部按钮的阈值
    boolean pastBanner = false;

    // 累计滚动距离
    int scrollOffset = 0;

    // 显示回到顶部按钮的滚动阈值
    int scrollLimit = 0;

    // 热词轮播间隔（s）
    int hotSearchInterval = 3;

    // 首页是否被激活
    private boolean isActive = true;

    // 是否第一次加载
    private boolean firstLoad = true;

    // 引导蒙板显示时，待显示的定位提示
    private boolean popupPending = false;


    // 无位置信息时展示的说明页
    private DescriptionFragment storesFragment = null;

    // 当前手动定位地区
    private String manualLocation = null;

    // 手动切换地址热区
    @ViewInject(id = R.id.layout_manual)
    private View layoutManual;

    // 手动切换提示文案
    @ViewInject(id = R.id.tv_manual_switching)
    private TextView tvManualSwitching;

    // 暂无位置信息布局
    @ViewInject(id = R.id.layout_no_location)
    private View layoutNoLocation;

    // 当前点击选择地址热区
    @ViewInject(id = R.id.layout_search_location)
    private View layoutSearchLocation;

    // [当前未开通城市]提示框
    @ViewInject(id = R.id.layout_stores_list)
    private View layoutStoresList;

    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment. It runs the
     * hot word rotation and is also passed to the adapter.
     */
    Handler handler = new Handler();

    /**
     * Set by LocationCallback to the POI name of a fix, or to null. When not empty, showNoLocation
     * shows it in place of the default switching prompt.
     */
    public void setManualLocation(String location){
        this.manualLocation = location;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected void onViewInit(View contentView) {
        // Every clickable area, including both refresh buttons, is routed to onClick, which
        // dispatches by view id.
        super.onViewInit(contentView);
        layoutLocation.setOnClickListener(this);
        layoutToSearch.setOnClickListener(this);
        imgBtnBackTop.setOnClickListener(this);
        layoutManual.setOnClickListener(this);
        layoutSearchLocation.setOnClickListener(this);
        tvNoDataRefresh.setOnClickListener(this);
        tvNetErrorRefresh.setOnClickListener(this);


        String tempAddress = LocationManager2.getInstance().displayAddress;
        // Addresses longer than 6 characters are cut to their first 6 plus an ellipsis. An
        // 8-character address shows 6 characters and "..."; an address of 6 or fewer characters,
        // or null, is shown as it is.
        String location = tempAddress != null && tempAddress.length() > 6 ? tempAddress.substring(0,6) + "..." : tempAddress;
        tvLocation.setText(location);


        // 标题栏渐变
        layoutHomeTitleBar.getBackground().setAlpha(0);
        // Built only when missing, so repeated view setup keeps the first instance. Together with
        // the alpha-0 background above, the bar starts fully transparent over the banner.
        if (this.titleBarController == null) {
            this.titleBarController = new HomeSearchBarAnimator(getContext(), layoutHomeTitleBar, ivLocation, layoutTvLocation, layoutToSearch, tvSearchHint);
        }

        recyclerView = (RecyclerView) this.prvHomeContent.getRefreshableView();

        this.linearLayoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(this.linearLayoutManager);
        // This fragment is passed as the floor click listener. Its onLinkClick, onTitleClick,
        // onPicClick and onGoodsClick callbacks below attach click handlers to floor views.
        this.homeAdapter = new HomeFloorAdapter(AppHolder.getContext(), handler, this, recyclerView);
        recyclerView.setAdapter(this.homeAdapter);
        // ScrollListener keeps scrollOffset up to date and drives the title bar fade and the
        // back-to-top button.
        recyclerView.addOnScrollListener(new ScrollListener());

        this.prvHomeContent.setScrollingWhileRefreshingEnabled(true);
        // Pulling works only from the top. A pull calls loadHomeData(false), so no loading dialog
        // appears on top of the refresh header.
        this.prvHomeContent.setMode(PtrOptions.PULL_FROM_START);
        this.prvHomeContent.setCustomHead(new HandsomePtrIndicator());
        this.prvHomeContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
                loadHomeData(false);
            }
        });
        // Any scroll of the wrapper drops the guide touch interception.
        this.prvHomeContent.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                removeGuideTouch();
            }
        });
    }

    /**
     * 展示成功的首页信息
     */
    public void showContent() {
        // 定位成功时
        layoutHomeTitleBar.setVisibility(View.VISIBLE);
        // Switches to the content state: the title bar (made visible above) plus the list, with
        // every error and no-location layout hidden.
        layoutNoLocation.setVisibility(View.GONE);
        layoutStoresList.setVisibility(View.GONE);
        layoutNoNetwork.setVisibility(View.GONE);
        layoutSystemError.setVisibility(View.GONE);

        // 每次切换定位地址都回到顶部
        if (this.scrollOffset != 0) {
            // When the list is away from the top, it jumps back so content for a newly chosen
            // address starts at its first floor; reset below restarts the title bar fade.
            scrollToTop();
        }
        if (this.titleBarController != null) {
            this.titleBarController.reset();
        }

        String tempAddress = LocationManager2.getInstance().displayAddress;
        // Uses the same 6-character truncation as onViewInit.
        String location = tempAddress != null && tempAddress.length() > 6 ? tempAddress.substring(0,6) + "..." : tempAddress;

        tvLocation.setText(location);
        recyclerView.setVisibility(View.VISIBLE);
        layoutHomeTitleBar.getBackground().setAlpha(0);

        // Reloads with the loading dialog; the result arrives in HomePageCallback.
        loadHomeData(true);
    }

    /**
     * 显示引导蒙板期间被推迟的定位提示框
     */
    public void showPendingLocationAttention() {
        // Shows the address warning that HomePageCallback deferred while the guide was visible,
        // then hides it after 3 s. The flag is cleared either way, so each deferral is shown at
        // most once.
        if (popupPending) {
            layoutLocationAttention.setVisibility(View.VISIBLE);
            TaskHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutLocationAttention.setVisibility(View.GONE);
                }
            }, 3000L);
        }
        popupPending = false;
    }

    /**
     * 展示无地址信息view
     */
    public void showNoLocation() {

        // Shows the no-location state: the address picker prompt and the stores description page,
        // with the title bar, background, list and error layouts hidden.
        layoutNoLocation.setVisibility(View.VISIBLE);
        layoutSearchLocation.setVisibility(View.VISIBLE);
        // Shows the POI name from the last locateOnce callback when there is one, otherwise the
        // default manual location prompt.
        if(CollectionUtils.isEmpty(manualLocation)){
            tvManualSwitching.setText(R.string.home_manual_location);
        }else{
            tvManualSwitching.setText(manualLocation+"");
        }
        layoutHomeTitleBar.setVisibility(View.GONE);
        ivBgIndex.setVisibility(View.GONE);
        if(null != recyclerView){
            recyclerView.setVisibility(View.GONE);
        }
        layoutSystemError.setVisibility(View.GONE);
        layoutNoNetwork.setVisibility(View.GONE);
        layoutStoresList.setVisibility(View.VISIBLE);
        // The description page is added only once and then reused. Its URL is read from
        // LocationManager2 at that moment, so later changes to errorUrl do not reach it.
        if(storesFragment == null){
            storesFragment = new DescriptionFragment();
            Bundle arguments = new Bundle();
            arguments.putString("URL", LocationManager2.getInstance().errorUrl);
            storesFragment.setArguments(arguments);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.layout_stores_list, storesFragment);
            // On API 11 and above, commitAllowingStateLoss lets the add go through after the
            // activity has saved its state instead of throwing IllegalStateException; the change
            // can then be missing after a state restore.
            if(Build.VERSION.SDK_INT >= 11){
                transaction.commitAllowingStateLoss();
            }else {
                transaction.commit();
            }
        }
    }

    /**
     * 展示网络异常布局
     */
    public void showNetworkError() {

        // Reuses the no-location container with the system error layout and the refresh prompt.
        // The address picker and the stores page stay hidden.
        layoutNoLocation.setVisibility(View.VISIBLE);
        layoutSystemError.setVisibility(View.VISIBLE);
        tvManualSwitching.setText(R.string.home_network_error_refresh);

        layoutHomeTitleBar.setVisibility(View.GONE);
        ivBgIndex.setVisibility(View.GONE);
        if(null != recyclerView){
            recyclerView.setVisibility(View.GONE);
        }
        layoutSearchLocation.setVisibility(View.GONE);
        layoutStoresList.setVisibility(View.GONE);
        layoutNoNetwork.setVisibility(View.GONE);
    }

    /**
     * 没有网络Layout
     */
    public void showNoNetwork() {

        // Same as showNetworkError, but the no-network layout is shown in place of the system
        // error layout.
        layoutNoLocation.setVisibility(View.VISIBLE);
        layoutNoNetwork.setVisibility(View.VISIBLE);
        tvManualSwitching.setText(R.string.home_network_error_refresh);

        layoutHomeTitleBar.setVisibility(View.GONE);
        ivBgIndex.setVisibility(View.GONE);
        if(null != recyclerView){
            recyclerView.setVisibility(View.GONE);
        }
        layoutSearchLocation.setVisibility(View.GONE);
        layoutStoresList.setVisibility(View.GONE);
        layoutSystemError.setVisibility(View.GONE);
    }

    /**
     * 重试加载首页数据
     */
    private void loadWithRetry() {

        // Runs loadData through TaskExecutor. The second runnable ends the pull-to-refresh state
        // if it is still showing. Only HomePageCallback.onFailed calls this, and only while the
        // list is empty.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (prvHomeContent != null && prvHomeContent.isRefreshing()) {
                    prvHomeContent.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Records a page-level track with an empty type and column and no position or content.
        super.loadData();
        trackPageColumn("", "", -1, null);
    }

    /**
     * 加载首页数据
     *
     * @param isLoadDialog 是否显示Loading
     */
    public void loadHomeData(boolean isLoadDialog) {

        // With no network there are three cases. An empty list switches to the no-network state,
        // ends any refresh and still sends the request below. A non-empty list being pulled ends
        // the refresh, shows a toast and returns without a request. A non-empty list not being
        // refreshed goes on to the request.
        if (!ProcessUtils.isNetworkAvailable()) {
            if (this.homeAdapter.getItemCount() == 0) {
                showNoNetwork();
                if (prvHomeContent.isRefreshing()) {
                    prvHomeContent.onRefreshComplete();
                }
            } else if (prvHomeContent.isRefreshing()) {
                prvHomeContent.onRefreshComplete();
                ToastUtils.show(R.string.toast_net_not_available);
                return;
            }
        }

        // HotSearchConfig runs the request. The callback shows the loading dialog only when
        // isLoadDialog is true.
        HotSearchConfig.getInstance().loadPage( new HomePageCallback(isLoadDialog));

    }

    /**
     * 定位回调
     */
    private LocationManager2.LocateCallback locationListener = new LocationCallback(this);



    /**
     * 首页数据接口回调
     */
    class HomePageCallback extends RequestCallback {

        /**
         * Set per request: true for loads from showContent, false for pull-to-refresh.
         */
        private boolean showLoading = false;

        public HomePageCallback(boolean showLoading){
            this.showLoading = showLoading;
        }

        @Override
        public void onSucceed(int what, Object result) {
            onHomePageLoaded(what, (HomePage) result);
        }

        /**
         * Ends the refresh and binds the data first. Then, on the first load only, it shows the
         * address warning from LocationManager2 for 3 s, or defers it through popupPending while
         * any guide step is visible. firstLoad is cleared even when there is no warning.
         */
        public void onHomePageLoaded(int what, HomePage homePage) {
            super.onSucceed(what, homePage);

            onLoadFinished();
            bindHomePage(homePage);

            /* 用户定位提示弹出框 */
            if (firstLoad) {
                if (!CollectionUtils.isEmpty(LocationManager2.getInstance().addrWarning)) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // The cast expects the host to be MainActivity, whose guideTipView is the
                        // third guide step checked below.
                        MainActivity mainActivity =(MainActivity)activity;

                        // 引导蒙板显示时，待蒙板结束后再显示提示框
                        if (vGuideTip1.getVisibility() == View.VISIBLE
                                || vGuideTip2.getVisibility() == View.VISIBLE
                                || mainActivity.guideTipView.getVisibility() == View.VISIBLE) {
                            popupPending = true;
                        } else {
                            // 显示定位提示框
                            layoutLocationAttention.setVisibility(View.VISIBLE);
                            TaskHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layoutLocationAttention.setVisibility(View.GONE);
                                }
                            }, 3000L);
                        }
                    }

                }
                firstLoad = false;
            }
        }

        @Override
        public void onFailed(int what, int errType, String errMsg) {
            super.onFailed(what, errType, errMsg);

            onLoadFinished();
            // The toast depends on the network state at failure time: the no-data tip when online,
            // the network tip when offline.
            if (ProcessUtils.isNetworkAvailable()) {
                ToastUtils.show( R.string.text_no_data_tip);
            } else {
                ToastUtils.show(R.string.toast_net_not_available);
            }

            // 如果没有数据，则再次请求接口
            if (homeAdapter == null || homeAdapter.getItemCount() <= 0) {
                // Retries only while the list has nothing to show; if data is already on screen,
                // the old content stays.
                loadWithRetry();
            }
        }

        @Override
        public void onRequestStart(int what) {
            super.onRequestStart(what);
            // 弹出Loading界面
            if (showLoading) {
                // The dialog opens only for requests that asked for it, but onResponseFinish
                // dismisses it for this fragment on every response.
                LoadingDialogManager.getInstance().show(HomeFragment.this, LoadingDialogManager.TYPE_NORMAL);
            }
        }

        @Override
        public void onResponseFinish(int what) {
            super.onResponseFinish(what);
            // 关闭Loading界面
            LoadingDialogManager.getInstance().dismissFor(HomeFragment.this, true);
        }
    }

    /**
     * 标记内容已准备
     */
    private boolean contentReady = false;
    /**
     * One half of the gate checked by showPopupWhenReady. Nothing in this class resets it.
     */
    public void markContentReady() {
        this.contentReady = true;
    }

    /**
     * 标记广告已准备
     */
    private boolean adReady = false;
    public void markAdReady() {
        this.adReady = true;
    }

    /**
     * 内容与广告准备完毕后，显示浮窗
     */
    public void showPopupWhenReady() {
        // Both flags must be set. Each call made while both are set posts one popup request 200 ms
        // later, so the two mark calls can come in either order as long as this call comes after
        // both.
        if (this.contentReady && this.adReady) {
            TaskHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPopupWindow();
                }
            }, 200L);
        }
    }

    /**
     * 请求浮窗接口
     */
    private void loadPopupWindow() {
        // The response is parsed as HomePopupWindow and handed to HomePopupCallback.
        new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.homePopupWindow).setResponseClass(HomePopupWindow.class).setCallback(new HomePopupCallback(  )).build().execute();
    }

    /**
     * 加载结束，结束下拉刷新状态
     */
    private void onLoadFinished() {
        // Ends pull-to-refresh first. Then, if the no-network layout or the stores page is
        // showing, the title bar and background are kept hidden.
        if (prvHomeContent.isRefreshing()) {
            prvHomeContent.onRefreshComplete();
        }

        if (layoutNoNetwork.getVisibility() == View.VISIBLE
                || layoutStoresList.getVisibility() == View.VISIBLE) {
            layoutHomeTitleBar.setVisibility(View.GONE);
            ivBgIndex.setVisibility(View.GONE);
        }
    }

    class HomePopupCallback extends RequestCallback {
        @Override
        public  void onSucceed(int what, Object result) {
            showPopupWindow(what, (HomePopupWindow) result);
        }

        /**
         * The coupon gift takes precedence over the image popup. Either dialog calls checkGuide
         * when dismissed, and each is tracked with type "6". With neither, or with a null window,
         * checkGuide runs at once. A non-null window that arrives while the tab is inactive or
         * hidden does nothing, so the guide is not checked then.
         */
        public void showPopupWindow(int what, HomePopupWindow window) {
            super.onSucceed(what, window);

            if (window != null) {
                // 判断当前是否为首页
                if (isActive && !isHidden()) {
                    if (window.noviciateGift != null && !CollectionUtils.isEmpty(window.noviciateGift.couponsList)) {

                        GiftPopupDialog.createGiftDialog(getContext(), window.noviciateGift, new GiftPopupDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 显示引导页蒙板（如果有）
                                checkGuide();
                            }
                        });
                        trackPageColumn("6", "", -1, null);
                    } else if (window.popup != null && !CollectionUtils.isEmpty(window.popup.imgUrl)) {

                        HomeFloatingAdvert.createFromPopup(getContext(), window.popup).setOnDismissListener(new HomeFloatingAdvert.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 显示引导页蒙板（如果有）
                                checkGuide();
                            }
                        });
                        trackPageColumn("6", "", -1, null);
                    }
                    else {
                        // 显示引导页蒙板（如果有）
                        checkGuide();
                    }
                }
            }
            else {
                // 显示引导页蒙板（如果有）
                checkGuide();
            }
        }

        @Override
        public void onFailed(int what, int errType, String errMsg) {
            // A failed popup request still leads to the guide check.
            super.onFailed(what, errType, errMsg);
            // 显示引导页蒙板（如果有）
            checkGuide();
        }
    }

    /**
     * 绑定首页数据
     *
     * @param homePage 首页数据
     */
    private void bindHomePage(HomePage homePage) {

        // Caches the page in HotSearchConfig before binding; onDestroy clears it.
        HotSearchConfig.getInstance().savePage(homePage);

        this.homeAdapter.setModules(homePage.content);

        // The location text colour depends on whether any floors came back: white over content
        // (with the background hidden), light grey when the list is empty.
        if (this.homeAdapter.getItemCount() > 0) {
            ivBgIndex.setVisibility(View.GONE);
            tvLocation.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            tvLocation.setTextColor(getResources().getColor(R.color.color_light_grey));
        }

        bindHeader(homePage.bottom, homePage.keywords);

        bindHotSearch(homePage.keywords);

    }

    /**
     * 底部Tab装饰绑定
     *
     * @param picList        底部TAB的图片装饰
     * @param hotSearchWords 热搜字
     */
    private void bindHeader(ArrayList<HomePic> picList, HotSearchWord hotSearchWords) {
        // Tab icons are replaced only by a non-empty picture list, so an empty list keeps the
        // current icons. Hot words are passed to the activity even when they are null.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity mainActivity =(MainActivity) activity;
            if (!CollectionUtils.isEmpty(picList)) {
                mainActivity.setTabIcons(picList);
            }
            mainActivity.applyHotSearch(hotSearchWords);
        }
    }

    /**
     * 热词加载
     *
     * @param hotSearchWords 热搜字
     */
    private void bindHotSearch(HotSearchWord hotSearchWords) {
        // With no words, the default hint is shown and any pending rotation is removed.
        if (hotSearchWords == null || CollectionUtils.isEmpty(hotSearchWords.item)) {
            tvSearchHint.setText(R.string.search_hint);
            handler.removeCallbacks(hotSearchRunnable);
            return;
        }

        // Created once and reused. It reads hotSearchItems and hotSearchInterval each time it
        // runs, so a later bind changes its list and timing without creating a new runnable.
        if (hotSearchRunnable == null) {
            hotSearchRunnable = new Runnable() {
                @Override
                public void run() {
                    // 搜索热词滚动条轮播
                    int index = 0;
                    if (!CollectionUtils.isEmpty(hotSearchItems) && hotSearchItems.size() > 1) {
                        String currentHintText = tvSearchHint.getText().toString();
                        // Finds the word now shown and moves to the next one, wrapping at the end.
                        // With [a, b, c] and c showing, index 2 becomes 3 and wraps to 0. A hint
                        // that is not in the list gives -1, then 0, which is the first word.
                        index = hotSearchItems.indexOf(currentHintText);
                        ++index;
                        if (index >= hotSearchItems.size()) {
                            index = 0;
                        }
                        titleBarController.animateText(hotSearchItems.get(index));
                    } else if (hotSearchItems.size() == 1) {
                        // A single word is set directly, without animation.
                        tvSearchHint.setText(hotSearchItems.get(index));
                    }

                    // Reposts itself, so rotation continues until removeCallbacks is called.
                    handler.postDelayed(this, TimeUnit.SECONDS.toMillis(hotSearchInterval));
                }
            };
        }

        hotSearchItems = hotSearchWords.item;

        // The server interval, in seconds, is accepted only from 1 to 10. For example, 0 or 15
        // falls back to 3.
        if (hotSearchWords.second > 0 && hotSearchWords.second <= 10) {
            hotSearchInterval = hotSearchWords.second;
        } else {
            hotSearchInterval = 3;
        }

        // Removing before posting keeps only one pending rotation when the page is bound again.
        handler.removeCallbacks(hotSearchRunnable);
        handler.postDelayed(hotSearchRunnable, TimeUnit.SECONDS.toMillis(hotSearchInterval));
    }

    /**
     * 停止热词轮播滚动
     */
    private void stopHotSearch() {
        if (hotSearchRunnable != null) {
            handler.removeCallbacks(hotSearchRunnable);
        }
    }

    /**
     * 重新开始热词轮播滚动
     */
    private void startHotSearch() {
        // Restarts after one full interval. It does nothing until the first bind has created the
        // runnable.
        if (hotSearchRunnable != null) {
            handler.removeCallbacks(hotSearchRunnable);
            handler.postDelayed(hotSearchRunnable, TimeUnit.SECONDS.toMillis(hotSearchInterval));
        }
    }

    /**
     * The preference is set to false before the guide is shown, so the guide appears at most once
     * while that stored value stays false.
     */
    final void checkGuide() {
        boolean firstRun = PreferenceStore.getInstance().getBoolean("app_show_guide", true);
        if (firstRun) {
            PreferenceStore.getInstance().putBoolean("app_show_guide", false);
            // 显示引导画面
            showGuideTips(vGuideTip1, vGuideTip2);

            // 添加首页事件拦截，如果有蒙板显示，则拦截所有事件
            if (guideTouchListener == null) {
                // While installed, every touch on the title bar and the list is consumed. A touch
                // that finds visible guide steps hides them. Once none are left, moves are still
                // swallowed, and the next other event removes the listener.
                guideTouchListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (hideGuideTips()) {
                            return true;
                        }
                        int actionMasked = event.getActionMasked();
                        if (actionMasked == MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        removeGuideTouch();
                        return true;
                    }
                };

                layoutHomeTitleBar.setOnTouchListener(guideTouchListener);
                if (recyclerView != null) {
                    recyclerView.setOnTouchListener(guideTouchListener);
                }
            }
        } else {
            // Once the guide has already been shown, any leftover interception is removed.
            removeGuideTouch();
        }
    }

    /**
     * Detaches the listener from both views and nulls it. It does nothing when no listener is
     * installed; the click handlers read that null to tell that the guide has ended.
     */
    public void removeGuideTouch() {
        if (guideTouchListener != null) {
            layoutHomeTitleBar.setOnTouchListener(null);
            if (recyclerView != null) {
                recyclerView.setOnTouchListener(null);
            }
            guideTouchListener = null;
        }
    }

    /**
     * 显示新人指导蒙板
     *
     * @param firstTip  第一个蒙板
     * @param secondTip 第二个蒙板
     */
    private void showGuideTips(View firstTip, View secondTip) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity mainActivity =(MainActivity) activity;
            mainActivity.showGuide(firstTip, secondTip);
        }
    }

    /**
     * 隐藏新人指导蒙板
     *
     * @return 是否有隐藏
     */
    final boolean hideGuideTips() {
        // Checks the three guide steps in order and asks MainActivity to hide each visible one,
        // marking the first two as shown. It returns true if any step was visible, and callers
        // then swallow the tap.
        boolean hasHide = false;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainActivity mainActivity =(MainActivity) activity;
            if (vGuideTip1.getVisibility() == View.VISIBLE) {
                mainActivity.hideGuide(vGuideTip1, vGuideTip2);
                mainActivity.firstTipShown = true;
                hasHide = true;
            }
            if (vGuideTip2.getVisibility() == View.VISIBLE) {
                mainActivity.hideGuide(vGuideTip2, mainActivity.guideTipView);
                mainActivity.secondTipShown = true;
                hasHide = true;
            }
            if (mainActivity.guideTipView.getVisibility() == View.VISIBLE) {
                mainActivity.hideGuide(mainActivity.guideTipView, null);
                hasHide = true;
            }
        }
        return hasHide;
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Jumps without animation and sets scrollOffset to 0 directly, because the jump is not
        // added to it through dy.
        recyclerView.scrollToPosition(0);
        scrollOffset = 0;
    }

    public void hideBackTopButton(){
        imgBtnBackTop.setVisibility(View.GONE);
    }

    /**
     * 显示回到顶部按钮动画
     */
    public void showBackTopAnimated() {
        // Cancels a running hide so the two animators do not run together.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }

        // Before layout the measured height is 0, so 44 dp is used instead.
        int btnHeight = imgBtnBackTop.getMeasuredHeight();
        if(btnHeight == 0){
            btnHeight = DensityUtils.getInstance().dpToPx(getContext(), 44.0F);
        }
        if (showAnimator == null) {
            // Built once: the button fades in and slides from one button height below to 0.34 of
            // it above. With a 132 px button, translationY goes from 132 to -44.88 over 300 ms.
            PropertyValuesHolder widthAnim = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            PropertyValuesHolder heightAnim = PropertyValuesHolder.ofFloat("translationY", btnHeight, -(float) (btnHeight * 0.34));

            this.showAnimator = ObjectAnimator.ofPropertyValuesHolder(imgBtnBackTop, widthAnim, heightAnim).setDuration(300L);
            this.showAnimator.setInterpolator(new DecelerateInterpolator());
        }

        if (imgBtnBackTop.getVisibility() == View.GONE) {
            imgBtnBackTop.setVisibility(View.VISIBLE);
        }

        this.showAnimator.start();
    }

    /**
     * 隐藏回到顶部按钮动画
     */
    private void hideBackTopAnimated() {
        // The reverse of the show animation: it goes from -0.34 of the height back down to the
        // full height while fading out. The height is read when the animator is first built and
        // kept from then on, and the button stays VISIBLE at alpha 0.
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        if (hideAnimator == null) {
            PropertyValuesHolder widthAnim = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder heightAnim = PropertyValuesHolder.ofFloat("translationY", -(float) (imgBtnBackTop.getMeasuredHeight() * 0.34), imgBtnBackTop.getMeasuredHeight());

            this.hideAnimator = ObjectAnimator.ofPropertyValuesHolder(imgBtnBackTop, widthAnim, heightAnim).setDuration(300L);
            this.hideAnimator.setInterpolator(new DecelerateInterpolator());
        }

        this.hideAnimator.start();
    }

    /**
     * Adds every dy into scrollOffset and ignores events while the adapter has no items.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (CollectionUtils.isEmpty(homeAdapter) || homeAdapter.getItemCount() == 0) {
                return;
            }

            scrollOffset += dy;

            if (bannerHeight == 0) {
                // The banner height is taken as 400/750 of the screen width and computed once. A
                // 1080 px wide screen gives 1080 * 400 / 750 = 576.
                bannerHeight = (int) ProcessUtils.getInstance().getScreenWidth() * 400 / 750;
            }

            // 首页弹框显现情况下，滑动页面,直接关闭弹框
            if (layoutLocationAttention.getVisibility() == View.VISIBLE && scrollOffset > 10) {
                layoutLocationAttention.setVisibility(View.GONE);
            }

            if (titleBarController != null) {
                titleBarController.setSearchWidth(scrollOffset);
                titleBarController.applyAlphaScroll(scrollOffset, bannerHeight);
            }

            // The back-to-top threshold is one screen height, read once.
            if (scrollLimit == 0) {
                scrollLimit = (int) ProcessUtils.getInstance().getScreenHeight();
            }

            // 滚动超过阈值时显示回到顶部按钮，否则隐藏
            if (scrollOffset >= scrollLimit) {
                if (!pastBanner) {
                    pastBanner = true;
                    showBackTopAnimated();
                }
            } else {
                if (pastBanner) {
                    pastBanner = false;
                    hideBackTopAnimated();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, floors stop and the address warning closes; when shown, visible floors
        // resume. isActive follows the hidden state, and hot word rotation stops or restarts with
        // it.
        if (homeAdapter != null) {
            if (hidden) {
                this.homeAdapter.stopFloors();
                layoutLocationAttention.setVisibility(View.GONE);
            } else {
                this.homeAdapter.resumeVisibleFloors();
            }
        }

        isActive = !hidden;

        if (hidden) {
            this.stopHotSearch();
        } else {
            this.startHotSearch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (homeAdapter != null) {
            homeAdapter.stopFloors();
        }

        // Marking the tab inactive makes HomePopupCallback ignore a popup response that arrives
        // while paused.
        isActive = false;
        layoutLocationAttention.setVisibility(View.GONE);

        stopHotSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeAdapter != null) {
            homeAdapter.resumeVisibleFloors();
        }

        // isActive is set only when the tab is not hidden, so a hidden tab that resumes with its
        // activity stays inactive.
        if (!isHidden()) {
            isActive = true;
        }

        startHotSearch();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 刷新数据
            case R.id.tv_net_error_refresh:
            case R.id.tv_no_data_refresh:
                if (ProcessUtils.isNetworkAvailable()) {
                    // Both refresh buttons start a single locate with LocationCallback, which only
                    // stores the POI name as manualLocation.
                    LocationManager2.getInstance().locateOnce(getActivity(),locationListener);
                }else{
                    ToastUtils.show(R.string.toast_net_not_available);
                }
                break;

            // 选择地址
            case R.id.layout_location:
                // 蒙层显示时，先隐藏蒙层
                if (guideTouchListener != null && hideGuideTips()) {
                    break;
                }
                // If the guide consumed the tap, the case has already broken out above. Otherwise
                // the tap is tracked and falls through to open address selection, the same as the
                // two address areas below.
                trackPageColumn("", "", -1, null);
            case R.id.layout_manual:
            case R.id.layout_search_location:
                intent = new Intent(getContext(), HomeSelectAddressActivity.class);
                startActivity(intent);
                break;

            // 到搜索页
            case R.id.layout_to_search:
                // 蒙层显示时，先隐藏蒙层
                if (guideTouchListener != null && hideGuideTips()) {
                    break;
                }

                // The hint holds either the default text or a rotated hot word. Only a hot word is
                // passed on as the search keyword.
                String keyword = tvSearchHint.getText().toString();
                if(getString(R.string.search_hint).equals(keyword)){
                    SearchActivity.startFromHome(getContext());
                }else{
                    SearchActivity.startFromHomeWithKeyword(getContext(),keyword);
                }

                trackPageColumn("", "", -1, null);
                break;

            case R.id.img_btn_back_top:
                scrollToTop();
                // Jumps to the top, then fades the button out.
                hideBackTopAnimated();
                break;
        }
    }

    @Override
    public void onLinkClick(View view, String url, String id) {
        if (view != null) {
            // An empty URL clears the listener so a view bound earlier does not keep an old
            // target. Otherwise a click goes to onPicExpose with no position or description.
            if (CollectionUtils.isEmpty(url)) {
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(new ItemClickListener(HomeFragment.this, url, id));
            }
        }
    }

    @Override
    public void onTitleClick(View view, String url, String id, String title) {
        if (view != null) {
            // Same rule as onLinkClick, but the title is passed along as track content.
            if (CollectionUtils.isEmpty(url)) {
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(new ItemTrackClickListener(HomeFragment.this, url, id, title));
            }
        }
    }

    @Override
    public void onPicClick(View view, String url, String id, int index, String title) {
        if (view != null) {
            // Same rule, passing both the position and the title to the track.
            if (CollectionUtils.isEmpty(url)) {
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(new ItemPositionClickListener(HomeFragment.this, url, id, index, title));
            }
        }
    }

    @Override
    public void onGoodsClick(View view, HomeGoods data, final String id, final int index, final String desc) {
        if (view != null) {
            // Goods clicks only record a track with the column, position and description; no
            // navigation happens here.
            if (data == null || CollectionUtils.isEmpty(data.goodsID)) {
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackPageColumn("", id, index, desc);
                    }
                });
            }
        }
    }

    @Override
    public void onPicExpose(View v, String url, String id, int index, String desc) {
        // Handles every floor click. While the guide is showing, a tap that hides a step goes no
        // further.
        if (guideTouchListener != null && hideGuideTips()) {
            // 蒙板提示未完成时，点击不跳转
            return;
        }

        // A new bridge is made for each click to handle the URL, and then the click is tracked.
        WebAppBridge bridge = new WebAppBridge();
        bridge.handleUrl(url);

        trackPageColumn("", id, index, desc);
    }

    /**
     * 点击跟踪
     *
     * @param type  行为类型
     * @param id    栏目
     * @param index 位置
     * @param desc  描述
     */
    private void trackPageColumn(String type, String id, int index, String desc) {
        Track track = new Track();
        // The page id is fixed at "3". The position is set only when index is not -1, and the
        // content only when desc is non-null, so callers pass -1 and null to leave them out.
        track.setTrack_type(type).setPage_id("3").setPage_col(id);
        if (index != -1) {
            track.setCol_position(String.valueOf(index));
        }
        if (desc != null) {
            track.setCol_pos_content(desc);
        }
        TrackHelper.record(track);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the page cached by bindHomePage.
        HotSearchConfig.getInstance().clear();
    }

}
