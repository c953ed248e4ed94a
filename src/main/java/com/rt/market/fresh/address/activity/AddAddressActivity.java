/*
 * Lets the user add a new delivery address or edit an existing one, in plain, default and shop
 * variants chosen by a page type. A static start method fills the intent and sets isEditMode.
 * onIntentReceived then reads the page type, shop id and address, and initViews either fills the
 * form or creates an empty AddressInfo. The location screen's result writes map fields into that
 * shared addressInfo, and the check methods validate the form before saveAddress sends an add or
 * update request. SaveAddressCallback then picks the next step from the response type and
 * pageType: it finishes with a result, or it runs a delivery check for the saved address.
 */
package com.rt.market.fresh.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.loopview.PickerItem;
import com.rt.market.fresh.R;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.HomeAddressNearLocItem;
import com.rt.market.fresh.address.bean.LocationInfo;
import com.rt.market.fresh.address.bean.RespSaveAddrInfo;
import com.rt.market.fresh.address.view.TagSelectPopup;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

public class AddAddressActivity extends SearchBaseActivity {
    /**
     * A name is 1 to 10 characters, each an ASCII letter or a character in the listed Unicode
     * range. Digits, spaces and punctuation fail the match, so "Anna1" is rejected.
     */
    public static final String NAME_PATTERN = "(([\u4e00-\u9fa5a-zA-Z]{1,10}))";
    /**
     * Detail text is 1 to 45 characters drawn from the listed ranges. The 45 matches the limit in
     * checkAddressDetailLength, which runs first and shows its own toast.
     */
    public static final String ADDRESS_DETAIL_PATTERN = "(([\u4e00-\u9fbb\u3002\u3003\u3009-\u3012\uff02-\uff64\u2011-\u2016\u2019\u2020\u201d\u201e" +
            "\\s\\x00-\\x2E\\x30-\\x3B\\x3D\\x3F-\\x7F]{1,45}))";
    /**
     * Exactly eleven digits and nothing else: "12345678901" passes, while ten digits or a value
     * containing a space fails.
     */
    public static final String PHONE_PATTERN = "^\\d{11}$";
    /**
     * Extra keys shared by the start methods and onIntentReceived; a missing page type reads back
     * as -1.
     */
    public static final String EXTRA_PAGE_TYPE = "PAGE_TYPE";
    public static final String EXTRA_ADDRESS_INFO = "ADDRESS_INFO";
    public static final String EXTRA_SHOP_ID = "SHOP_ID";
    /**
     * Add and default add for shop both send PAGE_TYPE_SHOP_ADD, and shop edit sends
     * PAGE_TYPE_SHOP_EDIT_DEFAULT. The save callback switches on these values, so keep both sides
     * in step.
     */
    public static final int PAGE_TYPE_ADD = 1;
    public static final int PAGE_TYPE_EDIT = 2;
    public static final int PAGE_TYPE_ADD_DEFAULT = 3;
    public static final int PAGE_TYPE_EDIT_DEFAULT = 4;
    public static final int PAGE_TYPE_SHOP_ADD = 5;
    public static final int PAGE_TYPE_SHOP_EDIT_DEFAULT = 6;
    public static final int PAGE_TYPE_SHOP_EDIT = 7;
    /**
     * Upper bound checked by checkName before the regex, so an 11-character name gets the length
     * toast rather than the format toast.
     */
    final int NAME_MAX_LENGTH = 10;
    /**
     * This flag is static, so it is shared by every instance and survives between launches. The
     * start methods set it before starting the activity, and onIntentReceived sets it again from
     * the page type extra when that extra is present. A launch without that extra sees whatever
     * value the last start left behind.
     */
    static boolean isEditMode = false;
    @ViewInject(id = R.id.et_name)
    EditText etName;
    @ViewInject(id = R.id.et_cellphone)
    EditText etCellphone;
    @ViewInject(id = R.id.tv_addr_map)
    private TextView tvAddrMap;
    @ViewInject(id = R.id.et_address_detail)
    EditText etAddressDetail;
    @ViewInject(id = R.id.tv_tags)
    TextView tvTags;
    @ViewInject(id = R.id.layout_tags)
    private RelativeLayout layoutTags;
    @ViewInject(id = R.id.btn_save)
    private TextView btnSave;
    /**
     * Single address object for the whole form: the intent's copy in edit mode, otherwise a new
     * one from initViews. The location result writes into it, so it must be non-null before
     * onActivityResult runs.
     */
    AddressInfo addressInfo;
    TagSelectPopup tagPicker;
    String shopId;
    private boolean isNewPage = true;
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        if (!isEditMode) {
            titleBar.setTitle(R.string.address_add_nav_title);
        } else {
            titleBar.setTitle(R.string.address_edit_nav_title);
        }
    }
    /**
     * Page type from the intent, or -1 when absent; SaveAddressCallback switches on it after a
     * successful save.
     */
    private int pageType = -1;
    private int  tagIndex = -1;
    /**
     * One request helper serves the add, update and delivery-check calls.
     */
    AddressApi addressModel = new AddressApi();

    /**
     * Each start method builds an intent with a page type, sets the static isEditMode to match and
     * launches for a result. The caller sees RESULT_OK only on the paths where the save callback
     * sets it.
     */
    public static void startAdd(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_ADD);
        isEditMode = false;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEdit(Activity activity, AddressInfo addressInfo, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_EDIT);
        intent.putExtra(EXTRA_ADDRESS_INFO, addressInfo);
        isEditMode = true;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAddForShop(Activity activity, String shopId, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_SHOP_ADD);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        isEditMode = false;
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shop edit sends PAGE_TYPE_SHOP_EDIT_DEFAULT, which counts as edit mode in onIntentReceived
     * and leads to a delivery check after the update succeeds.
     */
    public static void startEditForShop(Activity activity, String shopId, AddressInfo addressInfo, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_SHOP_EDIT_DEFAULT);
        intent.putExtra(EXTRA_ADDRESS_INFO, addressInfo);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        isEditMode = true;
        activity.startActivityForResult(intent, requestCode);
    }
    public static void startAddDefault(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_ADD_DEFAULT);
        isEditMode = false;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEditDefault(Activity activity, AddressInfo addressInfo, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_ADDRESS_INFO, addressInfo);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_EDIT_DEFAULT);
        isEditMode = true;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAddDefaultForShop(Activity activity, String shopId, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_SHOP_ADD);
        intent.putExtra(EXTRA_SHOP_ID, shopId);
        isEditMode = false;
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);
        // -1 marks a missing extra, and isEditMode then keeps whatever the last start method set.
        pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, -1);
        if (pageType != -1) {
            isEditMode = pageType == PAGE_TYPE_EDIT || pageType == PAGE_TYPE_EDIT_DEFAULT
                    || pageType == PAGE_TYPE_SHOP_EDIT_DEFAULT;
        }
        // Only these two page types read the shop id; startAddDefaultForShop also sends
        // PAGE_TYPE_SHOP_ADD, so it gets one too. Other types leave shopId null.
        if (pageType == PAGE_TYPE_SHOP_ADD || pageType == PAGE_TYPE_SHOP_EDIT_DEFAULT) {
            shopId = intent.getStringExtra(EXTRA_SHOP_ID);
        }
        // The address is still null here if the extra is missing; initViews then falls back to an
        // empty AddressInfo.
        if (isEditMode) {
            // 编辑模式
            addressInfo = (AddressInfo) intent.getSerializableExtra(EXTRA_ADDRESS_INFO);
        }
    }

    @Override
    protected void initViews() {
        // Five tag labels, the first meaning none; the popup is given both this list and tvTags.
        List<PickerItem> datas = new ArrayList<PickerItem>();
        datas.add(new PickerItem("无", null));
        datas.add(new PickerItem("家", null));
        datas.add(new PickerItem("公司", null));
        datas.add(new PickerItem("学校", null));
        datas.add(new PickerItem("其他", null));
        tagPicker = new TagSelectPopup(this, tvTags, datas);

        layoutTags.setOnClickListener(new SaveAddressClickListener(this));

        // Edit mode needs both the flag and an address; otherwise the form starts blank with a new
        // AddressInfo, so later writes from the location result have a target.
        if (isEditMode && addressInfo != null) {
            etName.setText(addressInfo.name);
            // The field shows the masked number while the tag below keeps the full one.
            // checkRequiredFields and checkPhone read the tag, not the text.
            etCellphone.setText(addressInfo.maskCellPhone);

            etCellphone.setTag(addressInfo.cellPhone);

            etAddressDetail.setText(addressInfo.addr);
            tvAddrMap.setText(addressInfo.addrMap);
            tvTags.setText(addressInfo.addrType);
            // The focus listener is attached only when editing; the add branch clears it.
            etCellphone.setOnFocusChangeListener(new AddAddressNameFocusListener(this));
        } else {
            addressInfo = new AddressInfo();
            etCellphone.setOnFocusChangeListener(null);
        }
        etCellphone.addTextChangedListener(new PhoneTextWatcher(this));

        btnSave.setOnClickListener(new AddAddressSubmitClickListener(this));

        tvAddrMap.setOnClickListener(new AddAddressLocationClickListener(this));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (!isEditMode) {
            trackClick("1", "100156", -1, null);
        }
    }

    /**
     * Edit mode chooses update over add. The flag is static, so it reflects the last launch that
     * set it. Both paths share SaveAddressCallback, which tells them apart by the response type.
     */
    void saveAddress(AddressInfo addressInfo) {
        if (!isEditMode) {
            addressModel.addAddress(addressInfo, new AddAddressActivity.SaveAddressCallback());
        } else {
            addressModel.updateAddress(addressInfo, new AddAddressActivity.SaveAddressCallback());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_LOCATION is the location pick. If data is null nothing changes. When
        // both a poiItem and a location are returned, the location is applied second and wins.
        // Area and area code are always cleared. Coordinates are stored as strings, so 31.2
        // becomes "31.2".
        if (requestCode == LocationAddressActivity.REQUEST_CODE_LOCATION) {
            if (data != null) {
                HomeAddressNearLocItem homeAddressNearLocItem = (HomeAddressNearLocItem) data.getSerializableExtra("item");
                PoiItem poiItem = (PoiItem) data.getParcelableExtra("poiItem");
                if (poiItem != null) {
                    addressInfo.addrMap = poiItem.getTitle();
                    addressInfo.gdDistrictCode = poiItem.getAdCode();
                    addressInfo.province = poiItem.getProvinceName();
                    addressInfo.provinceCode = poiItem.getProvinceCode();
                    addressInfo.city = poiItem.getCityName();
                    addressInfo.cityCode = poiItem.getCityCode();
                    addressInfo.areaCode = "";
                    addressInfo.area = "";
                    addressInfo.latitude = "" + poiItem.getLatLonPoint().getLatitude();
                    addressInfo.longitude = "" + poiItem.getLatLonPoint().getLongitude();
                    tvAddrMap.setText(poiItem.getTitle());
                }
                LocationInfo locationInfo = (LocationInfo) data.getSerializableExtra("location");
                if (locationInfo != null) {
                    addressInfo.addrMap = locationInfo.addrMap;
                    addressInfo.gdDistrictCode = locationInfo.gdDistrictCode;
                    addressInfo.province = locationInfo.provinceName;
                    addressInfo.provinceCode = locationInfo.provinceCode;
                    addressInfo.city = locationInfo.cityName;
                    addressInfo.cityCode = locationInfo.cityCode;
                    addressInfo.areaCode = "";
                    addressInfo.area = "";
                    addressInfo.latitude = "" + locationInfo.latitude;
                    addressInfo.longitude = "" + locationInfo.longitude;
                    tvAddrMap.setText(locationInfo.addrMap);
                }
            }
        }
    }

    /**
     * Checks length first, then the pattern. A 12-character name gets the length toast. "Li Lei"
     * is within 10, but the space fails the pattern and gives the format toast. An empty name
     * passes the length test and fails the pattern.
     */
    final boolean checkName() {
        if (etName.getText().toString() != null && etName.getText().toString().length() <= NAME_MAX_LENGTH) {
            if (!Pattern.matches(NAME_PATTERN, etName.getText().toString())) {
                ToastUtils.show(R.string.address_add_error_toast_name);
                return false;
            }
        } else {
            ToastUtils.show(R.string.address_add_error_toast_name_lenght);
            return false;
        }
        return true;
    }

    final boolean checkPhone() {
        // Reads the full number from the tag. A null tag would throw here, and checkRequiredFields
        // tests exactly that case, so it must pass first.
        final String cellphone = etCellphone.getTag().toString();
        if (!Pattern.matches(PHONE_PATTERN, cellphone)) {
            ToastUtils.show(R.string.address_add_error_toast_cellphone);
            return false;
        }
        return true;
    }

    final boolean checkAddressDetail() {
        // Length runs first, so a 46-character text gets the length toast. Within 45 characters,
        // one character outside the pattern's ranges gives the format toast.
        if (checkAddressDetailLength()) {
            if (!Pattern.matches(ADDRESS_DETAIL_PATTERN, etAddressDetail.getText().toString())) {
                ToastUtils.show(R.string.address_add_error_toast_address_detail);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * 检验详细地址长度
     */
    private boolean checkAddressDetailLength() {
        // Counts the editable's characters directly; exactly 45 still passes.
        if (etAddressDetail.getText().length() > 45) {
            ToastUtils.show(R.string.address_add_error_toast_address_detail_length);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Tests the fields in form order and stops at the first empty one, so only one toast shows.
     * The phone test uses the tag, since the visible text may be masked.
     */
    final boolean checkRequiredFields() {

        if (CollectionUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.show(R.string.address_add_error_toast_empty_name);
            return false;
        }


        if (etCellphone.getTag() == null || CollectionUtils.isEmpty(etCellphone.getTag().toString())) {
            ToastUtils.show(R.string.address_add_error_toast_empty_cellphone);
            return false;
        }
        if (CollectionUtils.isEmpty(tvAddrMap.getText().toString())) {
            ToastUtils.show(R.string.address_add_error_toast_empty_address);
            return false;
        }

        if (CollectionUtils.isEmpty(etAddressDetail.getText().toString())) {
            ToastUtils.show(R.string.address_add_error_toast_empty_address_detail);
            return false;
        }

        return true;
    }

    /**
     * Runs a delivery check on the saved address's id, and AddAddressSubmitCallback gets the
     * address to act on the outcome. A null address does nothing and leaves the page open.
     */
    private void checkShopDistribution(AddressInfo addressInfo) {
        if (addressInfo != null) {
            addressModel.checkDistribution(addressInfo.addrId, new AddAddressSubmitCallback(this, addressInfo));
        }
    }

    /**
     * Inner class so it can read pageType and finish this activity; it handles both add and update
     * responses.
     */
    private class SaveAddressCallback extends RequestCallback {

        @Override
        public void onSucceed(int what, Object result) {
            handleSaveResponse(what, (RespSaveAddrInfo) result);
        }

        /**
         * success "1" means saved; type "1" means added and "2" means updated. A page type not
         * listed in the matching switch takes no action, so the page stays open. For example,
         * PAGE_TYPE_EDIT with type "2" sets RESULT_OK, caches the address and finishes.
         */
        public void handleSaveResponse(int what, RespSaveAddrInfo addrInfo) {
            super.onSucceed(what, addrInfo);
            if ("1".equals(addrInfo.success)) {
                if ("1".equals(addrInfo.type)) {
                    switch (pageType) {
                        // Plain add sets the result but does not finish here; commitAddress hands
                        // off to the delivery check.
                        case PAGE_TYPE_ADD: {
                            setResult(Activity.RESULT_OK);
                            commitAddress(addrInfo.addrInfo);
                        }
                        break;
                        case PAGE_TYPE_ADD_DEFAULT: {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        break;
                        case PAGE_TYPE_SHOP_ADD: {
                            checkShopDistribution(addrInfo.addrInfo);
                        }
                        break;
                        case PAGE_TYPE_SHOP_EDIT: {
                            checkShopDistribution(addrInfo.addrInfo);
                        }

                        break;
                        default:
                            break;
                    }
                }

                if ("2".equals(addrInfo.type)) {
                    switch (pageType) {
                        case PAGE_TYPE_EDIT: {
                            setResult(Activity.RESULT_OK);
                            // Plain edit also stores the updated address in LocationManager2
                            // before finishing; the default variant does not.
                            LocationManager2.getInstance().saveAddressInfo(addrInfo.addrInfo);
                            finish();
                        }
                        break;
                        case PAGE_TYPE_EDIT_DEFAULT: {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        break;
                        case PAGE_TYPE_SHOP_EDIT_DEFAULT: {
                            checkShopDistribution(addrInfo.addrInfo);
                        }
                        break;
                        default:
                            break;
                    }
                }
            } else {
                // The type picks between an add-failed and an edit-failed message.
                ToastUtils.show("1".equals(addrInfo.type) ? "新增地址失败" : "修改地址失败");
            }
        }


        @Override
        public void onFailed(int what, int networkCode, String errMsg) {
            super.onFailed(what, networkCode, errMsg);
            // Shows the message passed with the failure as is.
            ToastUtils.show(errMsg);
        }

        @Override
        public void onRequestStart(int what) {
            super.onRequestStart(what);
            // A finishing activity gets no loading dialog; the dismiss in onResponseFinish runs
            // either way.
            if (!AddAddressActivity.this.isFinishing()) {
                LoadingDialogManager.getInstance().show(AddAddressActivity.this, 0);
            }
        }

        @Override
        public void onResponseFinish(int what) {
            super.onResponseFinish(what);
            LoadingDialogManager.getInstance().dismissFor(AddAddressActivity.this, true);
        }

    }

    /**
     * Asks the user to confirm the default address; ConfirmAddressDialogCallback receives the
     * address and shop info to act on the answer.
     */
    void showSetDefaultDialog(AddressInfo addrInfo, GlobalShopInfo shopInfo) {
        com.afollestad.materialdialogs.MaterialDialog.Builder dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        dialog.title(getResources().getString(R.string.submit_order_address_list_default_sure_dialog_title))
                .content(getString(R.string.submit_order_address_list_default_sure_dialog_content))
                .positiveColorRes(R.color.color_009888)
                .positiveText(getString(R.string.submit_order_address_list_default_sure_dialog_ok))
                .callback(new ConfirmAddressDialogCallback(this, addrInfo, shopInfo));
        dialog.show();
    }

    /**
     * Applies the shop before the address in LocationManager2, then opens the cart and closes this
     * page.
     */
    void finishWithDefaultShop(AddressInfo addrInfo, GlobalShopInfo shopInfo) {
        LocationManager2.getInstance().applyShopInfo(shopInfo);
        LocationManager2.getInstance().updateAddressInfo(addrInfo);
        MainActivity.launchCart(this);
        finish();
    }

    /**
     * Builds a track for page 42. A position of -1 or a null content leaves that field unset, so
     * trackClick("1", "100156", -1, null) records only type, page and column.
     */
    void trackClick(String trackType, String pageCol, int position, String posContent) {
        Track track = new Track();
        track.setTrack_type(trackType)
                .setPage_id("42")
                .setPage_col(pageCol);
        if (position != -1) {
            track.setCol_position(String.valueOf(position));
        }
        if (posContent != null) {
            track.setCol_pos_content(posContent);
        }
        TrackHelper.record(track);
    }

    InputFilter nameFilter = new AddressLengthInputFilter(this);

    /**
     * Delivery check after a plain add; DistributionCheckCallback receives the saved address, and
     * a null address skips the check.
     */
    private void commitAddress(AddressInfo addressInfo) {
        if (addressInfo != null) {
            addressModel.checkDistribution(addressInfo.addrId, new DistributionCheckCallback(this, addressInfo));
        }
    }

}
