/*
 * Starts or stops the top banner's auto-play as the home list scrolls. After each scroll it scans
 * the visible adapter positions for a HomeTopBannerFloor, calling startAutoPlay if one is found
 * and stopAutoPlay otherwise.
 */
package com.rt.market.fresh.home.floor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.rt.market.fresh.home.adapter.HomeFloorAdapter;

/**
 * Description: 列表滚动时根据banner楼层是否在可见范围内启动或停止自动滚动
 * 
 */
class BannerScrollListener extends RecyclerView.OnScrollListener {
	
	final HomeTopBannerFloor outer;

	BannerScrollListener(HomeTopBannerFloor outer) {
		this.outer = outer;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		//判断可见范围内是否有banner楼层
		RecyclerView.Adapter adapter = recyclerView.getAdapter();
		if(adapter != null){
            // The list must use a LinearLayoutManager and a HomeFloorAdapter, or these casts throw
            // ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
			int lastVisible = layoutManager.findLastVisibleItemPosition();
			boolean hasBanner = false;
			// The find methods return -1 (RecyclerView.NO_POSITION) when nothing is visible; the
			// max clamps the start to 0, and a last of -1 leaves the loop empty, so auto-play
			// stops.
			for(int i=Math.max(firstVisible,0);i<=lastVisible;i++){
				BaseHomeFloor floor = ((HomeFloorAdapter)adapter).getFloor(i);
				if(floor instanceof HomeTopBannerFloor){
					hasBanner = true;
					break;
				}
			}
			if(hasBanner){
				// startAutoPlay reposts its task, so every scroll event with the banner in view
				// restarts the delay.
				outer.startAutoPlay();
			}else{
				outer.stopAutoPlay();
			}
		}

	}
}
