/*
 * Binds a floor header whose parts are switched by flags in the module: a top divider line, a
 * title block with the module name, and an optional "more" link. Each flag hides its part when it
 * equals 0 and shows it for any other value. The more link is only considered when the title block
 * is shown, and its link is registered through the floor listener with the code 100061.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomeModule;

/**
 * Description: 首页楼层标题
 * 
 */
public class HomeTitleFloor extends BaseHomeFloor {
	
	/**
	 * The constructor is private, so every instance comes from this factory.
	 */
	public static HomeTitleFloor create(Context context,HomeModule module, OnFloorClickListener clickListener){
		return new HomeTitleFloor(context, module, clickListener);
	};

	private HomeTitleFloor(Context context, HomeModule module, OnFloorClickListener clickListener) {
		super(context, module, clickListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		inflateView(R.layout.view_home_title_floor, parent);
		return new TitleHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder == null || !(holder instanceof TitleHolder)){
			return;
		}
		TitleHolder titleHolder = (TitleHolder) holder;
		// The click listener is cleared first, so a recycled holder whose more link is now hidden
		// keeps no link from an earlier bind.
		titleHolder.subTitle.setOnClickListener(null);
		if(0 == module.isHasTopLine){//0隐藏顶部线，其他值显示
			titleHolder.topLine.setVisibility(View.GONE);
		}else{
			titleHolder.topLine.setVisibility(View.VISIBLE);
		}
		// A 0 here hides the whole title block, more link included, so moreTitleIsUse is not read
		// at all.
		if(0 == module.moduleNameIsUse){
			titleHolder.layoutTitle.setVisibility(View.GONE);
		}else{
			titleHolder.layoutTitle.setVisibility(View.VISIBLE);
			titleHolder.titleText.setText(module.moduleName);
			if(0 == module.moreTitleIsUse){
				titleHolder.subTitle.setVisibility(View.GONE);
			}else{
				titleHolder.subTitle.setVisibility(View.VISIBLE);
				titleHolder.subTitle.setText(module.moreTitle);
				//跳转链接	 
				listener.onLinkClick(titleHolder.subTitle, module.moreTitleLinkUrl, "100061");
			}
		}
	}

	@Override
	public int getItemViewType() {
		// This code ties recycled holders to the title layout.
		return FloorType.HOME_TITLE_FLOOR.getCode();
	}
	
	/**
	 * Caches the header views once per inflated layout.
	 */
	private static class TitleHolder extends RecyclerView.ViewHolder {
		View topLine;// 楼层顶部线
		View layoutTitle;// 楼层标题布局
		TextView titleText;// 楼层标题文本
		View leftLine;// 楼层标题文本左边线
		View rightLine;// 楼层标题文本右边线
		TextView subTitle;// 查看更多
		public TitleHolder(View itemView) {
			super(itemView);
			topLine = itemView.findViewById(R.id.v_floor_top_line);
			layoutTitle = itemView.findViewById(R.id.layout_title);
			titleText = (TextView) itemView.findViewById(R.id.tv_title);
			leftLine = itemView.findViewById(R.id.v_floor_left_line);
			rightLine = itemView.findViewById(R.id.v_floor_right_line);
			subTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
		}
		
	}

}
