/*
 * Turns user actions on cart rows into CartFragment calls. Taps open detail or marketing pages and
 * record click tracks. Check and quantity changes build a ShopCartRequestBean from the row.
 * Deletions go through confirm dialogs, whose callbacks reach the fragment again through this
 * listener's owner field. Check changes are sent with syncRequest, while quantity changes are
 * handed to queueRequest. Header events only touch the adapter and the showArrivalRemind flag.
 */
package com.rt.market.fresh.shopcart.action;

import com.rt.market.fresh.R;
import com.rt.market.fresh.common.webbridge.WebAppBridge;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.search.activity.MarketingActivity;
import com.rt.market.fresh.shopcart.bean.CampDataInfo;
import com.rt.market.fresh.shopcart.bean.ShopCartRequestBean;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseGift;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;
import lib.core.util.ToastUtils;

class CartItemActionListener implements ShopCartActionListener {
    final CartFragment owner;

    CartItemActionListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMerchandiseClick(ShopcartMerchandiseMain merchandiseMain) {
        DetailActivity.start(owner.getActivity(), merchandiseMain.sku_id, merchandiseMain.service_id);

        // Every click track in this listener uses page 15 and type 2, and only page_col differs
        // per control.
        Track track = new Track();
        track
                .setPage_id("15")
                .setTrack_type("2")
                .setPage_col("100090");
        TrackHelper.record(track);
    }

    @Override
    public void onMerchandiseLongClick(ShopcartMerchandiseMain merchandiseMain) {
        // 长按提示删除
        owner.showDeleteConfirmDialog(owner.getString(R.string.shopcart_delete_tip), new DeleteTipConfirmCallback(this, merchandiseMain));
    }

    @Override
    public void onCheckChanged(ShopcartMerchandiseMain merchandiseMain, boolean selected) {
        // The bean keeps the row's qty, other_qty and force_select and changes only the selection
        // flag, 1 for checked and 0 for cleared. Example: unchecking a row with qty 3 sends
        // (rowid, 0, 3, other_qty, force_select).
        ShopCartRequestBean bean = new ShopCartRequestBean(merchandiseMain.rowid, selected ? 1 : 0, merchandiseMain.qty, merchandiseMain.other_qty, merchandiseMain.force_select);
        // Only a newly checked row with a non-empty check_pop_info asks first. Confirm then sends
        // the bean, and cancel re-applies the cart response. Unchecking is always sent at once.
        if (selected && !CollectionUtils.isEmpty(merchandiseMain.check_pop_info)) {
            // 选中提示
            owner.showConfirmDialog(merchandiseMain.check_pop_info, owner.getString(R.string.shopcart_check_tip), new CheckConfirmCallback(this, bean));
        } else {
            owner.syncRequest(bean);
        }
    }

    @Override
    public void onMinLimitReached(ShopcartMerchandiseMain merchandiseMain) {
        // An empty delete_pop_info lets the user confirm deleting the row. Otherwise only that
        // message is shown and nothing is deleted. The long-press path instead asks first and
        // checks delete_pop_info only after confirmation.
        if (CollectionUtils.isEmpty(merchandiseMain.delete_pop_info)) {
            // 删除提示
            owner.showDeleteConfirmDialog(owner.getString(R.string.shopcart_delete_tip), new RemoveItemCallback(this, merchandiseMain));
        } else {
            owner.showMessageDialog(merchandiseMain.delete_pop_info);
        }
    }

    @Override
    public void onShowToast(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void onScrollTo(int position) {
        // Only scrolls; no request is sent.
        owner.recyclerView.scrollToPosition(position);
    }

    @Override
    public void onQuantityChanged(ShopcartMerchandiseMain merchandiseMain, int quantity) {
        // The row's current selected_status is kept, so only the quantity changes.
        owner.queueRequest(new ShopCartRequestBean(merchandiseMain.rowid, merchandiseMain.selected_status, quantity, merchandiseMain.other_qty, merchandiseMain.force_select));
    }

    @Override
    public void onOpenUrl(String openUrl) {
        new WebAppBridge().handleUrl(openUrl);
    }

    @Override
    public void onGiftClick(ShopcartMerchandiseGift merchandiseGift) {
        // 礼品点击
        DetailActivity.start(owner.getActivity(), merchandiseGift.sku_id);
    }

    @Override
    public void onCampClick(CampDataInfo campDataInfo) {
        // 活动点击
        Track track = new Track();
        track
                .setPage_id("15")
                .setTrack_type("2")
                .setPage_col("100089")
                .setCol_pos_content(campDataInfo.camp_seq);
        TrackHelper.record(track);
        // The same camp_seq is recorded in the track and then passed to the marketing page.
        MarketingActivity.launch(owner.getActivity(), campDataInfo.camp_seq);
    }

    @Override
    public void onClearLoseProducts() {
        // 清空失效商品
        if (owner.cartResponse == null || owner.cartResponse.shopcart == null
                || owner.cartResponse.shopcart.lose_product == null
                || CollectionUtils.isEmpty(owner.cartResponse.shopcart.lose_product.lose_list)) {
            // Nothing happens, neither a dialog nor a track, when any link from cartResponse down
            // to lose_list is null or the list is empty.
            return;
        }
        // Each lost row is wrapped as a request bean, and the list reaches deleteCart only if the
        // user confirms.
        ArrayList<ShopCartRequestBean> loseProductRowids = new ArrayList<>();
        for (ShopcartMerchandiseMain merchandiseMain : owner.cartResponse.shopcart.lose_product.lose_list) {
            ShopCartRequestBean requestBean = new ShopCartRequestBean(merchandiseMain);
            loseProductRowids.add(requestBean);
        }
        owner.showConfirmDialog(owner.getString(R.string.shopcart_clear_tip), owner.getString(R.string.confirm), new ClearLoseCallback(this, loseProductRowids));

        // The track is recorded when the dialog opens, whatever the user then chooses.
        Track track = new Track();
        track
                .setPage_id("15")
                .setTrack_type("2")
                .setPage_col("100091");
        TrackHelper.record(track);
    }

    @Override
    public void onGoShopping() {
        // 去逛逛
        MainActivity.launchHome(owner.getActivity());
    }

    /**
     * position is unused. Every call removes the arrival-remind header and clears
     * showArrivalRemind.
     */
    @Override
    public void onHeaderClosed(int position) {
        owner.cartAdapter.removeArrivalRemind();
        owner.showArrivalRemind = false;
    }

    @Override
    public void onHeaderChanged(int position) {
        // Only this one header item is redrawn, and no request is sent.
        owner.cartAdapter.notifyItemChanged(position);
    }
}
