/*
 * Keeps the app-wide location choice in one singleton and mirrors it to PreferenceStore: a
 * device-located (GD) position, a user-selected address and the serving shop. Observers are told
 * of every change, and the mode field tells them which case applies. Locating runs from locateOnce
 * or locateWithCallback through startLocation to the AMap client and then LocationReceiver. In
 * mode 1 the fix is posted through AddressApi, and GpsHomeCallback answers by calling back into
 * updateShopLocation, updateShopFromAddress, notifyLocateFailed or resetToDefault. searchPoi runs
 * a nearby POI search whose results PoiSearchListener and DistributionCallback check for delivery.
 */
package com.rt.market.fresh.common;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.LocationInfo;
import com.rt.market.fresh.address.bean.ReqGPSAddressInfo;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.bean.GlobalAddressInfo;
import com.rt.market.fresh.common.bean.GlobalGDInfo;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.PreferenceStore;

public class LocationManager2
        extends Observable {
    public static final String LOCATING_MESSAGE = "正在定位中...";
    public static final String PLACEHOLDER = "-";
    public static final int DEFAULT_CODE = 1100;
    public static final int SOURCE_GPS = 1;
    public static final int SOURCE_SELECTED = 2;
    public static final int SOURCE_SHOP = 3;
    public static final int SOURCE_DEFAULT = 4;
    /**
     * Preference keys in three groups (address, GD location, shop), each mirroring one in-memory
     * structure. Coordinates are stored as strings.
     */
    public static final String KEY_ADDRESS_ID = "global_addrID";
    public static final String KEY_ADDRESS = "global_address";
    public static final String KEY_ADDR_LONGITUDE = "global_addr_longitude";
    public static final String KEY_ADDR_LATITUDE = "global_addr_latitude";
    public static final String KEY_ADDR_ADCODE = "global_addr_adcode";
    public static final String KEY_GD_LONGITUDE = "global_gd_longitude";
    public static final String KEY_GD_LATITUDE = "global_gd_latitude";
    public static final String KEY_GD_MAP = "global_gd_map";
    public static final String KEY_GD_ADCODE = "global_gd_adcode";
    public static final String KEY_SHOP_LONGITUDE = "global_shop_longitude";
    public static final String KEY_SHOP_LATITUDE = "global_shop_latitude";
    public static final String KEY_SHOP_NAME = " global_shop_name";
    public static final String KEY_SHOP_ADDR = "global_shop_addr";
    public static final String KEY_SHOP_ID = "global_shop_ID";
    /**
     * Values of mode. MODE_NONE lasts until the first locate result, selection or reset.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_LOCATE = 1;
    public static final int MODE_SELECTED = 2;
    public static final int MODE_UNAVAILABLE = 3;
    public static final int MODE_CLEARED = 4;
    /**
     * Replaced on every startLocation call. locateOnce sets resultCallback to null, and
     * locateWithCallback sets locateCallback to null.
     */
    private ResultCallback resultCallback;
    private LocateCallback locateCallback;
    /**
     * Only set when the context passed to startLocation is an Activity; otherwise the previous
     * value stays.
     */
    private Activity activity;
    /**
     * Created and configured lazily by startLocation and set back to null by destroyClient or
     * stopLocation.
     */
    private AMapLocationClient locationClient;
    private GlobalAddressInfo addressInfo;
    private GlobalGDInfo gdInfo;
    private GlobalShopInfo shopInfo;
    /**
     * Kept apart from addressInfo.addressID; getAddressId falls back to the latter when this is
     * empty.
     */
    private String addressId;
    /**
     * Set to addrMap plus addr by applyAddress and to the map text alone by setLocation.
     */
    public String displayAddress;
    public String addrWarning;
    public String errorUrl;
    /**
     * -1.0 marks an unknown coordinate, which is also what parseCoordinate returns for bad input.
     */
    public double longitude;
    public double latitude;
    public int mode;
    /**
     * Set to true by setLocation and to false by applyAddress.
     */
    private boolean fromManual;
    public String gpsAddress;
    public String gpsAddressId;
    /**
     * One receiver is reused for every locate; startLocation overwrites its mode before each
     * start.
     */
    private LocationReceiver locationListener;
    AddressApi addressRequester;
    /**
     * A single shared callback, so every reportGpsAddress response is handled by GpsHomeCallback.
     */
    private RequestCallback gpsHomeCallback;

    /**
     * Each getter fills only empty fields from preferences, so after this the in-memory objects
     * hold the last persisted values.
     */
    private void restoreFromCache() {
        addressInfo = getAddressInfo();
        gdInfo = getGdInfo();
        shopInfo = getShopInfo();
        addressId = getAddressId();
    }

    /**
     * The holder class is initialized on first access, and JVM class initialization makes that
     * creation thread-safe.
     */
    public static LocationManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LocationManager2() {
        addressInfo = new GlobalAddressInfo();
        gdInfo = new GlobalGDInfo();
        shopInfo = new GlobalShopInfo();
        addressId = "";
        this.displayAddress = "正在定位中...";
        this.addrWarning = null;
        this.errorUrl = null;
        // latitude, longitude and mode are not restored from preferences, so they stay -1.0 and
        // MODE_NONE until a locate or selection happens.
        this.longitude = -1.0;
        this.latitude = -1.0;
        mode = MODE_NONE;
        fromManual = false;
        gpsAddress = null;
        gpsAddressId = null;
        locationListener = new LocationReceiver();
        addressRequester = new AddressApi();
        gpsHomeCallback = new GpsHomeCallback(this);
        // Runs last so the persisted values fill the objects created above.
        restoreFromCache();
    }

    /**
     * Coordinates are saved by string concatenation, so -1.0 is stored as "-1.0", which
     * parseCoordinate reads back as -1.0.
     */
    private void saveAddress(String addrId, String address, double lat, double lon, String code) {
        PreferenceStore.getInstance().putString(LocationManager2.KEY_ADDRESS_ID, addrId);
        PreferenceStore.getInstance().putString(LocationManager2.KEY_ADDRESS, address);
        PreferenceStore.getInstance().putString(LocationManager2.KEY_ADDR_LONGITUDE, lon + "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_ADDR_LATITUDE, lat + "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_ADDR_ADCODE, code);
    }

    /**
     * Updates the in-memory object first and then persists it. resetAddress nulls addressInfo
     * first, so this call creates a new object holding blank values.
     */
    private void setAddress(String addrId, String address, double lat, double lon, String code) {
        if (addressInfo == null) {
            addressInfo = new GlobalAddressInfo();
        }
        addressInfo.addressID = addrId;
        addressInfo.address = address;
        addressInfo.addrLatitude = lat;
        addressInfo.addrLongitude = lon;
        addressInfo.adCode = code;
        saveAddress(addrId, address, lat, lon, code);
    }

    private void setGdLocation(double latitude, double longitude, String map, String gdCode) {
        if (gdInfo == null) {
            gdInfo = new GlobalGDInfo();
        }
        gdInfo.gdLongitude = longitude;
        gdInfo.gdLatitude = latitude;
        gdInfo.gdAddrMap = map;
        gdInfo.gdAdCode = gdCode;
        saveGdLocation(latitude, longitude, map, gdCode);
    }

    private void saveGdLocation(double latitude, double longitude, String map, String gdCode) {
        PreferenceStore.getInstance().putString(LocationManager2.KEY_GD_LONGITUDE, longitude + "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_GD_LATITUDE, latitude + "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_GD_MAP, map);
        PreferenceStore.getInstance().putString(LocationManager2.KEY_GD_ADCODE, gdCode);
    }

    /**
     * Shop coordinates stay strings here, unlike the address and GD coordinates, which are
     * doubles.
     */
    private void setShop(String latitude, String longitude, String shopname, String shopAddr, String shopID) {
        if (shopInfo == null) {
            shopInfo = new GlobalShopInfo();
        }
        shopInfo.shopLongitude = longitude;
        shopInfo.shopLatitude = latitude;
        shopInfo.shopName = shopname;
        shopInfo.shopAddr = shopAddr;
        shopInfo.shopId = shopID;
        saveShop(latitude, longitude, shopname, shopAddr, shopID);
    }

    private void saveShop(String latitude, String longitude, String shopname, String shopAddr, String shopID) {
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_LONGITUDE, longitude);
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_LATITUDE, latitude);
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_NAME, shopname);
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_ADDR, shopAddr);
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_ID, shopID);
    }

    /**
     * Options are applied only when the client is first created. A running client is stopped
     * first, so the restart uses the receiver mode set below.
     */
    private void startLocation(int mode, Context context, ResultCallback listener, LocateCallback callback) {
        resultCallback = listener;
        locateCallback = callback;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            final AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            option.setNeedAddress(true);
            // 600000 ms is 10 minutes, but LocationReceiver stops the client after the first fix,
            // so each call produces one result.
            option.setInterval(600000L);
            option.setWifiActiveScan(false);
            option.setMockEnable(false);
            locationClient.setLocationOption(option);
        } else if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        try {
            locationListener.mode = mode;
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestGpsAddress() {
        final ReqGPSAddressInfo reqInfo = new ReqGPSAddressInfo();
        // Action 0 sends no coordinates, the same request the receiver sends when a fix fails.
        reqInfo.action = 0;
        reqInfo.addressID = null;
        requestAddress(reqInfo);
    }

    /**
     * Switches to MODE_LOCATE, blanks the stored address and then stores the shop, with a single
     * notification at the end. The doubles pass through strings: 31.2 becomes "31.2" and parses
     * back to 31.2, and -1.0 stays -1.0.
     */
    public void updateShopLocation(final GlobalShopInfo shopInfo, final double lat, final double lon, final String addrMap, final String gdDistrictCode) {
        setLocation(lat + "", lon + "", addrMap, gdDistrictCode);
        // Must follow setLocation, because the tracking event in applyShopInfo reads the new
        // latitude and longitude.
        applyShopInfo(shopInfo);
        setChanged();
        super.notifyObservers();
    }

    public void updateShopFromLocation(final GlobalShopInfo shopInfo, final LocationInfo loc) {
        updateShopLocation(shopInfo, LocationManager2.parseCoordinate(loc.latitude), LocationManager2.parseCoordinate(loc.longitude), loc.addrMap, loc.gdDistrictCode);
    }

    public void updateShopFromAddress(final GlobalShopInfo shopInfo, final AddressInfo addr) {
        // String concatenation turns a null coordinate into "null", which parseCoordinate turns
        // into -1.0.
        applyAddress(addr.addrId, addr.addrMap, addr.addr, addr.latitude + "", addr.longitude + "", addr.gdDistrictCode);
        applyShopInfo(shopInfo);
        setChanged();
        super.notifyObservers();
    }

    /**
     * Clears every piece of state in memory and in preferences, then notifies observers with
     * MODE_CLEARED.
     */
    final void resetToDefault() {
        mode = MODE_CLEARED;
        shopInfo = null;
        gdInfo = null;
        addressInfo = null;
        latitude = -1.0;
        longitude = -1.0;
        // After these calls addressInfo and gdInfo are fresh objects holding blanks and -1.0
        // coordinates, while shopInfo stays null, so hasShop returns false.
        resetAddress();
        resetGd();
        resetShop();
        setChanged();
        super.notifyObservers();
    }

    /**
     * Same clearing as resetToDefault(), but with MODE_UNAVAILABLE, so observers can tell
     * a refused location from a reset.
     */
    private void setLocateFailed() {
        mode = MODE_UNAVAILABLE;
        shopInfo = null;
        gdInfo = null;
        addressInfo = null;
        latitude = -1.0;
        longitude = -1.0;
        resetAddress();
        resetGd();
        resetShop();
        setChanged();
        super.notifyObservers();
    }

    /**
     * Package-level entry point so GpsHomeCallback can trigger the private setLocateFailed.
     */
    final void notifyLocateFailed() {
        setLocateFailed();
    }

    /**
     * Every request goes through gpsHomeCallback, whichever path built it.
     */
    private void requestAddress(final ReqGPSAddressInfo info) {
        addressRequester.reportGpsAddress(info, gpsHomeCallback);
    }

    /**
     * Releases the client without stopping it or detaching its listener; the next startLocation
     * creates and configures a new client.
     */
    public void destroyClient() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Switches to MODE_SELECTED. A selected address and a GD location are kept
     * mutually exclusive, so the GD fields are cleared in memory and in preferences.
     * displayAddress is addrMap followed directly by addr, with no separator.
     */
    private void applyAddress(final String addressID, final String addrMap, final String addr, final String latitudeStr, final String longitudeStr, final String gdAdCode) {
        fromManual = false;
        mode = MODE_SELECTED;
        // Bad coordinate strings become -1.0.
        longitude = parseCoordinate(longitudeStr);
        latitude = parseCoordinate(latitudeStr);
        addressId = addressID;
        if (addressInfo == null) {
            addressInfo = new GlobalAddressInfo();
        }
        addressInfo.addrLatitude = latitude;
        addressInfo.addrLongitude = longitude;
        addressInfo.address = addr;
        addressInfo.addressID = addressID;
        displayAddress = CollectionUtils.validate(addrMap) + addressInfo.address;
        gdInfo = null;
        // Writes the same values again, adds adCode and persists them. Re-parsing the strings
        // gives identical coordinates.
        setAddress(addressID, addr, parseCoordinate(latitudeStr), parseCoordinate(longitudeStr), gdAdCode);
        // Persists blank GD values and recreates gdInfo with them, since a selected address
        // replaces a located position.
        resetGd();
    }

    /**
     * Does not notify observers; saveAddressInfo is the variant that does.
     */
    public void updateAddressInfo(final AddressInfo address) {
        applyAddress(address.addrId, address.addrMap, address.addr, address.latitude, address.longitude, address.gdDistrictCode);
    }

    public void updateAddress(final String addressID, final String addrMap, final String addr, final String latitudeStr, final String longitudeStr, final String gdAdCode) {
        addressId = addressID;
        applyAddress(addressID, addrMap, addr, latitudeStr, longitudeStr, gdAdCode);
        setChanged();
        super.notifyObservers();
    }

    public void saveAddressInfo(final AddressInfo address) {
        updateAddress(address.addrId, address.addrMap, address.addr, address.latitude, address.longitude, address.gdDistrictCode);
    }

    /**
     * In-memory values win; only empty strings, or coordinates equal to exactly -1.0, are reloaded
     * from preferences. A missing preference reads as "", which parses to -1.0.
     */
    public GlobalAddressInfo getAddressInfo() {
        if (addressInfo == null) {
            addressInfo = new GlobalAddressInfo();
        }
        if (CollectionUtils.isEmpty(addressInfo.address)) {
            addressInfo.address = PreferenceStore.getInstance().getString(LocationManager2.KEY_ADDRESS, "");
        }
        if (CollectionUtils.isEmpty(addressInfo.addressID)) {
            addressInfo.addressID = PreferenceStore.getInstance().getString(LocationManager2.KEY_ADDRESS_ID, "");
        }
        if (CollectionUtils.isEmpty(addressInfo.adCode)) {
            addressInfo.adCode = PreferenceStore.getInstance().getString(LocationManager2.KEY_ADDR_ADCODE, "");
        }
        if (addressInfo.addrLongitude == -1.0) {
            addressInfo.addrLongitude = parseCoordinate(PreferenceStore.getInstance().getString(LocationManager2.KEY_ADDR_LONGITUDE, ""));
        }
        if (addressInfo.addrLatitude == -1.0) {
            addressInfo.addrLatitude = parseCoordinate(PreferenceStore.getInstance().getString(LocationManager2.KEY_ADDR_LATITUDE, ""));
        }
        return addressInfo;
    }

    /**
     * Switches to MODE_LOCATE, the inverse of applyAddress(): GD data is written and the
     * stored address is blanked. Observers are not notified here; saveLocation() does that.
     */
    public void setLocation(final String latitudeStr, final String longitudeStr, final String addressMap, final String gdAdCode) {
        fromManual = true;
        mode = MODE_LOCATE;
        latitude = parseCoordinate(latitudeStr);
        longitude = parseCoordinate(longitudeStr);
        displayAddress = addressMap;
        // resetAddress then persists a blank address and recreates addressInfo with blank values,
        // and addressId becomes null.
        addressInfo = null;
        setGdLocation(latitude, longitude, addressMap, gdAdCode);
        resetAddress();
    }

    /**
     * Same as setLocation, but also notifies observers.
     */
    public void saveLocation(final String latitudeStr, final String longitudeStr, final String addressMap, final String gdAdCode) {
        fromManual = true;
        setLocation(latitudeStr, longitudeStr, addressMap, gdAdCode);
        setChanged();
        super.notifyObservers();
    }

    /**
     * String fields are reloaded from preferences when empty. Whether the coordinates reload
     * depends on what CollectionUtils.isEmpty returns for a boxed Double.
     */
    public GlobalGDInfo getGdInfo() {
        if (gdInfo == null) {
            gdInfo = new GlobalGDInfo();
        }
        if (CollectionUtils.isEmpty(gdInfo.gdAddrMap)) {
            gdInfo.gdAddrMap = PreferenceStore.getInstance().getString(LocationManager2.KEY_GD_MAP, "");
        }
        if (CollectionUtils.isEmpty(gdInfo.gdAdCode)) {
            gdInfo.gdAdCode = PreferenceStore.getInstance().getString(LocationManager2.KEY_GD_ADCODE, "");
        }
        if (CollectionUtils.isEmpty(Double.valueOf(gdInfo.gdLongitude))) {
            gdInfo.gdLongitude = parseCoordinate(PreferenceStore.getInstance().getString(LocationManager2.KEY_GD_LONGITUDE, ""));
        }
        if (CollectionUtils.isEmpty(Double.valueOf(gdInfo.gdLatitude))) {
            gdInfo.gdLatitude = parseCoordinate(PreferenceStore.getInstance().getString(LocationManager2.KEY_GD_LATITUDE, ""));
        }
        return gdInfo;
    }

    private void setShopInfo(final String latitude, final String longitude, final String shopname, final String shopAddr, final String shopID) {
        setShop(latitude, longitude, shopname, shopAddr, shopID);
    }

    public void applyShopInfo(final GlobalShopInfo shop) {
        // A null shop is ignored, and the previous shop stays.
        if (shop != null) {
            shopInfo = shop;
            setShopInfo(shop.shopLatitude, shop.shopLongitude, shop.shopName, shop.shopAddr, shop.shopId);
            Map<String, String> map = new HashMap<>();
            map.put("getui", AppSession.getInstance().getClientId());
            map.put("store", getInstance().shopInfo.shopId);
            // Records the current coordinates, for example "31.2,121.4", or "-1.0,-1.0" when the
            // position is unknown.
            map.put("addgps", getInstance().latitude + "," + getInstance().longitude);
            trackLocation("2", "100165", -1, map);
        }
    }

    /**
     * Mutates the current shop object in place, creating it if it is null. Unlike applyShopInfo,
     * it records no tracking event, and it notifies observers.
     */
    public void updateShopInfo(final String latitude, final String longitude, final String shopname, final String shopAddr, final String shopID) {
        setShopInfo(latitude, longitude, shopname, shopAddr, shopID);
        setChanged();
        super.notifyObservers();
    }

    /**
     * Each empty field is filled from preferences; after resetShop this gives an object with empty
     * strings.
     */
    public GlobalShopInfo getShopInfo() {
        if (shopInfo == null) {
            shopInfo = new GlobalShopInfo();
        }
        if (CollectionUtils.isEmpty(shopInfo.shopAddr)) {
            shopInfo.shopAddr = PreferenceStore.getInstance().getString(LocationManager2.KEY_SHOP_ADDR, "");
        }
        if (CollectionUtils.isEmpty(shopInfo.shopName)) {
            shopInfo.shopName = PreferenceStore.getInstance().getString(LocationManager2.KEY_SHOP_NAME, "");
        }
        if (CollectionUtils.isEmpty(shopInfo.shopId)) {
            shopInfo.shopId = PreferenceStore.getInstance().getString(LocationManager2.KEY_SHOP_ID, "");
        }
        if (CollectionUtils.isEmpty(shopInfo.shopLongitude)) {
            shopInfo.shopLongitude = PreferenceStore.getInstance().getString(LocationManager2.KEY_SHOP_LONGITUDE, "");
        }
        if (CollectionUtils.isEmpty(shopInfo.shopLatitude)) {
            shopInfo.shopLatitude = PreferenceStore.getInstance().getString(LocationManager2.KEY_SHOP_LATITUDE, "");
        }
        return shopInfo;
    }

    /**
     * Any failure gives -1.0: "" throws NumberFormatException and null throws
     * NullPointerException. A stored "-1.0" gives the same value, so an unknown coordinate and a
     * real -1.0 cannot be told apart.
     */
    public static double parseCoordinate(final String str) {
        double value = -1.0;
        try {
            value = Double.parseDouble(str);
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * An empty id falls back to the id held in getAddressInfo(), which may itself come from
     * preferences.
     */
    public String getAddressId() {
        if (CollectionUtils.isEmpty(addressId)) {
            addressId = getAddressInfo().addressID;
        }
        return addressId;
    }

    /**
     * Mode 1: the fix goes to the server, and its answer updates this manager and notifies
     * observers.
     */
    public void locateOnce(final Context context, final LocateCallback callback) {
        startLocation(1, context, null, callback);
    }

    /**
     * Modes 2 to 4 hand the raw fix to the callback. Mode 1 posts it to the server instead, and
     * any other value makes the receiver do nothing.
     */
    public void locateWithCallback(int locationMode, final Context context, final ResultCallback callback) {
        startLocation(locationMode, context, callback, null);
    }

    /**
     * Full teardown, after which the next startLocation builds a new client.
     */
    public void stopLocation() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.setLocationListener(null);
            locationClient.setLocationOption(null);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Asks for the first page of up to limitCount POIs, limited to the given city and bounded by a
     * 5000-metre circle around latLonPoint. Results arrive asynchronously in PoiSearchListener,
     * which fills the given list.
     */
    public void searchPoi(String query, final String cityName, final LatLonPoint latLonPoint, final int limitCount, final Context context, final List<HomeAddressNearLocItem> list, final PoiItem ignoreItem, final PoiSearchCallback callback) {
        final PoiSearch.Query poiQuery = new PoiSearch.Query(query, null, cityName);
        poiQuery.setPageSize(limitCount);
        poiQuery.setPageNum(0);
        poiQuery.setCityLimit(true);
        final PoiSearch poiSearch = new PoiSearch(context, poiQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(this, poiQuery, ignoreItem, list, callback));
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
        poiSearch.searchPOIAsyn();
    }

    /**
     * True only when a shop object exists and has a non-empty id.
     */
    public boolean hasShop() {
        return shopInfo != null && !CollectionUtils.isEmpty(shopInfo.shopId);
    }

    /**
     * Clears only the address id, in memory and in preferences; the other address fields stay.
     */
    public void clearAddressId() {
        addressId = null;
        addressInfo.addressID = null;
        PreferenceStore.getInstance().putString(LocationManager2.KEY_ADDRESS_ID, "");
    }

    public void resetAddress() {
        addressInfo = null;
        addressId = null;
        // Persists -1.0 coordinates and a null adCode, and recreates addressInfo with blank
        // values.
        setAddress("", "", -1.0, -1.0, null);
    }

    public void resetGd() {
        gdInfo = null;
        setGdLocation(-1.0, -1.0, "", "");
    }

    /**
     * Unlike resetAddress and resetGd, this leaves shopInfo null instead of recreating it.
     */
    public void resetShop() {
        shopInfo = null;
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_LONGITUDE, "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_LATITUDE, "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_NAME, "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_ADDR, "");
        PreferenceStore.getInstance().putString(LocationManager2.KEY_SHOP_ID, "");
    }

    /**
     * A position of -1 leaves out the column position, and an empty map leaves out the remarks.
     */
    private void trackLocation(final String type, final String col, final int position, final Map<String, String> map) {
        final Track track = new Track();
        track.setTrack_type(type).setPage_id("3").setPage_col(col);
        if (position != -1) {
            track.setCol_position(String.valueOf(position));
        }
        if (!CollectionUtils.isEmpty(map)) {
            track.setRemarks(map);
        }
        TrackHelper.record(track);
    }

    /**
     * Receives every AMap fix; the mode field decides whether the fix goes to the server or to the
     * caller.
     */
    private class LocationReceiver
            implements AMapLocationListener {
        public int mode;

        public LocationReceiver() {
            this.mode = 0;
        }

        @Override
        public void onLocationChanged(final AMapLocation loc) {
            // Stops after the first fix, so each startLocation yields one result.
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            // mode 1 resolves the located position on the server; modes 2-4 hand the raw result to the caller
            switch (mode) {
                case 1: {
                    if (locateCallback != null) {
                        locateCallback.onLocated(loc);
                    }
                    final ReqGPSAddressInfo reqInfo = new ReqGPSAddressInfo();
                    // A missing fix or a non-zero error code still asks the server, using action 0
                    // without coordinates.
                    if (CollectionUtils.getInstance().isEmpty(loc) || loc.getErrorCode() != 0) {
                        reqInfo.action = 0;
                        requestAddress(reqInfo);
                    } else {
                        reqInfo.action = 1;
                        reqInfo.adCode = loc.getAdCode();
                        reqInfo.addrMap = loc.getAddress();
                        // The coordinates are sent as strings, for example "31.2".
                        reqInfo.latitude = loc.getLatitude() + "";
                        reqInfo.longitude = loc.getLongitude() + "";
                        requestAddress(reqInfo);
                    }
                    break;
                }
                case 2:
                case 3:
                case 4: {
                    // Without a result callback the fix is dropped.
                    if (resultCallback != null) {
                        resultCallback.onResult(loc);
                        break;
                    }
                    break;
                }
            }
        }
    }

    // Lazily created singleton
    private static class InstanceHolder {
        private static final LocationManager2 INSTANCE = new LocationManager2();
    }

    /**
     * Gets the raw fix in receiver modes 2 to 4.
     */
    public interface ResultCallback {
        void onResult(AMapLocation location);
    }

    /**
     * Gets the fix in mode 1 before the server request is sent, including fixes that failed.
     */
    public interface LocateCallback {
        void onLocated(AMapLocation location);
    }

    /**
     * onPoisFound receives the POIs that were checked; the delivery details are in the list given
     * to searchPoi.
     */
    public interface PoiSearchCallback {
        void onSearchFailed();

        void onPoisFound(List<PoiItem> pois);
    }
}
