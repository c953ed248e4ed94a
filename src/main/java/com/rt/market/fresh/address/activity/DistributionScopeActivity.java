/*
 * Shows a store's delivery areas on a 2D AMap map. Once the views exist, setupMap either starts a
 * one-shot location fix through the LocationSource contract (the map calls activate, and the
 * result arrives in onLocationChanged) or, when neither the GPS nor the network provider is
 * enabled, requests the areas straight away. Both paths end in loadDistributionArea, which queries
 * AddressApi with a callback that holds this activity. showDistributionArea then draws one polygon
 * per shop and fills the title bar, labels and store marker from the shop matching storeId, or
 * from the first shop. The activity forwards each of its lifecycle calls to the MapView and tears
 * the location client down in onDestroy.
 */
package com.rt.market.fresh.address.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolygonOptions;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.RespDistributionArea;
import com.rt.market.fresh.address.bean.ShopAreaItem;
import com.rt.market.fresh.address.bean.ShopListItem;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.text.DecimalFormat;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.annotation.view.ViewInject;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;

/**
 * 配送范围
 */
public class DistributionScopeActivity extends SearchBaseActivity implements AMapLocationListener, LocationSource {

    /**
     * Intent extra holding the store to focus on; when it is missing, storeId stays null and
     * showDistributionArea falls back to the first shop in the response.
     */
    public static final String EXTRA_STORE_ID = "store_id";

    @ViewInject(id = R.id.layout_scope_tip)
    LinearLayout layoutScopeTip;

    @ViewInject(id = R.id.v_map)
    private MapView mapView;

    /**
     * Taken from mapView once in setupMap; showDistributionArea checks it for null so nothing is
     * drawn before the map exists.
     */
    private AMap aMap;

    @ViewInject(id = R.id.img_close)
    private ImageView closeImage;
    @ViewInject(id = R.id.tv_store_name)
    private TextView storeNameView;
    @ViewInject(id = R.id.tv_store_address)
    private TextView storeAddressView;
    //位置信息
    private LatLng userLatLng = null;
    private String storeId = null;
    //定位的客户端
    private AMapLocationClient locationClient = null;

    /**
     * Kept from initTitleBar so that showShopInfo can set the store name as the title after the
     * response arrives.
     */
    private TitleBar titleBar;

    /**
     * Launches this screen for one store; storeId may be null, in which case the first shop
     * returned is shown.
     */
    public static void start(Context context, String storeId) {
        Intent intent = new Intent(context, DistributionScopeActivity.class);
        intent.putExtra(EXTRA_STORE_ID, storeId);
        context.startActivity(intent);
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        // Passes the saved state to the MapView, which needs its own onCreate from the host's
        // creation path before the map is used.
        mapView.onCreate(savedInstanceState);
        if (intent != null) {
            storeId = intent.getStringExtra(EXTRA_STORE_ID);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_distribution_scope;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        this.titleBar = titleBar;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView saves its own camera and map state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        closeImage.setOnClickListener(new DistributionScopeCloseListener(this));
        setupMap();
    }

    private void setupMap() {
        // Runs the setup only once, and only after the injected MapView is present.
        if (aMap == null && mapView != null) {
            aMap = mapView.getMap();
            // Hides the built-in zoom and my-location buttons; the camera is moved in code by
            // addStoreMarker instead.
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // With location on, the areas load only after the fix arrives, so the marker can show
            // a distance; without it they load at once and the snippet stays blank.
            if (isLocationEnabled()) {
                enableMyLocation();//开启定位
            } else {
                loadDistributionArea();//没有开启定位
            }
        }
    }

    //判断定位服务是否开启
    private boolean isLocationEnabled() {
        boolean locationEnabled = false;
        // getProviders(true) returns only providers that are enabled. For example, with only the
        // network provider on, the list contains it and networkEnabled is true, so the method
        // returns true.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER) || providers.contains(LocationManager.NETWORK_PROVIDER)) {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            locationEnabled = gpsEnabled || networkEnabled;
        }
        return locationEnabled;
    }

    private void enableMyLocation() {
        // Registering this activity as the source makes the map call activate when the my-location
        // layer is switched on in the next line.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // 配送范围页
        trackClick("1", "100158", -1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void showShopInfo(GlobalShopInfo shopInfo) {
        String title = getString(R.string.app_name);
        // Falls back to the app name when shopName is empty; the same title is used for the
        // marker.
        if(!CollectionUtils.isEmpty(shopInfo.shopName)){
            title = shopInfo.shopName;
        }
        this.titleBar.setTitle(title);
        storeAddressView.setText(shopInfo.shopAddr);
        storeNameView.setText(shopInfo.shopAddrMap);
        addStoreMarker(title,shopInfo.shopLatitude, shopInfo.shopLongitude);
    }

    /**
     * Parses both coordinates as doubles. A parse failure leaves them at 0, which fails the
     * positive check below, so no marker is added and the camera does not move.
     */
    private void addStoreMarker(String shopName,String latitude,String longitude) {
        double lat = 0;
        double lng = 0;
        try {
            lat = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only strictly positive latitude and longitude are accepted; a zero, negative or
        // unparsable value draws nothing.
        if (lat > 0 && lng > 0) {
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gaodepositioning));
            markerOptions.draggable(true);
            markerOptions.title(shopName);
            if (userLatLng != null) {
                // calculateLineDistance gives metres, and dividing by 1000 converts to kilometres.
                // For example, 1500 m becomes 1.5, formatted as "1.5", while 120000 m becomes 120,
                // which is above 99 and shows as ">99".
                float distance = AMapUtils.calculateLineDistance(latLng, userLatLng) / 1000;
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                String distanceText = decimalFormat.format(distance);
                if (distance > 99) {
                    distanceText = ">99";
                }
                markerOptions.snippet("距离您：" + distanceText + "km");
            } else {
                markerOptions.snippet("  ");
            }

            Marker marker = aMap.addMarker(markerOptions);
            // Switches the my-location layer on again; activate only starts a client while
            // locationClient is null, so this does not start a second fix.
            aMap.setMyLocationEnabled(true);
            // Centres on the store first, then zooms to level 14.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            // The custom adapter must be set before showInfoWindow so that the window opened on
            // the next line uses it.
            aMap.setInfoWindowAdapter(new StoreInfoWindowAdapter(this));
            marker.showInfoWindow();
        }

    }

    /**
     * Does nothing when the response is null, its shop list is empty, or the map is not ready.
     * Otherwise a single pass over the shops both draws every area and looks for the current
     * store.
     */
    void showDistributionArea(RespDistributionArea data) {
        if (data != null && !CollectionUtils.isEmpty(data.shopList) && aMap != null) {
            //配送范围show map
            int curStoreIndex;
            boolean findIndex = false;
            boolean storeIdIsEmpty = CollectionUtils.isEmpty(storeId);
            // When several shops carry the same shopId as storeId, showShopInfo runs for each of
            // them, adding one marker each.
            for (int index = 0; index < data.shopList.size(); ++index) {
                if(!storeIdIsEmpty && data.shopList.get(index).shopInfo!=null && !CollectionUtils.isEmpty(data.shopList.get(index).shopInfo.shopId) &&
                        data.shopList.get(index).shopInfo.shopId.equals(storeId)){
                    //找到对应的门店的地址
                    curStoreIndex = index;
                    findIndex = true;
                    showShopInfo(data.shopList.get(curStoreIndex).shopInfo);
                }

                // Each shop gets a 1-pixel pink outline and a fill with alpha 13 out of 255 (about
                // 5 %), so overlapping areas remain visible.
                PolygonOptions polygonOptions = new PolygonOptions();
                polygonOptions.strokeWidth(1)
                        .strokeColor(getResources().getColor(R.color.color_ec688d))
                        .fillColor(Color.argb(13, 236, 104, 141));
                // A point whose latitude or longitude does not parse is skipped, and the polygon
                // is built from the remaining points.
                for(ShopAreaItem curShopAreaItem : data.shopList.get(index).shopArea){
                    try {
                        polygonOptions.add(new LatLng(Double.parseDouble(curShopAreaItem.latitude), Double.parseDouble(curShopAreaItem.longitude)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                aMap.addPolygon(polygonOptions);
            }
            // With no match, or no storeId, the first shop's info is shown, provided that shop has
            // info at all.
            if(!findIndex){
                if(data.shopList.size() >= 1){
                    curStoreIndex = 0;
                    GlobalShopInfo shopInfo = data.shopList.get(curStoreIndex).shopInfo;
                    if(shopInfo != null){
                        showShopInfo(shopInfo);
                    }
                }

            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client and clears the reference, so it cannot be reused
        // after the activity is gone.
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Records a tracking event for this page. A position of -1 and a null content leave those
     * columns unset.
     */
    private void trackClick(String target, String pageCol, int position, String content) {
        Track track = new Track();
        track.setTrack_type(target).setPage_id("44").setPage_col(pageCol);

        if (position != -1) {
            track.setCol_position(String.valueOf(position));
        }
        if (content != null) {
            track.setCol_pos_content(content);
        }

        TrackHelper.record(track);
    }


    /**
     * Called by the map when the my-location layer is enabled. It creates a client on the
     * application context with a single high-accuracy fix that reports to onLocationChanged, and
     * it creates the client only once for the activity's lifetime.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        //若客户端未启动，向locationClient注册监听接口，接收定位结果
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(AppHolder.getContext());
            //初始化定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Left empty, so the client keeps running until onDestroy stops it.
     */
    @Override
    public void deactivate() {

    }

    /**
     * Only an error code of 0 records the user's position. The areas load even after a failed fix,
     * in which case the marker snippet stays blank.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            // 定位成功，记录用户位置
            userLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }

        loadDistributionArea();
    }

    /**
     * Passes storeId, which may be null, and hands the result to a callback that holds this
     * activity.
     */
    private void loadDistributionArea() {
        new AddressApi().getDistributionArea(storeId, null, new DistributionAreaCallback(this));
    }
}
