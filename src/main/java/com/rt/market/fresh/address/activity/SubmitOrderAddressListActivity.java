/*
 * Shows the checkout address list for the shop and selected address given to start: in-range
 * addresses first, then a title row and the out-of-range addresses. Loading starts lazily through
 * loadAddressList, and refreshList rebuilds the rows from a reply. Row taps start delivery-range
 * checks. Long presses open set-default or delete dialogs, whose buttons are handled by separate
 * callback classes. An address added or edited in a child screen is returned to the caller as
 * addrId, and this screen closes.
 */
package com.rt.market.fresh.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.AddressListAdapter;
import com.rt.market.fresh.address.adapter.AddressListAdapter.OnAddressActionListener;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.AddressListItem;
import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;
import lib.core.util.ToastUtils;

/**
 * 支付结算的地址列表页面<br>
 *
 */
public class SubmitOrderAddressListActivity extends SearchBaseActivity implements OnAddressActionListener {

	/** 新增地址页面的请求码*/
	public static final int REQUEST_CODE_ADD_ADDRESS = 1001;
	/** 编辑地址页面的请求码*/
	public static final int REQUEST_CODE_EDIT_ADDRESS = 1002;

	/** 当前选中的地址 */
	private AddressInfo addressInfo;
	/** 店铺ID */
	String shopId;

	private AddressListAdapter addressAdapter;
	private RecyclerView recyclerView;
	/** 添加地址按钮*/
	private TextView addAddressButton;
	/** 地址接口 */
	AddressApi addressApi = new AddressApi();
	/**
	 * Row model for the adapter. refreshList clears and refills this same list object on every
	 * reply, then passes it to setAddresses.
	 */
	private List<AddressListItem> addressItems = new ArrayList<>();

	/**
	 * 由外部调用,启动本页面
	 *
	 * @param activity
	 */
	public static void start(Activity activity, String shopId, AddressInfo addressInfo, int requestCode) {
		// The caller's requestCode is used for startActivityForResult, so the addrId result set in
		// onActivityResult reaches the caller under that code.
		Intent intent = new Intent(activity, SubmitOrderAddressListActivity.class);
		intent.putExtra("shopId", shopId);
		intent.putExtra("addressInfo", addressInfo);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onIntentReceived(Bundle state, Intent intent) {
		super.onIntentReceived(state, intent);
		// Extras are read only when an intent is present. Without one, shopId and addressInfo stay
		// null, and the adapter later gets a null selection.
		if (intent != null) {
			shopId = intent.getExtras().getString("shopId");
			addressInfo = (AddressInfo) intent.getSerializableExtra("addressInfo");
		}
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		super.initTitleBar(titleBar);
		titleBar.setTitle(R.string.submit_order_address_list_title);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_submit_order_address_list;
	}

	@Override
	protected void initViews() {
		super.initViews();
		recyclerView = (RecyclerView) findViewById(R.id.rv_address);
		addAddressButton = (TextView) findViewById(R.id.btn_add_address);

		recyclerView.setLayoutManager(new LinearLayoutManager(AppHolder.getContext()));
		addressAdapter = new AddressListAdapter(AppHolder.getContext());
		addressAdapter.setActionListener(this);
		// This relies on onIntentReceived having run before initViews; otherwise no address is
		// marked as selected.
		addressAdapter.setSelectedAddress(addressInfo);
		addressAdapter.setShowOutOfRangeTip(true);
		recyclerView.setAdapter(addressAdapter);

		addAddressButton.setOnClickListener(new SubmitOrderAddAddressClickListener(this));
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		loadAddressList();
	}

	/**
	 * 加载地址列表
	 */
	public void loadAddressList() {
		// The region id is fixed at "1" and parsed to an int. The shop id comes from the location
		// manager's current shop, not from the shopId extra.
		String regionId = "1";
		String shopId = LocationManager2.getInstance().getShopInfo().shopId;
		addressApi.getAddressList(Integer.parseInt(regionId), shopId, new SubmitOrderAddressListCallback(this));
		trackEvent("1", "100108", -1, null);
	}

	/**
	 * 刷新地址列表展示
	 *
	 * @param content
	 */
	void refreshList(RespAddressList content) {
		// Clearing first keeps repeated loads from duplicating rows. The same list is then handed
		// to the adapter, and a full redraw is requested.
		addressItems.clear();
		buildAddressItems(content.addrList, content.unAddrList);
		addressAdapter.setAddresses(addressItems);
		addressAdapter.notifyDataSetChanged();
	}

	/**
	 * 拼接地址数据源
	 *
	 * @param historyAddressList
	 * @param notAddressList
	 */
	private void buildAddressItems(List<AddressInfo> historyAddressList, List<AddressInfo> notAddressList) {
		// Row order: in-range addresses, then, only when out-of-range ones exist, one title row
		// followed by them. For example, 2 in range and 1 out of range give 4 rows: two
		// distribution rows, the second without a divider, then a title and one not-distribution
		// row. A null list counts as empty, and two empty lists give no rows.
		if (historyAddressList != null && historyAddressList.size() > 0) {

			for (AddressInfo addressInfo : historyAddressList) {
				AddressListItem addressItem = new AddressListItem(AddressListAdapter.TYPE_ORDER_DISTRIBUTION, addressInfo);
				addressItems.add(addressItem);
			}
			if (notAddressList != null && notAddressList.size() > 0) {
				// 超出配送范围的地址增加分割线
				if (addressItems != null && addressItems.size() > 0) {
					// The last in-range row drops its divider because the title row comes straight
					// after it.
					addressItems.get(addressItems.size() - 1).hasDivider = false;
				}
				AddressListItem devider = new AddressListItem(AddressListAdapter.TYPE_TITLE, null);
				addressItems.add(devider);

				for (AddressInfo notAddress : notAddressList) {
					AddressListItem notAddressItem = new AddressListItem(AddressListAdapter.TYPE_ORDER_NOT_DISTRIBUTION, notAddress);
					addressItems.add(notAddressItem);
				}
			}
		} else {
			// 历史地址为空, 直接拼接超出配送范围的地址
			if (notAddressList != null && notAddressList.size() > 0) {
				// With no in-range addresses the title row is first, so there is no divider to
				// remove.
				AddressListItem devider = new AddressListItem(AddressListAdapter.TYPE_TITLE, null);
				addressItems.add(devider);

				for (AddressInfo notAddress : notAddressList) {
					AddressListItem notAddressItem = new AddressListItem(AddressListAdapter.TYPE_ORDER_NOT_DISTRIBUTION, notAddress);
					addressItems.add(notAddressItem);
				}
			}
		}
	}

	@Override
	public void onClicked(View v) {
		// Each row view carries its AddressInfo as its tag. Selecting goes through a
		// delivery-range check rather than returning a result at once.
		AddressInfo addressInfo = (AddressInfo) v.getTag();
		selectAddress(addressInfo);
		trackEvent("2", "100109", -1, null);
	}

	@Override
	public void onEditClicked(View v) {
		AddressInfo addressInfo = (AddressInfo) v.getTag();
		// Edits use the shopId extra from start, and the edited addrId comes back through
		// onActivityResult under REQUEST_CODE_EDIT_ADDRESS.
		AddAddressActivity.startEditForShop(this, shopId, addressInfo, REQUEST_CODE_EDIT_ADDRESS);
		trackEvent("2", "100111", -1, null);
	}

	@Override
	public void onDeletClicked(View v) {

	}

	@Override
	public void onDefaultChecked(View v) {

	}

	@Override
	public void onItemLongClicked(View v, AddressInfo selectedAddr, boolean clickedEditButton) {
		AddressInfo addressInfo = (AddressInfo) v.getTag();
		// checked means the address is the default (isDefault is "1"); selected means its addrId
		// matches selectedAddr. Selected but not default offers set-default only. Default but not
		// selected offers delete only. Neither offers both. Selected and default opens no dialog.
		boolean checked = "1".equals(addressInfo.isDefault);

		boolean selected = false;
		if (selectedAddr != null) {
			selected = addressInfo.addrId.equals(selectedAddr.addrId);
		}

		if (selected && !checked) {
			showDefaultDialog(true, false, clickedEditButton, addressInfo);
		} else if (!selected && checked) {
			showDefaultDialog(false, true, clickedEditButton, addressInfo);
		} else if (!selected && !checked) {
			showDefaultDialog(true, true, clickedEditButton, addressInfo);
		}
	}

	/**
	 * 点击超出配送范围的地址
	 *
	 * @param v
	 */
	@Override
	public void onNotDistributionAddressClicked(View v) {
		// A tagged address is checked again for delivery range; a row without a tag only shows the
		// out-of-range toast. The click is recorded in both cases.
		AddressInfo addressInfo = (AddressInfo) v.getTag();
		if (addressInfo != null) {
			addressApi.checkDistribution(addressInfo.addrId, new SubmitOrderAddressCheckCallback(this, addressInfo));
		} else {
			ToastUtils.show(R.string.submit_order_address_list_not_distribution_toast);
		}
		trackEvent("2", "100110", -1, null);
	}

	/**
	 * 点击选择地址
	 *
	 * @param addressInfo 选中的地址
	 */
	private void selectAddress(AddressInfo addressInfo) {
		if (addressInfo != null) {
			// 判断是否在配送范围
			addressApi.checkDistribution(addressInfo.addrId, new SubmitOrderSelectAddressCallback(this, addressInfo));
		}
	}

	/**
	 * 设置弹窗
	 *
	 * @param setDefault
	 * @param removeAddr
	 */
	private void showDefaultDialog(boolean setDefault, boolean removeAddr, boolean clickedEditButton, AddressInfo addressInfo) {
		// The flags pick one of three dialogs. Both true gives a set-default-or-delete choice,
		// setDefault alone a set-default confirmation, and removeAddr alone a delete confirmation.
		// Its only caller, onItemLongClicked, never passes both false.
		com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
		if (setDefault && removeAddr) {
			builder.title(getResources().getString(R.string.submit_order_address_list_choose_dialog_title)).
					positiveColorRes(R.color.color_009888).
					negativeColorRes(R.color.color_009888).
					positiveText(getString(R.string.submit_order_address_list_choose_dialog_default)).
					negativeText(getString(R.string.submit_order_address_list_choose_dialog_delete)).
					callback(new SubmitOrderDeleteDialogCallback(this, addressInfo, clickedEditButton));
		}
		if (setDefault && !removeAddr) {
			builder.title(getResources().getString(R.string.submit_order_address_list_default_dialog_title)).
					positiveColorRes(R.color.color_009888).
					negativeColorRes(R.color.color_009888).
					positiveText(getString(R.string.submit_order_address_list_default_dialog_ok)).
					negativeText(getString(R.string.submit_order_address_list_default_dialog_cancle)).
					callback(new SubmitOrderSetDefaultDialogCallback(this, addressInfo, clickedEditButton));
		}
		if (!setDefault && removeAddr) {
			builder.title(getResources().getString(R.string.submit_order_address_list_delete_dialog_title)).
					positiveColorRes(R.color.color_009888).negativeColorRes(R.color.color_009888).
					positiveText(getString(R.string.submit_order_address_list_delete_dialog_ok)).
					negativeText(getString(R.string.submit_order_address_list_delete_dialog_cancle)).
					callback(new SubmitOrderRemoveDialogCallback(this, addressInfo));
		}

		builder.show();
	}

	/**
	 * 删除地址
	 *
	 * @param addressInfo
	 */
	void deleteAddress(AddressInfo addressInfo) {
		// The reply to the delete request goes to SubmitOrderDeleteAddressCallback; this method
		// does not touch the rows itself.
		addressApi.deleteAddress("1", addressInfo.addrId, new SubmitOrderDeleteAddressCallback(this));
	}

	/**
	 * 更新默认地址状态
	 *
	 * @param addressInfo
	 * @param clickedEditButton
	 */
	void updateDefault(AddressInfo addressInfo, boolean clickedEditButton) {
		// From the edit-button path the address is set as default directly. Otherwise it first
		// goes through a delivery-range check, and that callback receives the address.
		if (clickedEditButton) {
			addressApi.setDefaultAddress("1", addressInfo.addrId, new SubmitOrderDefaultAddressCallback(this, addressInfo));
		} else {
			addressApi.checkDistribution(addressInfo.addrId, new SubmitOrderDistributionCallback(this, addressInfo));
		}
	}

	/**
	 * 展示超出配送范围的确认弹窗
	 *
	 * @param addressInfo
	 */
	private void showSureDialog(AddressInfo addressInfo, GlobalShopInfo shop) {
		com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
		builder.title(getResources().getString(R.string.submit_order_address_list_default_sure_dialog_title)).
				content(getString(R.string.submit_order_address_list_notdistribution_sure_dialog_content)).
				positiveColorRes(R.color.color_009888).negativeColorRes(R.color.color_009888).
				positiveText(getString(R.string.submit_order_address_list_default_sure_dialog_ok)).
				negativeText(getString(R.string.submit_order_address_list_default_sure_dialog_cancle)).
				callback(new SubmitOrderShopSwitchDialogCallback(this, addressInfo, shop));
		builder.show();
	}

	/**
	 * 确认修改默认地址对话框
	 *
	 * @param addressInfo
	 */
	final void showDefaultSureDialog(AddressInfo addressInfo, GlobalShopInfo shop) {
		// Confirmation for changing the default address; its buttons go to
		// SubmitOrderShopChangeDialogCallback, which gets both the address and the shop to switch
		// to.
		com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
		builder.title(getResources().getString(R.string.submit_order_address_list_default_sure_dialog_title)).
				content(getString(R.string.submit_order_address_list_default_sure_dialog_content)).
				positiveColorRes(R.color.color_009888).negativeColorRes(R.color.color_009888).
				positiveText(getString(R.string.submit_order_address_list_default_sure_dialog_ok)).
				negativeText(getString(R.string.submit_order_address_list_default_sure_dialog_cancle)).
				callback(new SubmitOrderShopChangeDialogCallback(this, addressInfo, shop));
		builder.show();
	}

	/**
	 * 切换（新）店铺
	 */
	void switchShop(AddressInfo addressInfo, GlobalShopInfo shop) {
		// The location manager gets the new shop and address before the cart is launched, and this
		// screen then finishes without setting a result.
		LocationManager2.getInstance().updateShopFromAddress(shop, addressInfo);
		MainActivity.launchCart(this);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with a data intent is handled: the child's addrId is passed back
		// unchanged to this screen's caller, and the screen closes. A cancelled child or null data
		// leaves the list open and does not reload it.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADD_ADDRESS:
				if (data != null) {
					String addressId = data.getStringExtra("addrId");
					Intent intent = new Intent().putExtra("addrId", addressId);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;
			case REQUEST_CODE_EDIT_ADDRESS:
				if (data != null) {
					String addressId = data.getStringExtra("addrId");
					Intent intent = new Intent().putExtra("addrId", addressId);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Every event is recorded under page id "18". Position -1 and null content leave those fields
	 * unset.
	 */
	public void trackEvent(String type, String colId, int position, String content) {
		Track track = new Track();
		track.setTrack_type(type).setPage_id("18").setPage_col(colId);
		if (position!= -1){
			track.setCol_position(String.valueOf(position));
		}
		if (content != null){
			track.setCol_pos_content(content);
		}
		TrackHelper.record(track);
	}
}
