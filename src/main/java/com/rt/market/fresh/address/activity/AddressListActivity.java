/*
 * Shows the user's saved addresses in a RecyclerView, split into a deliverable group and a titled
 * non-deliverable group, and reloads them on every resume. The list request goes out with an
 * AddressListActivityCallback. showAddressList rebuilds the flat item list and hands it to the
 * adapter, and showEmptyView swaps in the no-data layout. The adapter reports row actions back
 * through OnAddressActionListener. Setting a default calls the server and then updateDefaultState
 * patches the rows, edit opens AddAddressActivity, and delete asks for confirmation first.
 */
package com.rt.market.fresh.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.adapter.AddressListAdapter;
import com.rt.market.fresh.address.api.AddressApi;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.AddressListItem;
import com.rt.market.fresh.address.bean.RespAddressList;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;
import java.util.List;

import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;

public class AddressListActivity extends SearchBaseActivity implements AddressListAdapter.OnAddressActionListener  {

    /**
     * Request codes for launching the add and edit screens; returning from either runs onResume,
     * which reloads the list.
     */
    public static final int REQUEST_CODE_ADD = 1001;
    public static final int REQUEST_CODE_EDIT = 1002;
    private RelativeLayout layoutAddressList;
    private LinearLayout layoutNoData;
    private RecyclerView rvAddress;
    private TextView btnAddAddress;
    private TextView btnNoDataAddNew;
    private AddressListAdapter addressAdapter;

    AddressApi addressModel = new AddressApi();

    /**
     * Set by buildAddressItems only when the non-deliverable group is present.
     */
    boolean hasNonDeliverable = false;
    /**
     * Flat row list handed to the adapter through setAddresses; showAddressList clears and refills
     * it.
     */
    List<AddressListItem> addressItems = new ArrayList<>();

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(R.string.address_list_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        layoutAddressList = (RelativeLayout) findViewById(R.id.layout_address_list);
        layoutNoData = (LinearLayout) findViewById(R.id.layout_no_data);
        rvAddress = (RecyclerView) findViewById(R.id.rv_address);
        btnAddAddress = (TextView) findViewById(R.id.btn_add_address);
        btnNoDataAddNew = (TextView) findViewById(R.id.btn_no_data_add_new);

        rvAddress.setLayoutManager(new LinearLayoutManager(AppHolder.getContext()));
        addressAdapter = new AddressListAdapter(AppHolder.getContext());
        addressAdapter.setActionListener(this);
        rvAddress.setAdapter(addressAdapter);

        btnAddAddress.setOnClickListener(new AddAddressClickListener(this));
        btnNoDataAddNew.setOnClickListener(new AddAddressOnClickListener(this));
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        trackClick("1", "100155", -1, null);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in initViews refreshes the list after returning from the add
        // or edit screen.
        super.onResume();
        loadAddressList();
    }

    public void loadAddressList() {
        // Requests the list for the current shop from LocationManager2, passing the 2 through to
        // the API unchanged.
        addressModel.getAddressList(2,
                LocationManager2.getInstance().getShopInfo().shopId,
                new AddressListActivityCallback(this));
    }

    void showAddressList(RespAddressList respAddressinfos) {
        layoutNoData.setVisibility(View.GONE);
        layoutAddressList.setVisibility(View.VISIBLE);

        // Clearing first keeps repeated loads from stacking rows, since the same list object is
        // reused.
        addressItems.clear();
        buildAddressItems(respAddressinfos.addrList, respAddressinfos.unAddrList);
        addressAdapter.setAddresses(addressItems);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Two deliverable and one non-deliverable address give [D, D, TITLE, N], with the second D's
     * divider turned off. Only non-deliverable addresses give [TITLE, N]. Both lists empty leaves
     * the list empty and the flag false.
     */
    private void buildAddressItems(List<AddressInfo> deliverables, List<AddressInfo> nonDeliverables) {
        hasNonDeliverable = false;
        if (deliverables != null && deliverables.size() > 0) {
            // 区分可配送组
            for (AddressInfo addressInfo : deliverables) {
                AddressListItem addressListItem = new AddressListItem(AddressListAdapter.TYPE_DISTRIBUTION, addressInfo);
                addressItems.add(addressListItem);
            }

            // 区分不可配送组
            if (nonDeliverables != null && nonDeliverables.size() > 0) {
                if (addressItems != null && addressItems.size() > 0) {
                    // The last deliverable row drops its divider because the title row follows it.
                    addressItems.get(addressItems.size() - 1).hasDivider = false;
                }
                AddressListItem headerItem = new AddressListItem(AddressListAdapter.TYPE_TITLE, null);
                addressItems.add(headerItem);

                for (AddressInfo addressInfo : nonDeliverables) {
                    AddressListItem addressListItem = new AddressListItem(AddressListAdapter.TYPE_NOT_DISTRIBUTION, addressInfo);
                    addressItems.add(addressListItem);
                }
                hasNonDeliverable = true;
            }
        } else if (nonDeliverables != null && nonDeliverables.size() > 0) {

            AddressListItem headerItem = new AddressListItem(AddressListAdapter.TYPE_TITLE, null);
            addressItems.add(headerItem);

            for (AddressInfo addressInfo : nonDeliverables) {
                AddressListItem addressListItem = new AddressListItem(AddressListAdapter.TYPE_NOT_DISTRIBUTION, addressInfo);
                addressItems.add(addressListItem);
            }
            hasNonDeliverable = true;
        }
    }

    final void showEmptyView() {
        layoutNoData.setVisibility(View.VISIBLE);
        layoutAddressList.setVisibility(View.GONE);
    }

    @Override
    public void onClicked(View view) {

    }

    @Override
    public void onDefaultChecked(View view) {
        AddressInfo addressInfo = (AddressInfo) view.getTag();
        // An address already marked default sends no request.
        if (addressInfo.isDefault.equals("1")) {
            return;
        }

        // DefaultAddressCallback holds the tapped address so updateDefaultState can mark it once
        // the server answers.
        addressModel.setDefaultAddress(addressInfo.isDefault, addressInfo.addrId, new DefaultAddressCallback(this, addressInfo));
    }

    /**
     * Runs only when success is "1". One pass clears every row marked default and marks the row
     * whose addrId matches. For example, with A default and B tapped, A becomes "0" and B "1", and
     * each row is notified separately. Title rows have no addressInfo and are skipped.
     */
    void updateDefaultState(AddressInfo targetAddress, String success) {
        if ("1".equals(success)) {
            for (int i = 0; i < addressAdapter.getAddresses().size(); i++) {
                AddressListItem listItem = addressAdapter.getAddresses().get(i);
                if (listItem.addressInfo != null && listItem.addressInfo.isDefault.equals("1")) {
                    listItem.addressInfo.isDefault = "0";
                    addressAdapter.notifyItemChanged(i);
                }
                if (listItem.addressInfo != null && listItem.addressInfo.addrId.equals(targetAddress.addrId)) {
                    listItem.addressInfo.isDefault = "1";
                    addressAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    @Override
    public void onDeletClicked(View view) {
        final AddressInfo addressInfo = (AddressInfo) view.getTag();
        confirmDelete(addressInfo);
    }

    @Override
    public void onEditClicked(View view) {
        final AddressInfo addressInfo = (AddressInfo) view.getTag();
        // Launches with the default-edit page type, which just finishes on success; onResume then
        // reloads the list.
        AddAddressActivity.startEditDefault(this, addressInfo, REQUEST_CODE_EDIT);
    }

    @Override
    public void onItemLongClicked(View view, AddressInfo addressInfo, boolean isSelectModel) {
    }

    @Override
    public void onNotDistributionAddressClicked(View view) {
    }

    /**
     * Deletion happens only through DeleteAddressDialogCallback, which receives the address.
     */
    private void confirmDelete(AddressInfo addressInfo) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(AppHolder.getContext().getResources().getString(R.string.address_list_delete_dialog_title))
                .positiveText(getString(R.string.address_list_delete_dialog_ok))
                .negativeText(getString(R.string.address_list_delete_dialog_cancel))
                .positiveColorRes(R.color.color_009888)
                .negativeColorRes(R.color.color_009888)
                .callback(new DeleteAddressDialogCallback(this, addressInfo))
                .show();
    }

    /**
     * Single-button notice whose CancelDialogCallback gets this activity.
     */
    final void showMaxAddressDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .content(AppHolder.getContext().getResources().getString(R.string.address_list_max_address_dialog_content))
                .positiveText(getString(R.string.address_list_delete_dialog_ok))
                .positiveColorRes(R.color.color_009888)
                .callback(new CancelDialogCallback(this))
                .show();
    }

    /**
     * Same track layout as the add page but with page id 41; -1 and null leave position and
     * content unset.
     */
    private void trackClick(String trackType, String pageCol, int position, String posContent) {
        Track track = new Track();
        track.setTrack_type(trackType)
                .setPage_id("41")
                .setPage_col(pageCol);
        if (position != -1) {
            track.setCol_position(String.valueOf(position));
        }
        if (posContent != null) {
            track.setCol_pos_content(posContent);
        }
        TrackHelper.record(track);
    }

    /**
     * Plain start without a request code, so no result goes back to the caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddressListActivity.class));
    }
}
