/*
 * Binds a home floor of up to three goods from the module's goods list, one large slot on the left
 * and two stacked on the right. A static create method builds the floor and onCreateViewHolder
 * inflates its layout into a holder that caches the views. onBindViewHolder then fills each slot
 * with an image, a bold title, "price / unit" text and a link registered through the floor
 * listener with the code 100067. getItemViewType returns the 1+2 selective code, which lets the
 * list match holders to this floor.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.home.bean.HomeModule;
import lib.core.util.CollectionUtils;

/**
 * Description: 首页1+2个性精选
 * 
 */
public class HomeSelectiveOneFloor extends BaseHomeFloor {
	
	/**
	 * The constructor is private, so every instance comes from this factory.
	 */
	public static HomeSelectiveOneFloor create(Context context, HomeModule module, OnFloorClickListener clickListener){
		return new HomeSelectiveOneFloor(context, module, clickListener);
	};
	
	private HomeSelectiveOneFloor(Context context, HomeModule module, OnFloorClickListener clickListener) {
		super(context, module, clickListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		inflateView(R.layout.view_home_selective_1_2, parent);
		// The holder wraps the inherited view field, so inflateView has to run before it.
		return new SelectiveOneHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// A holder of another type is left untouched rather than cast.
		if(holder == null || !(holder instanceof SelectiveOneHolder)){
			return;
		}
		SelectiveOneHolder viewHolder = (SelectiveOneHolder) holder;
		// With an empty goods list nothing is bound, and the holder keeps what an earlier bind put
		// there.
		if (!CollectionUtils.isEmpty(module.goodsList)) {
			int size = module.goodsList.size();
			HomeGoods homeGoods;
			// Goods map to slots by index: 0 is left, 1 is right top, 2 is right bottom. Items
			// past index 2 are ignored, and with fewer than three goods the remaining slots are
			// emptied.
			if (size < 3) {
				// With two goods only the bottom right slot is emptied here; with one, both right
				// slots are.
				clearImage(viewHolder.rightBottomImage);
				viewHolder.rightBottomName.setText("");
				viewHolder.rightBottomPrice.setText("");
				// Dropping the click listener keeps an emptied slot from opening the link of goods
				// bound to this holder before.
				viewHolder.rightBottomImage.setOnClickListener(null);
			}
			if (size < 2) {
				clearImage(viewHolder.rightTopImage);
				viewHolder.rightTopName.setText("");
				viewHolder.rightTopPrice.setText("");
				viewHolder.rightTopImage.setOnClickListener(null);
			}
			for(int i=0; i<size; i++){
				homeGoods = module.goodsList.get(i);
				switch (i) {
				case 0:
					//左侧大图
					loadImage(viewHolder.leftImage, homeGoods.imgUrl);
					viewHolder.leftName.getPaint().setFakeBoldText(true);//加粗
					viewHolder.leftName.setText(homeGoods.title);
					// Java string concatenation turns a null price or unit into the text "null",
					// for example "12.8 / null".
					viewHolder.leftPrice.setText(homeGoods.price+" / "+homeGoods.unit);
					// Every slot of this floor hides its tag view.
					viewHolder.leftTag.setVisibility(View.GONE);
					// All three slots pass the same code, so the code alone does not tell which
					// slot was tapped.
					listener.onLinkClick(viewHolder.leftImage, homeGoods.linkUrl, "100067");
					break;
				case 1:
					//右侧上方图
					loadImage(viewHolder.rightTopImage, homeGoods.imgUrl);
					viewHolder.rightTopName.getPaint().setFakeBoldText(true);//加粗
					viewHolder.rightTopName.setText(homeGoods.title);
					viewHolder.rightTopPrice.setText(homeGoods.price+" / "+homeGoods.unit);
					viewHolder.rightTopTag.setVisibility(View.GONE);
					listener.onLinkClick(viewHolder.rightTopImage, homeGoods.linkUrl, "100067");
					break;
				case 2:
					//右侧下方图
					loadImage(viewHolder.rightBottomImage, homeGoods.imgUrl);
					viewHolder.rightBottomName.getPaint().setFakeBoldText(true);//加粗
					viewHolder.rightBottomName.setText(homeGoods.title);
					viewHolder.rightBottomPrice.setText(homeGoods.price+" / "+homeGoods.unit);
					viewHolder.rightBottomTag.setVisibility(View.GONE);
					listener.onLinkClick(viewHolder.rightBottomImage, homeGoods.linkUrl, "100067");
					break;
				}
			}
		}
	}

	@Override
	public int getItemViewType() {
		return FloorType.HOME_SELECTIVE_1_2.getCode();
	}

	/**
	 * Looks up the twelve slot views once per inflated layout, so each bind works on cached
	 * references.
	 */
	private static class SelectiveOneHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView leftImage;//左侧大图
		TextView leftName;//左侧名称
		TextView leftPrice;//左侧价格
		TextView leftTag;//左侧标签
		SimpleDraweeView rightTopImage;//右上图
		TextView rightTopName;//右上名称
		TextView rightTopPrice;//右上价格
		TextView rightTopTag;//右上标签
		SimpleDraweeView rightBottomImage;//右下图
		TextView rightBottomName;//右下名称
		TextView rightBottomPrice;//右下价格
		TextView rightBottomTag;//右下标签
		public SelectiveOneHolder(View itemView) {
			super(itemView);
			leftImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_left_img);
			leftName = (TextView) itemView.findViewById(R.id.tv_left_name);
			leftPrice = (TextView) itemView.findViewById(R.id.tv_left_price);
			leftTag = (TextView) itemView.findViewById(R.id.tv_left_tag);
			rightTopImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_right_top_img);
			rightTopName = (TextView) itemView.findViewById(R.id.tv_right_top_name);
			rightTopPrice = (TextView) itemView.findViewById(R.id.tv_right_top_price);
			rightTopTag = (TextView) itemView.findViewById(R.id.tv_right_top_tag);
			rightBottomImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_right_bottom_img);
			rightBottomName = (TextView) itemView.findViewById(R.id.tv_right_bottom_name);
			rightBottomPrice = (TextView) itemView.findViewById(R.id.tv_right_bottom_price);
			rightBottomTag = (TextView) itemView.findViewById(R.id.tv_right_bottom_tag);
		}
		
	}

}
