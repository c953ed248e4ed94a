/*
 * Turns a CartResponse into a flat, ordered list of row delegates for the cart RecyclerView. Every
 * bindCart call clears the delegate list and rebuilds it. The order is header, freight info, one
 * block per package (promotion row, gifts, products, suggestions, split line), then the
 * lost-products section. While building, it records the row whose rowid matches ticket_fix_rowid
 * and asks the listener to scroll there. That request is made before notifyDataSetChanged.
 * removeArrivalRemind depends on the header always being the first delegate.
 */
package com.rt.market.fresh.shopcart.adapter;

import android.content.Context;

import com.rt.market.fresh.shopcart.adapter2.CampAdapter;
import com.rt.market.fresh.shopcart.adapter2.EmptyAdapter;
import com.rt.market.fresh.shopcart.adapter2.EmptyFillAdapter;
import com.rt.market.fresh.shopcart.adapter2.FreightAdapter;
import com.rt.market.fresh.shopcart.adapter2.ShopcartGiftAdapter;
import com.rt.market.fresh.shopcart.adapter2.ShopcartHeaderAdapter;
import com.rt.market.fresh.shopcart.adapter2.ShopcartLineAdapter;
import com.rt.market.fresh.shopcart.adapter2.ShopcartLoseButtonAdapter;
import com.rt.market.fresh.shopcart.adapter2.ShopcartLoseTitleAdapter;
import com.rt.market.fresh.shopcart.adapter2.ShopcartMainAdapter;
import com.rt.market.fresh.shopcart.adapter2.SpaceAdapter;
import com.rt.market.fresh.shopcart.adapter2.SplitAdapter;
import com.rt.market.fresh.shopcart.bean.CampDataInfo;
import com.rt.market.fresh.shopcart.bean.CartResponse;
import com.rt.market.fresh.shopcart.bean.LoseProduct;
import com.rt.market.fresh.shopcart.bean.ShopCart;
import com.rt.market.fresh.shopcart.bean.ShopCartCampItem;
import com.rt.market.fresh.shopcart.bean.ShopcartItem;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseGift;
import com.rt.market.fresh.shopcart.bean.ShopcartMerchandiseMain;
import com.rt.market.fresh.shopcart.listener.ShopCartActionListener;

import java.util.ArrayList;

import lib.core.adapter.BaseDelegateAdapter;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 购物车适配器
 */
public class CartAdapter extends BaseDelegateAdapter {

	private Context context;
	private ShopCartActionListener listener;

	public CartAdapter(Context context, ShopCartActionListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 绑定数据
	 *
	 * @param cartResponse
	 *            数据
	 * @param isShowArrivalRemind
	 *            是否显示到货通知
	 */
	public void bindCart(CartResponse cartResponse, boolean isShowArrivalRemind) {
		// With no response or no shopcart, the list shows only the full-screen empty row.
		if (cartResponse == null || cartResponse.shopcart == null) {
			delegateManager.clear();
			delegateManager.addDelegate(new EmptyFillAdapter(context, listener));
			notifyDataSetChanged();
			return;
		}

		ShopCart shopCart = cartResponse.shopcart;
		// The cart counts as empty only when there are no packages and no lost products.
		if (CollectionUtils.isEmpty(shopCart.package_list) && shopCart.lose_product == null) {
			// 没有商品  则是空购物车
			delegateManager.clear();
			delegateManager.addDelegate(new EmptyFillAdapter(context, listener));
			notifyDataSetChanged();
			return;
		}

		delegateManager.clear();

		//公告
		if ((cartResponse.arrival_remind!=null || cartResponse.cart_announcement != null) && isShowArrivalRemind){
			delegateManager.addDelegate(new ShopcartHeaderAdapter(context, cartResponse.cart_announcement, cartResponse.arrival_remind, listener));
		}

		//运费说明信息
		if (cartResponse.order_marking_info!=null){
			delegateManager.addDelegate(new FreightAdapter(context,cartResponse.order_marking_info,listener));
		}

		// ticket_fix_rowid is compared only against main product rows and lost product rows, never
		// gifts or suggestions. When several rows match, the last one wins.
		String mRowid = cartResponse.ticket_fix_rowid;
		boolean shouldScroll = false;
		int scrollPosition = -1;

		if (!CollectionUtils.isEmpty(shopCart.package_list)) {
			ArrayList<ShopCartCampItem> packageLists = shopCart.package_list;
			int size = packageLists.size();
			// Each non-null package builds: a promotion row and divider when camp_data exists, a
			// 10 dp space plus a row for each gift, then for each product a 10 dp space and its
			// row. A SplitAdapter closes the package.
			for (int i = 0; i < size; i++) {
				if (packageLists.get(i)!=null){
					ShopCartCampItem packageList = packageLists.get(i);
					if (packageList.camp_data != null) {
						CampDataInfo campData = packageList.camp_data;
						delegateManager.addDelegate(new CampAdapter(context, campData, listener));
						delegateManager.addDelegate(new ShopcartLineAdapter(context));

						if (!CollectionUtils.isEmpty(campData.gift_list)) {
							for (ShopcartMerchandiseGift merchandiseGift : campData.gift_list) {
								if (merchandiseGift != null){
									delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 10.0F)));
									ShopcartGiftAdapter adapter = new ShopcartGiftAdapter(context, merchandiseGift, listener);
									delegateManager.addDelegate(adapter);
								}
							}
						}
					}
					if (!CollectionUtils.isEmpty(packageList.product_list)) {
						ArrayList<ShopcartItem> product_list = packageList.product_list;
						for (ShopcartItem shopcartItem : product_list) {
							if (shopcartItem != null){
								delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 10.0F)));

								if (shopcartItem.main!=null){
									ShopcartMerchandiseMain main = shopcartItem.main;
									delegateManager.addDelegate(new ShopcartMainAdapter(context,false,main,listener));

									if (!CollectionUtils.isEmpty(mRowid) && mRowid.equals(shopcartItem.main.rowid)) {
										shouldScroll = true;
										// The index of the main row just added.
										scrollPosition = delegateManager.getDelegateCount() - 1;
									}

									// The 15 dp bottom gap follows the last product only when it
									// has no suggestions. Otherwise the gap is added after its
									// last suggestion.
									if (product_list.indexOf(shopcartItem) == product_list.size()-1 && CollectionUtils.isEmpty(shopcartItem.suggested)){
										delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 15.0F)));
									}

								}

								if (!CollectionUtils.isEmpty(shopcartItem.suggested)) {
									ArrayList<ShopcartMerchandiseMain> suggested = shopcartItem.suggested;
									// Each suggestion is a ShopcartMainAdapter built with true,
									// preceded by a 15 dp space.
									for (ShopcartMerchandiseMain suggest : suggested) {
										if (suggest != null) {
											delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 15.0F)));

											ShopcartMainAdapter adapter = new ShopcartMainAdapter(context, true, suggest, listener);
											delegateManager.addDelegate(adapter);

											if (suggested.indexOf(suggest) == suggested.size() - 1){
												delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 15.0F)));
											}
										}
									}
								}
							}
						}
					}

					delegateManager.addDelegate(new SplitAdapter(context));

				}
			}
		}else{
			// Packages are empty but lost products exist, so a placeholder row and split line come
			// before the lost section.
			delegateManager.addDelegate(new EmptyAdapter(context,listener));
			delegateManager.addDelegate(new SplitAdapter(context));
		}

		//失效商品信息
		if (shopCart.lose_product != null) {
			LoseProduct loseProduct = shopCart.lose_product;
			delegateManager.addDelegate(new ShopcartLoseTitleAdapter(context, loseProduct.freight_name));
			delegateManager.addDelegate(new ShopcartLineAdapter(context));

			if (!CollectionUtils.isEmpty(loseProduct.lose_list)) {
				ArrayList<ShopcartMerchandiseMain> loseList = loseProduct.lose_list;
				for (ShopcartMerchandiseMain lose : loseList) {
					if (lose != null){
						delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 10.0F)));
						delegateManager.addDelegate(new ShopcartMainAdapter(context, false, lose, listener));

						if (!CollectionUtils.isEmpty(mRowid) && mRowid.equals(lose.rowid)) {
							shouldScroll = true;
							scrollPosition = delegateManager.getDelegateCount() - 1;
						}

						if (loseList.indexOf(lose)== loseList.size()-1){
							delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 15.0F)));
						}
					}
				}
			}
			delegateManager.addDelegate(new ShopcartLoseButtonAdapter(context, listener));
			delegateManager.addDelegate(new SpaceAdapter(context, DensityUtils.getInstance().dpToPx(context, 15.0F)));
		}


		// The target is one row above the match. For example, with header at 0, freight at 1, a
		// space at 2 and the matched row at 3, scrollPosition is 3 and onScrollTo gets 2, the
		// space above it.
		if (shouldScroll && listener != null){
			listener.onScrollTo(scrollPosition - 1);
		}
		// 自动刷新数据
		notifyDataSetChanged();
	}


	/**
	 * 删除到货通知
	 */
	public void removeArrivalRemind(){
		// A header can only sit at index 0. When a different row is first, this does nothing.
		if (delegateManager.getDelegate(0) instanceof ShopcartHeaderAdapter) {
			delegateManager.removeDelegate(0);
			notifyDataSetChanged();
		}
	}
}
