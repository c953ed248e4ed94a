/*
 * Address picker that merges three sources into one RecyclerView: the current-location entry, the
 * logged-in user's saved addresses and nearby addresses. initViews starts a location request
 * through LocationManager2, and onLazyLoad fetches saved addresses, but only for logged-in users.
 * The package-visible fields locationItem, addressItems, nearItems and isLocationReady hold that
 * state, and refreshItems rebuilds displayItems from them in a fixed order. Taps on the adapter
 * either check delivery for a point or saved address through AddressApi, or open the search,
 * add/edit, city and location-pick screens. An OK result from any of those screens closes this
 * one.
 */
package com.rt.market.fresh.address.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.AddressDisplayAdapter;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.BaseHomeAddressItem;
import com.rt.market.fresh.address.bean.HomeAddressAddressItem;
import com.rt.market.fresh.address.bean.HomeAddressLoactionItem;
import com.rt.market.fresh.address.bean.HomeAddressLocMoreLoactionItem;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.HomeAddressNearLocMoreItem;
import com.rt.market.fresh.address.bean.HomeAddressTitleItem;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;
import lib.core.util.ToastUtils;
import lib.core.util.CollectionUtils;

public class HomeSelectAddressActivity extends SearchBaseActivity implements AddressDisplayAdapter.AddressActionListener {
    public static final String DEFAULT_CITY_CODE = "310106";
    public static final int REQUEST_CODE_LOCATION = 10011;
    public static final int REQUEST_CODE_SEARCH = 1001;
    public static final int REQUEST_CODE_ADD_ADDRESS = 1002;
    public static final int REQUEST_CODE_CITY = 1003;
    public static final int REQUEST_CODE_LOCATION_PICK = 1004;

    /**
     * Shown in the city label when LocationManager2 has no GPS address yet.
     */
    public static final String DEFAULT_CITY_NAME = "上海市";



    private LinearLayout cityAndSearchLayout;
    TextView cityView;
    private ClearEditText searchEdit;
    private Button newAddressButton;
    private RecyclerView contentList;
    /**
     * When present, it is always the first item in the list that refreshItems builds.
     */
    HomeAddressLoactionItem locationItem;
    private AddressDisplayAdapter addressAdapter;
    private LinearLayoutManager layoutManager;
    ImageView locationRefreshIcon;
    TitleBar titleBar;

    /**
     * Nearby addresses; refreshItems shows at most the first three of them, followed by a "more"
     * entry.
     */
    List<HomeAddressNearLocItem> nearItems = new ArrayList<>();

    List<HomeAddressAddressItem> addressItems = new ArrayList<>();

    private List<BaseHomeAddressItem> displayItems = new ArrayList<>();

    /**
     * A single instance that refreshItems inserts whenever location failed and the other-location
     * entry is allowed.
     */
    private HomeAddressLocMoreLoactionItem locationMoreItem = new HomeAddressLocMoreLoactionItem();

    private AddressApi addressApi = new AddressApi();

    /**
     * Decides whether tapping the location icon re-locates or opens the location-permission
     * dialog.
     */
    boolean isLocationReady = false;
    boolean isNearLoaded = false;
    /**
     * Becomes true after the first refresh that finds no nearby addresses. For a logged-in user
     * with more than one saved address, it gates the other-location entry, which is therefore
     * withheld on that first pass.
     */
    private boolean hasShownLocation = false;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_select_address;
    }

    @Override
    protected void initViews() {
        cityAndSearchLayout = (LinearLayout) findViewById(R.id.layout_city_and_search);
        cityView = (TextView) findViewById(R.id.tv_city_choose);
        searchEdit = (ClearEditText) findViewById(R.id.ed_search);
        contentList = (RecyclerView) findViewById(R.id.rv_content);
        newAddressButton = (Button) findViewById(R.id.btn_new_address);

        searchEdit.setClearEnable(true);

        layoutManager = new LinearLayoutManager(AppHolder.getContext());
        contentList.setLayoutManager(layoutManager);
        addressAdapter = new AddressDisplayAdapter(AppHolder.getContext(), displayItems, this);
        contentList.setAdapter(addressAdapter);


        // The city label shows the last GPS address or, when that is empty, the default city name.
        cityView.setText(CollectionUtils.isEmpty(LocationManager2.getInstance().gpsAddress) ? DEFAULT_CITY_NAME : LocationManager2.getInstance().gpsAddress);


        searchEdit.setOnClickListener(new SearchAddressClickListener(this));
        newAddressButton.setOnClickListener(new AddAddressPermissionClickListener(this));
        cityView.setOnClickListener(new ChangeCityClickListener(this));

        // Locating starts as soon as the views exist, whether or not the user is logged in.
        startLocating();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        trackClick("1", "100040", -1, null);

        if(AppSession.getInstance().isLoggedIn()){
            //配送地址页面，用户登录后
            loadMyAddresses();
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.address_home_select_address_title);
        this.titleBar = titleBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // titleBar is null until initTitleBar runs, hence the check before showing it again.
        if(titleBar != null){
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    private void loadMyAddresses() {
        // Clears the old entries before the request so that saved addresses are not duplicated
        // when the list is reloaded.
        addressItems.clear();
        addressApi.getAddressList(2, null, new AddressListCallback(this));
    }

    /**
     * 开始定位
     */
    private void startLocating() {
        requestLocation();
    }

    /**
     * Builds the list in this order: location item, then the "my address" title with the saved
     * addresses, then the "nearby" title with up to three nearby items and "more". For example,
     * with a location, 2 saved and 5 nearby addresses, that gives 1 + 1 + 2 + 1 + 3 + 1 = 9 items.
     */
    void refreshItems(boolean isLocationSuccess) {
        displayItems.clear();

        if (locationItem != null) {
            displayItems.add(locationItem);
        }

        if (addressItems != null && addressItems.size() > 0) {
            displayItems.add(new HomeAddressTitleItem(getString(R.string.home_address_select_title_my_address)));

            displayItems.addAll(addressItems);
            // 底线
            addressItems.get(addressItems.size() - 1).hasDivider = false;
        }

        if (nearItems != null && nearItems.size() > 0) {
            displayItems.add(new HomeAddressTitleItem(getString(R.string.home_address_select_title_near_address)));
            if (nearItems.size() <= 3) {
                displayItems.addAll(nearItems);
            } else {
                // 取3个附近地址
                displayItems.add(nearItems.get(0));
                displayItems.add(nearItems.get(1));
                displayItems.add(nearItems.get(2));
            }
            displayItems.add(new HomeAddressNearLocMoreItem());
        } else {
            // 附近地址项不存在，而我的地址存在，且本次不是定位失败，则   不显示   其他位置   项目
            boolean isShownLocationMore = true;
            // A logged-out user, or a logged-in user with 0 or 1 saved addresses, is always
            // eligible; with more than one saved address, only once hasShownLocation is true.
            if(AppSession.getInstance().isLoggedIn()){
                if(addressItems.size() > 1){
                    isShownLocationMore = hasShownLocation;
                }
            }

            // The other-location entry goes at index 1, directly after the location item, and only
            // when the first item is that location item and this refresh follows a failed fix.
            if (displayItems != null && displayItems.get(0) instanceof HomeAddressLoactionItem && !isLocationSuccess && isShownLocationMore) {
                // 显示 其他位置， 无需定位提示
                displayItems.add(1, locationMoreItem);
            }
            hasShownLocation = true;
        }

        // The adapter receives the same list instance that this method rebuilds.
        addressAdapter.setItems(displayItems);
    }


    private void startLocationAnimation(ImageView button) {
        // Loads the rotation from a resource and gives it a linear interpolator so the refresh
        // icon spins at a steady speed.
        Animation rotate = AnimationUtils.loadAnimation(AppHolder.getContext(), R.anim.location_icon_refresh);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        if (rotate != null) {
            button.startAnimation(rotate);
        }

    }

    /**
     * Package-visible so the location callback can stop the spin started on locationRefreshIcon.
     */
    void stopLocationAnimation(ImageView button){
        button.clearAnimation();
    }

    private void requestLocation() {
        LocationCallback locationCallback = new LocationCallback(this);
        // LocationCallback holds this activity so that it can update the location fields and
        // refresh the list.
        LocationManager2.getInstance().locateWithCallback(2,AppHolder.getContext(),locationCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCATION) {
            // 定位引导页返回
            if (AppSession.getInstance().isLoggedIn()) {
                // 刷新页面的   附近地址  信息
            }
        }

        // The search and add-address screens close this one without a result, while the city and
        // location-pick screens also pass RESULT_OK back to the caller.
        if (resultCode == RESULT_OK) {
            // 地址选择成功
            if (requestCode == REQUEST_CODE_SEARCH) {
                finish();
            }

            // 地址添加成功
            if (requestCode == REQUEST_CODE_ADD_ADDRESS) {
                finish();
            }

            if (requestCode == REQUEST_CODE_CITY) {
                setResult(RESULT_OK);
                finish();
            }


            if (requestCode == REQUEST_CODE_LOCATION_PICK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 定位权限请求弹框
     */
    private void showLocationPermissionDialog() {
        // Asks the user to enable location; LocationSettingsDialogCallback handles the two
        // buttons, and the dialog's display is tracked.
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.address_home_select_address_dialog_loc_title))
                .content(getResources().getString(R.string.address_home_select_address_dialog_loc_content))
                .positiveText(getResources().getString(R.string.address_home_select_address_dialog_loc_ok))
                .negativeText(getResources().getString(R.string.address_home_select_address_dialog_loc_cancel))
                .positiveColorRes(R.color.color_009888)
                .negativeColorRes(R.color.color_009888)
                .callback(new LocationSettingsDialogCallback(this))
                .show();

        trackClick("6", "100041", -1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLocationImageClicked(ImageView iconView, HomeAddressLoactionItem item) {
        // 地址项点击回调
        if(isLocationReady){
            startLocationAnimation(iconView);
            locationRefreshIcon = iconView;
            requestLocation();
        }else{
            //没有权限点击，我要定位，应该弹出权限设置框
            showLocationPermissionDialog();
        }

    }

    @Override
    public void onMoreClicked() {
        // 定位失败时，点击更多按钮。弹出《其他位置》页面

        // 其他位置页
        LocationAddressActivity.launchForResult(HomeSelectAddressActivity.this, REQUEST_CODE_LOCATION_PICK);
        trackClick("2", "100045", -1, null);
    }

    @Override
    public void onAddressClicked(AddressInfo addressInfo) {
        // Tapping a saved address checks delivery for it before it is used; a null address is
        // ignored.
        setDefaultAddress(addressInfo);
        // 首页配送范围选择_点击地址
        trackClick("2", "100046", -1, null);
    }

    @Override
    public void onAddressEdited(AddressInfo item) {
        // 编辑地址项回调
        AddAddressActivity.startEdit(this, item, REQUEST_CODE_ADD_ADDRESS);

        // 首页配送范围选择_点击地址编辑
        trackClick("2", "100047", -1, null);
    }

    @Override
    public void onLocationClicked(HomeAddressLoactionItem item) {
        // 自动定位项的回调，
        if (item.aMapLocation != null && item.aMapLocation.getErrorCode() == 0) {
            // 不设置 addrId
            addressApi.checkDistributionDetail(null, "" + item.aMapLocation.getLatitude(), "" + item.aMapLocation.getLongitude(),
                    item.loactionName, item.aMapLocation.getAdCode(), new IsDistributionCallback(this));

        }
    }

    @Override
    public void onNearLocClicked(HomeAddressNearLocItem item) {
        //点击推荐列表
        trackClick("2", "100048", -1, null);
        // A disabled nearby entry only shows a toast; an enabled one is checked with its
        // coordinates, map name and area code.
        if(item.enable){
            addressApi.checkDistributionDetail(null, "" + item.latitude,"" + item.longitude,item.addrMap,item.adCode,new SwitchAddressCallback(this));

        }else{
            // 不可用状态的推荐条目,
            ToastUtils.show(R.string.home_address_select_toast_near_not_in_loc);

        }
    }

    @Override
    public void onCloseClicked() {
        // "其他位置" 中包含的close项点击回调
        LocationAddressActivity.launchForResult(HomeSelectAddressActivity.this, REQUEST_CODE_LOCATION_PICK);
        trackClick("2", "100045", -1, null);
    }

    private void setDefaultAddress(AddressInfo info) {
        // 设置选中项为默认地址
        if(info != null){
            // The callback receives the address itself as well as the activity, so it can act on
            // that address once the delivery check returns.
            addressApi.checkDistribution(info.addrId,new HomeSelectAddressDistributionCallback(this, info));
        }
    }

    /**
     * Same structure as the tracking helper on other pages, with this page's fixed page id. A
     * position of -1 and a null content are left out.
     */
    void trackClick(String target, String pageCol, int position, String content) {
        Track track = new Track();
        track.setTrack_type(target).setPage_id("5").setPage_col(pageCol);

        if (position != -1) {
            track.setCol_position(String.valueOf(position));
        }
        if (content != null) {
            track.setCol_pos_content(content);
        }

        TrackHelper.record(track);
    }

}
