/*
 * Binds a 2 by 2 floor of up to four goods from the module's goods list; each slot shows an image,
 * a title, a yuan-prefixed price and a " / unit" label. The constructor fixes the floor height
 * from the screen width and creates the PriceFormatter that setPriceAndUnit uses.
 * onCreateViewHolder applies that height to both rows before the holder caches the sixteen views.
 * onBindViewHolder fills slots in index order, then empties the slots past the list size through
 * clearSlot, which reuses the same text helpers with null values so they hide their views.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.home.bean.HomeModule;
import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

/**
 * Description: 首页2+2个性精选
 * 
 */
public class HomeSelectiveTwoFloor extends BaseHomeFloor {
	
	/**
	 * The constructor is private, so every instance comes from this factory.
	 */
	public static HomeSelectiveTwoFloor create(Context context,HomeModule module, OnFloorClickListener clickListener){
		return new HomeSelectiveTwoFloor(context, module, clickListener);
	};

	/**
	 * Built in the constructor; setPriceAndUnit relies on it being set before any bind.
	 */
	private PriceFormatter spanHelper = null;
	
	private HomeSelectiveTwoFloor(Context context, HomeModule module, OnFloorClickListener clickListener) {
		super(context, module, clickListener);
        // Created after super so that this.context is already assigned.
        this.spanHelper = new PriceFormatter(this.context);
        setAdaptiveHeight(true);
        // The height is 224/750 of the screen width: a 1080 px wide screen gives 1080*224/750 =
        // 322.56 px.
        setHeightPx((ProcessUtils.getInstance().getScreenWidth()*224f)/750f);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		inflateView(R.layout.view_home_selective_2_2, parent);
		// Children 0 and 1 of the root are taken as the two rows, so each row gets the full floor
		// height; reordering the layout's children changes which views are sized.
		applyHeightTo(((ViewGroup)view).getChildAt(0));//第一排
		applyHeightTo(((ViewGroup)view).getChildAt(1));//第二排
		return new SelectiveTwoHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder == null || !(holder instanceof SelectiveTwoHolder)){
			return;
		}
		SelectiveTwoHolder viewHolder = (SelectiveTwoHolder) holder;
		int size = module.goodsList.size();
		HomeGoods homeGoods;
		// Goods map by index: 0 top left, 1 top right, 2 bottom left, 3 bottom right. Extra items
		// are ignored, and the slots of missing ones are emptied below. All four slots report
		// click id "100060".
		for(int i=0; i<size; i++){
			homeGoods = module.goodsList.get(i);
			switch (i) {
			case 0://左上
				loadImage(viewHolder.topLeftImage, homeGoods.imgUrl);
				setTextOrHide(viewHolder.topLeftName, homeGoods.title);
				setPriceAndUnit(viewHolder.topLeftPrice, homeGoods.price, viewHolder.topLeftUnit, homeGoods.unit);
				listener.onLinkClick(viewHolder.topLeftImage, homeGoods.linkUrl, "100060");
				break;
			case 1://右上
				loadImage(viewHolder.topRightImage, homeGoods.imgUrl);
				setTextOrHide(viewHolder.topRightName, homeGoods.title);
				setPriceAndUnit(viewHolder.topRightPrice, homeGoods.price, viewHolder.topRightUnit, homeGoods.unit);
				listener.onLinkClick(viewHolder.topRightImage, homeGoods.linkUrl, "100060");
				break;
			case 2://左下
				loadImage(viewHolder.bottomLeftImage, homeGoods.imgUrl);
				setTextOrHide(viewHolder.bottomLeftName, homeGoods.title);
				setPriceAndUnit(viewHolder.bottomLeftPrice, homeGoods.price, viewHolder.bottomLeftUnit, homeGoods.unit);
				listener.onLinkClick(viewHolder.bottomLeftImage, homeGoods.linkUrl, "100060");
				break;
			case 3://右下
				loadImage(viewHolder.bottomRightImage, homeGoods.imgUrl);
				setTextOrHide(viewHolder.bottomRightName, homeGoods.title);
				setPriceAndUnit(viewHolder.bottomRightPrice, homeGoods.price, viewHolder.bottomRightUnit, homeGoods.unit);
				listener.onLinkClick(viewHolder.bottomRightImage, homeGoods.linkUrl, "100060");
				break;
			}
		}
		// With two goods the top right slot is kept and both bottom slots are emptied; with one,
		// all three slots after the first are emptied.
		if (size < 2) {
			clearSlot(viewHolder.topRightImage, viewHolder.topRightName, viewHolder.topRightPrice, viewHolder.topRightUnit);
		}
		if (size < 3) {
			clearSlot(viewHolder.bottomLeftImage, viewHolder.bottomLeftName, viewHolder.bottomLeftPrice, viewHolder.bottomLeftUnit);
		}
		if (size < 4) {
			clearSlot(viewHolder.bottomRightImage, viewHolder.bottomRightName, viewHolder.bottomRightPrice, viewHolder.bottomRightUnit);
		}
	}

	/**
	 * Empties a slot without goods, so a recycled holder shows nothing of another floor.
	 */
	private void clearSlot(SimpleDraweeView image, TextView name, TextView price, TextView unit){
		clearImage(image);
		// Passing null lets the helpers' empty checks choose their hiding branches.
		setTextOrHide(name, null);
		setPriceAndUnit(price, null, unit, null);
		image.setOnClickListener(null);
	}

	/**
	 * An empty value sets GONE, so the view takes no space, but its old text stays in place until
	 * a later non-empty value replaces it.
	 */
	private void setTextOrHide(TextView textView, String value){
		if(!CollectionUtils.isEmpty(value)){
			textView.setVisibility(View.VISIBLE);
			textView.setText(value);
		}else{
			textView.setVisibility(View.GONE);
		}
	}

	/**
	 * The price and the unit are shown or hidden independently, so a slot can show a unit without
	 * a price.
	 */
	private void setPriceAndUnit(TextView priceView, String price, TextView unitView, String unit){
		if(!CollectionUtils.isEmpty(price)){
			priceView.setVisibility(View.VISIBLE);
			// The price text is the yuan sign followed by the price string, styled in black by the
			// formatter; the two trailing numbers go to buildSpannable as they stand.
			priceView.setText(spanHelper.buildSpannable(
					spanHelper.getYuanSign()+price, 
					context.getResources().getColor(R.color.color_black),
					3,
					0));
		}else{
			priceView.setVisibility(View.GONE);
		}
		if(CollectionUtils.isEmpty(unit)){
			unitView.setVisibility(View.GONE);
		}else{
			unitView.setVisibility(View.VISIBLE);
			// The separator is added here, so "500g" shows as " / 500g".
			unitView.setText(" / "+unit);
		}
	}

	@Override
	public int getItemViewType() {
		// This code ties recycled holders to the 2+2 selective layout.
		return FloorType.HOME_SELECTIVE_2_2.getCode();
	}
	
	/**
	 * Caches the sixteen slot views once per inflated layout.
	 */
	private static class SelectiveTwoHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView topLeftImage;//左上图
		TextView topLeftName;//左上名称
		TextView topLeftPrice;//左上价格
		TextView topLeftUnit;//左上单位
		SimpleDraweeView topRightImage;//右上图
		TextView topRightName;//右上名称
		TextView topRightPrice;//右上价格
		TextView topRightUnit;//右上单位
		SimpleDraweeView bottomLeftImage;//左下图
		TextView bottomLeftName;//左下名称
		TextView bottomLeftPrice;//左下价格
		TextView bottomLeftUnit;//左下单位
		SimpleDraweeView bottomRightImage;//右下图
		TextView bottomRightName;//右下名称
		TextView bottomRightPrice;//右下价格
		TextView bottomRightUnit;//右下单位
		public SelectiveTwoHolder(View itemView) {
			super(itemView);
			topLeftImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_top_left_img);
			topLeftName = (TextView) itemView.findViewById(R.id.tv_top_left_name);
			topLeftPrice = (TextView) itemView.findViewById(R.id.tv_top_left_price);
			topLeftUnit = (TextView) itemView.findViewById(R.id.tv_top_left_unit);
			topRightImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_top_right_img);
			topRightName = (TextView) itemView.findViewById(R.id.tv_top_right_name);
			topRightPrice = (TextView) itemView.findViewById(R.id.tv_top_right_price);
			topRightUnit = (TextView) itemView.findViewById(R.id.tv_top_right_unit);
			bottomLeftImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bottom_left_img);
			bottomLeftName = (TextView) itemView.findViewById(R.id.tv_bottom_left_name);
			bottomLeftPrice = (TextView) itemView.findViewById(R.id.tv_bottom_left_price);
			bottomLeftUnit = (TextView) itemView.findViewById(R.id.tv_bottom_left_unit);
			bottomRightImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bottom_right_img);
			bottomRightName = (TextView) itemView.findViewById(R.id.tv_bottom_right_name);
			bottomRightPrice = (TextView) itemView.findViewById(R.id.tv_bottom_right_price);
			bottomRightUnit = (TextView) itemView.findViewById(R.id.tv_bottom_right_unit);
		}
		
	}

}
