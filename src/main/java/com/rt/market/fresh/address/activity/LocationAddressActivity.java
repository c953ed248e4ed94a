/*
 * Lets the user pick a location on a map and finishes with the chosen nearby place, either
 * returning it to the caller or, for REQUEST_CODE_SHOP, handing its shop to
 * LocationManager2.updateShopLocation. With no preset location, a single AMap location fix centres
 * the map, and each finished camera move then reverse-geocodes the centre; with a preset address,
 * forward geocoding places a marker instead. Both paths call requestShops, which gives the shared
 * nearLocItems list and a LocationPoiListener to LocationManager2.searchPoi, and
 * requestDistrictShops, which asks AddressApi for distribution areas once per adCode. A list tap
 * reaches onPoiSelected, which reads the static requestCode set by the launch methods to decide
 * how to finish.
 */
package com.rt.market.fresh.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.NearLocationAdapter;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.RespDistributionArea;
import com.rt.market.fresh.address.bean.ShopAreaItem;
import com.rt.market.fresh.address.bean.ShopListItem;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

public class LocationAddressActivity extends SearchBaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, NearLocationAdapter.OnPoiSelectedListener {

    private ImageView backView;

    private ClearEditText searchEdit;

    /**
     * Page size handed to LocationManager2.searchPoi in requestShops.
     */
    public static final int PAGE_SIZE = 20;

    MapView mapView;
    AMap aMap;

    private RecyclerView listView;

    private LinearLayout noDataLayout;

    RelativeLayout moreLocationLayout;

    private ImageView closeView;

    NearLocationAdapter adapter;

    /**
     * Bundle given to onIntentReceived, forwarded later to mapView.onCreate in initViews so the
     * map can restore its own state.
     */
    private Bundle savedState = null;
    /**
     * Listener the map hands over in activate; onLocationChanged forwards fixes only while it is
     * non-null, and onDestroy clears it.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption clientOption;

    LatLng currentLatLng;

    /**
     * Added in initMyLocation without a position; it is placed by screen pixels on the first
     * successful fix.
     */
    Marker centerMarker;

    private AddressApi requester = new AddressApi();

    private boolean flag = false;

    /**
     * Shared between requestShops, which passes it to searchPoi, and showPoiList, which decides
     * between list and empty view by its size; onRegeocodeSearched clears it before each new
     * search.
     */
    private List<HomeAddressNearLocItem> nearLocItems = new ArrayList<>();

    /**
     * Only the first successful fix moves the camera and places centerMarker; later fixes just
     * refresh the nearby search.
     */
    boolean firstLocation = true;

    List<PoiItem> poiItems = new ArrayList<>();

    String cityName = "\u4e0a\u6d77\u5e02";

    /**
     * The first reverse-geocode result is dropped unread; every later one is processed.
     */
    private boolean skipFirstRegeocode = true;

    public static final String EXTRA_PRE_LOCATION = "pre_location";
    public static final String EXTRA_PRE_ADCODE = "pre_adcode";

    /**
     * When non-empty, initMyLocation geocodes this text instead of starting device location.
     */
    private String preLocation = null;
    private String preAdcode = null;

    public static final int REQUEST_CODE_SHOP = 1004;
    public static final int REQUEST_CODE_LOCATION = 1005;
    public static final int REQUEST_CODE_ADDRESS = 1001;

    private HashSet<String> requestedAdCodes = new HashSet<>();


    /**
     * Opens the picker with no result request and no preset location, so initMyLocation takes the
     * device-location path.
     */
    public static void launch(Activity activity, boolean isRequestAddress) {
        LocationAddressActivity.requestCode = -1;
        activity.startActivity(new Intent(activity, LocationAddressActivity.class));
    }

    /**
     * Passing REQUEST_CODE_SHOP here makes a selection update the shop location; any other code
     * returns the selected item in an Intent.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LocationAddressActivity.class);
        LocationAddressActivity.requestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The preset location and adCode go into extras that onIntentReceived reads back; with a
     * non-empty location the map geocodes it rather than tracking the device.
     */
    public static void launchWithLocation(Activity activity, String location, String adCode, int requestCode) {
        Intent intent = new Intent(activity, LocationAddressActivity.class);
        intent.putExtra(EXTRA_PRE_LOCATION, location);
        intent.putExtra(EXTRA_PRE_ADCODE, adCode);
        LocationAddressActivity.requestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static, so it keeps the last value any launcher set. launch() resets it to -1, and
     * onPoiSelected reads it to choose the shop path or the address path.
     */
    static int requestCode = -1;

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        // Stored for mapView.onCreate; with a null intent both presets stay null and device
        // location is used.
        savedState = savedInstanceState;
        super.onIntentReceived(savedInstanceState, intent);
        if (intent != null) {
            preLocation = intent.getStringExtra(EXTRA_PRE_LOCATION);
            preAdcode = intent.getStringExtra(EXTRA_PRE_ADCODE);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_location_address;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // The layout supplies its own back view and search field, so the base title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        backView = (ImageView) findViewById(R.id.back_view);
        searchEdit = (ClearEditText) findViewById(R.id.ed_search);
        mapView = (MapView) findViewById(R.id.map);
        listView = (RecyclerView) findViewById(R.id.map_list);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_no_data);
        moreLocationLayout = (RelativeLayout) findViewById(R.id.layout_more_location_desc);
        closeView = (ImageView) findViewById(R.id.img_close);
        closeView.setOnClickListener(new LocationAddressCloseClickListener(LocationAddressActivity.this));
        searchEdit.setClearEnable(true);
        searchEdit.setOnClickListener(new LocationAddressSearchClickListener(LocationAddressActivity.this));
        // MapView lifecycle is forwarded manually
        try {
            // onCreate must reach the MapView before initMap calls getMap on it.
            mapView.onCreate(savedState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        backView.setOnClickListener(new LocationAddressBackClickListener(LocationAddressActivity.this));

        listView.setLayoutManager(new LinearLayoutManager(AppHolder.getContext()));
        adapter = new NearLocationAdapter(AppHolder.getContext());
        listView.setAdapter(adapter);
        adapter.setOnPoiSelectedListener(this);
        // Runs last because it needs mapView created and adapter ready.
        initMap();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Records a page event with track type "1" and column "100050", with no position or
        // content.
        trackClick("1", "100050", -1, null);
    }

    /**
     * Draws one polygon per shop from its shopArea points; coordinates arrive as strings and go
     * through Double.parseDouble, so a non-numeric value throws NumberFormatException. Nothing is
     * drawn for a null or empty shop list or before aMap exists.
     */
    void drawShopAreas(RespDistributionArea distributionArea) {
        if (distributionArea == null || distributionArea.shopList == null || distributionArea.shopList.size() <= 0) {
            return;
        }
        if (aMap == null) {
            return;
        }
        for (ShopListItem shopListItem : distributionArea.shopList) {
            PolylineOptions lineOptions = new PolylineOptions();
            PolygonOptions ployoptions = new PolygonOptions();
            // Stroke is opaque pink; the fill uses alpha 128 of 255, so the area is about half
            // transparent over the map.
            ployoptions.strokeWidth(1).strokeColor(Color.argb(255, 236, 104, 141)).fillColor(Color.argb(128, 255, 211, 223));
            for (ShopAreaItem item : shopListItem.shopArea) {
                ployoptions.add(new LatLng(Double.parseDouble(item.latitude), Double.parseDouble(item.longitude)));
            }
            aMap.addPolygon(ployoptions);
        }

    }

    private void initMap() {
        // Runs its body once: after aMap is set, further calls do nothing.
        if (aMap == null && !CollectionUtils.isEmpty(mapView)) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            initMyLocation();
        }
    }

    private void initMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The blank icon and the zero stroke and zero-alpha fill hide the SDK's own location dot
        // and accuracy circle, leaving centerMarker as the only visible pin.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.blank));
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 180));
        myLocationStyle.strokeWidth(0f);
        aMap.setMyLocationStyle(myLocationStyle);
        MarkerOptions markerOptions = new MarkerOptions();
        centerMarker = aMap.addMarker(markerOptions);
        centerMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gaodepositioning));
        centerMarker.setDraggable(false);

        if (CollectionUtils.isEmpty(preLocation)) {
            aMap.setOnCameraChangeListener(this);
            // Enabling my-location makes the map call activate, which starts the one-shot client;
            // deactivate is empty, so turning it off again does not stop that request.
            aMap.setLocationSource(this);//设置定位源
            aMap.setMyLocationEnabled(true);//设置是否可以定位
            aMap.setMyLocationEnabled(false);
        } else {
            // With a preset address the camera listener is registered by searchAddress instead.
            searchAddress(preLocation, preAdcode);
        }

    }

    /**
     * Returns true if GPS or network location is enabled; getProviders(true) lists only enabled
     * providers, and each provider is then checked again with isProviderEnabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        boolean enabled;
        if (!providers.contains(LocationManager.GPS_PROVIDER) && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
            enabled = false;
        } else {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            enabled = gpsEnabled || networkEnabled;
        }
        return enabled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded by hand, here and in onPause,
        // onSaveInstanceState and onDestroy.
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The argument shadows the field; only nearLocItems decides whether the list or the empty view
     * is shown, whatever poiItems holds.
     */
    void showPoiList(List<PoiItem> poiItems) {
        if (nearLocItems != null && nearLocItems.size() > 0) {
            adapter.setData(nearLocItems, poiItems);
            showResultList();
        } else {
            showEmptyView();
        }
    }

    private void showResultList() {
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onPoiSelected(HomeAddressNearLocItem address, PoiItem poiItem) {
        // A null or disabled item only shows a toast and the screen stays open.
        if (address != null && address.enable) {
            if (requestCode == REQUEST_CODE_SHOP) {
                // Shop path: copies the item's shop fields into a GlobalShopInfo, and the result
                // carries no data Intent.
                GlobalShopInfo shop = new GlobalShopInfo();
                shop.shopName = address.shopName;
                shop.shopLatitude = address.shopLatitude;
                shop.shopLongitude = address.shopLongitude;
                shop.shopAddr = address.shopAddr;
                shop.shopId = address.shopId;

                // finish() does not end this method, so updateShopLocation still runs after the result
                // is set.
                setResult(RESULT_OK);
                finish();
                LocationManager2.getInstance().updateShopLocation(shop, address.latitude, address.longitude, address.addrMap, address.adCode);

            } else {
                // Address path: returns the item as a Serializable under "item" and the POI as a
                // Parcelable under "poiItem".
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", address);
                bundle.putParcelable("poiItem", poiItem);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.home_address_select_toast_near_not_in_loc));
        }

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client is built only once; a later activate call just replaces the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(AppHolder.getContext());
            //设置一次定位
            clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            clientOption.setOnceLocation(true);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        PoiItem poiItem = null;
        String adCode = null;
        String districtName = null;
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(aMapLocation);
                if(firstLocation) {
                    currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Animates to zoom 17 over 1000 ms.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 17f), 1000, null);
                    firstLocation = false;
                    int moreLocationHeight = moreLocationLayout.getVisibility() == View.VISIBLE ? moreLocationLayout.getHeight() : 0;
                    // x is half the map width; y is half of map height plus the visible
                    // description layout's height, e.g. a map 800 px tall with a visible 120 px
                    // layout gives y = 460, 60 px below the map's middle.
                    centerMarker.setPositionByPixels((mapView.getRight() - mapView.getLeft()) / 2, (moreLocationHeight + (mapView.getBottom() - mapView.getTop())) / 2);
                }

                if (!CollectionUtils.isEmpty(poiItems)) {
                    poiItems.clear();
                }
                // Builds a POI with a null id from the fix's point, POI name and address, carrying
                // the fix's adCode so the nearby search is centred on the device.
                poiItem = new PoiItem(null, new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), aMapLocation.getPoiName(), aMapLocation.getAddress());
                poiItem.setAdCode(aMapLocation.getAdCode());

                adCode = aMapLocation.getAdCode();
                districtName = aMapLocation.getCity();

                requestShops(poiItem, aMapLocation.getCity());

            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }

        // Also runs after a failed or missing fix, with a null adCode and district.
        requestDistrictShops(adCode, districtName);
    }

    private void requestDistrictShops(String adCode, String districtName) {
        // Duplicates are checked by adCode, which the request also uses. A null adCode is
        // stored too, so only the first null request is sent.
        if (!requestedAdCodes.contains(adCode)) {
            requestedAdCodes.add(adCode);
            requester.getDistributionArea(null, adCode, new LocationAreaCallback(LocationAddressActivity.this, adCode));
        }
    }

    void requestShops(PoiItem poiItem, String districtName) {
        // Searches with an empty keyword in the given city around the POI's point, PAGE_SIZE
        // results per page, passing nearLocItems and the centre POI along with a
        // LocationPoiListener.
        LocationManager2.getInstance().searchPoi("", districtName, poiItem.getLatLonPoint(), PAGE_SIZE, AppHolder.getContext(), nearLocItems, poiItem, new LocationPoiListener(LocationAddressActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the client; with locationListener null a late fix takes the
        // showEmptyView branch.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        locationListener = null;
        mapView.onDestroy();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reverse-geocodes the camera centre within a 100 m radius, using "autonavi" coordinates;
        // a new GeocodeSearch is made per move, and results come back in onRegeocodeSearched.
        LatLng target = cameraPosition.target;

        GeocodeSearch geocoderSearch = new GeocodeSearch(AppHolder.getContext());
        LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(point, 100, "autonavi"));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (skipFirstRegeocode) {
            skipFirstRegeocode = false;
            return;
        }
        // Cleared before the rCode check, so a failed or POI-less lookup leaves the list empty.
        nearLocItems.clear();
        PoiItem poiItem = null;
        // 1000 is the search SDK's success code.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getPois() != null && regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
                // Only the first POI is used, stamped with the result's adCode before both
                // searches.
                poiItem = regeocodeResult.getRegeocodeAddress().getPois().get(0);
                poiItem.setAdCode(regeocodeResult.getRegeocodeAddress().getAdCode());
                nearLocItems.clear();
                requestShops(poiItem, regeocodeResult.getRegeocodeAddress().getCity());
                requestDistrictShops(regeocodeResult.getRegeocodeAddress().getAdCode(), regeocodeResult.getRegeocodeAddress().getCity());
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // On success with no matches nothing happens; only a failure code shows the empty view.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                showLocation(address.getLatLonPoint(), address.getCity());
            }
        } else {
            showEmptyView();
        }

    }

    private void showLocation(LatLonPoint latLonPoint, String city) {
        double lat = latLonPoint.getLatitude();
        double lon = latLonPoint.getLongitude();
        // Points with a latitude or longitude of zero or below are skipped entirely, so no marker
        // or district request follows.
        if (lat > 0 && lon > 0) {
            LatLng latLng = new LatLng(lat, lon);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gaodepositioning));
            markerOptions.draggable(true);
            // Adds a new draggable marker rather than moving centerMarker, then moves the camera
            // and zooms to 17 in two steps.
            Marker marker = aMap.addMarker(markerOptions);
            aMap.setMyLocationEnabled(true);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            int moreLocationHeight = moreLocationLayout.getVisibility() == View.VISIBLE ? moreLocationLayout.getHeight() : 0;
            marker.setPositionByPixels((mapView.getRight() - mapView.getLeft()) / 2, (moreLocationHeight + (mapView.getBottom() - mapView.getTop())) / 2);
            marker.showInfoWindow();
            // Uses the preset adCode, not one from the geocode result, to fetch distribution
            // areas.
            requestDistrictShops(preAdcode, city);
        }
    }

    private void searchAddress(String location, String adcode) {

        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Registering the camera listener here lets later pans trigger reverse geocoding, as in
        // the device-location path.
        aMap.setOnCameraChangeListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(location, adcode);
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求

    }

    /**
     * Returns -1 when parsing throws, including for null; a real "-1" parses to the same value,
     * e.g. "abc" and "-1" both give -1.
     */
    double parseDoubleOrDefault(String value) {
        double result = -1;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the static requestCode; only a successful result from a screen
        // started with REQUEST_CODE_ADDRESS is passed on, with its data, and closes this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADDRESS) {
            setResult(RESULT_OK,data);
            finish();
        }
    }

    /**
     * Every event uses page id "6"; a position of -1 and null content are left off the track.
     */
    public void trackClick(String trackType, String pageCol, int colPosition, String colPosContent) {
        Track track = new Track();
        track.setTrack_type(trackType)
                .setPage_id("6")
                .setPage_col(pageCol);
        if (colPosition != -1) {
            track.setCol_position(String.valueOf(colPosition));
        }
        if (colPosContent != null) {
            track.setCol_pos_content(colPosContent);
        }
        TrackHelper.record(track);
    }

}
