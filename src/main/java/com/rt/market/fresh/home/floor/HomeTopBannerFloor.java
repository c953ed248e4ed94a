/*
 * Runs the top carousel floor: a ViewPager over the module's pictures that pages itself on a timer
 * while the floor is in view. Binding builds or refreshes a BannerPagerAdapter, sets a start page
 * near the middle of a large virtual count so the user can swipe both ways, then starts auto-play
 * and registers a BannerScrollListener on the list once. startAutoPlay posts a BannerAutoPlayTask
 * to the shared handler; while playState is ACTIVE the task calls advanceBanner and reposts
 * itself, and stopAutoPlay and release cancel it. A page-change listener folds pager positions
 * back to picture indexes and keeps currentPosition for the next bind.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.adapter.BannerPagerAdapter;
import com.rt.market.fresh.home.adapter.BannerPagerAdapter.BannerItem;
import com.rt.market.fresh.home.bean.HomeModule;
import com.rt.market.fresh.home.bean.HomePic;
import com.rt.market.fresh.home.view.BannerIndicatorView;
import com.rt.market.fresh.home.view.BannerViewPager;
import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

import java.util.ArrayList;

/**
 * Description: 首页第一层banner滚动图
 * 
 */
public class HomeTopBannerFloor extends BaseHomeFloor implements BannerViewPager.StateListener {

	public static HomeTopBannerFloor create(Context context,HomeModule module, OnFloorClickListener clickListener,
                                            Handler handler, RecyclerView recyclerView){
		return new HomeTopBannerFloor(context, module, clickListener, handler, recyclerView);
	}

    public static enum PlayState {
        ACTIVE,
        FREEZE
    }
    
    /**
     * Starts as FREEZE, is ACTIVE while the task should keep reposting, and becomes null after
     * release.
     */
    PlayState playState = PlayState.FREEZE; 
	
	/**
	 * Package-private so BannerAutoPlayTask can post through the same handler the floor cancels
	 * on.
	 */
	Handler handler;
	
	private Runnable autoPlayTask;
	
	private RecyclerView recyclerView;
	
	private RecyclerView.OnScrollListener scrollListener;
	
	/** banner viewpager, 图片循环滚动使用 */
	private BannerViewPager bannerPager;

	/** banner viewpager 适配器 */
	private BannerPagerAdapter bannerAdapter;
	
	/**
	 * After a page change this is the picture index; right after the recalculation in a bind it is
	 * the virtual pager position instead.
	 */
	private int currentPosition;

	private HomeTopBannerFloor(Context context, HomeModule module, OnFloorClickListener clickListener,
                               Handler handler, RecyclerView recyclerView) {
		super(context, module, clickListener);
		this.handler = handler;
		this.recyclerView = recyclerView;
		setAdaptiveHeight(true);
		// 400/750 of the screen width: a 1080 px screen gives 576 px.
		setHeightPx((ProcessUtils.getInstance().getScreenWidth()*400f)/750f);
		// The task is created once per floor; release sets it to null and it is never rebuilt.
		this.autoPlayTask = new BannerAutoPlayTask(this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		inflateView(R.layout.view_home_top_banner, parent);
		applyHeight();
		return new BannerHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder == null || !(holder instanceof BannerHolder)){
			return;
		}
		BannerHolder viewHolder = (BannerHolder) holder;
		// The most recently bound pager is the one advanceBanner pages.
		bannerPager = viewHolder.viewPager;
        
		// 顶部图片列表内容
		if (!CollectionUtils.isEmpty(module.picList)) {
			//顶部轮播图 设置数据源
			ArrayList<BannerItem> items = new ArrayList<BannerPagerAdapter.BannerItem>();
			// The adapter survives binds and its virtual count is chosen only at creation: 1 page
			// for a single picture, 100000 otherwise. Later binds only replace the items.
			if (bannerAdapter == null) {
				fillBannerItems(items);
				//创建banner pager
				bannerAdapter = new BannerPagerAdapter(1 == items.size() ? 1 : 100000, items, inflater);
			}else{
				fillBannerItems(items);
				bannerAdapter.setItems(items);
			}
			
			// Dots are set only when there is more than one picture.
			if(items.size() > 1){
				// 设置指示器
				viewHolder.indicator.setDotCount(items.size());
			}
			bannerAdapter.setIndicatorView(viewHolder.indicator);
			viewHolder.viewPager.setAdapter(bannerAdapter);
			// A new listener is made on each bind, so its last position starts again at 0.
			viewHolder.viewPager.setOnPageChangeListener(new PageChangeListener(bannerAdapter.getSize()));
			// 给一个初始的位置，保证能向左滑动
			if( bannerAdapter.getSize() > 0){
				// Start near the middle on a multiple of the picture count, plus the current page,
				// so the current picture shows. With getCount() 100000 and getSize() 3:
				// 3*(100000/6) = 3*16666 = 49998, and 49998 % 3 = 0.
				currentPosition = bannerAdapter.getSize()*(bannerAdapter.getCount()/(bannerAdapter.getSize()*2))
						+ currentPosition % bannerAdapter.getSize();
			}
			viewHolder.viewPager.setCurrentItem(currentPosition);
			viewHolder.viewPager.setStateListener(this);
			
			//开始自动滚动
			startAutoPlay();
			// The null check keeps a second bind from adding the same kind of listener again.
			if (scrollListener == null) {
				scrollListener = new BannerScrollListener(this);
				recyclerView.addOnScrollListener(scrollListener);
			}
		}
	}

	/**
	 * Inflates one image view per picture and tags it with a 1-based position and the HomePic for
	 * click reporting. A picture whose inflate or load throws is skipped, so the list can be
	 * shorter than picList, while later tags keep their original numbering: if picture 0 fails,
	 * picture 1 is still tagged 2.
	 */
	private void fillBannerItems(ArrayList<BannerItem> items) {
		HomePic pic = null;
		BannerItem item = null;
		int size = module.picList.size();
		for(int i = 0; i < size; i++) {
			try {
				pic = module.picList.get(i);
				SimpleDraweeView imageView = (SimpleDraweeView) inflater.inflate(R.layout.view_home_top_banner_item, null);
				loadImage(imageView, pic.imgUrl);
				imageView.setTag(new BannerItemTag(i + 1, pic));
				item = new BannerItem(imageView, pic.imgUrl);
				items.add(item);
			} catch (Exception e) {
				continue;
			}
		}
	}

	@Override
	public int getItemViewType() {
		return FloorType.HOME_TOP_BANNER.getCode();
	}
	
	@Override
	public void onBannerItemClick(View view) {
		Object obj = view.getTag();
		if (obj != null) {
			BannerItemTag tag = (BannerItemTag) obj;
			String relatedId = tag.pic.linkUrl;
			listener.onPicClick(view, tag.pic.linkUrl, "100058", tag.position, relatedId);
		}
	}

    @Override
    public void startAutoPlay() {
        if (autoPlayTask != null) {
            handler.removeCallbacks(autoPlayTask);
            handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY_MS);
        }
        playState = PlayState.ACTIVE;
    }

    @Override
    public void stopAutoPlay() {
        // This only acts when the state is not already FREEZE; after release the state is null, so
        // this sets FREEZE.
        if (playState != PlayState.FREEZE) {
            if (autoPlayTask != null) {
                handler.removeCallbacks(autoPlayTask);
            }
            playState = PlayState.FREEZE;
        }
    }
    
    /**
     * With the task set to null, later startAutoPlay calls post nothing, and a null state makes
     * the task's ACTIVE check fail.
     */
    public void release(){
    	if (autoPlayTask != null) {
            handler.removeCallbacks(autoPlayTask);
        }
        autoPlayTask = null;
        playState = null;
    }

    /**
     * Moves one virtual position forward and wraps at the count: with 100000 pages, 99999 goes to
     * 0; with 1 page it stays at 0.
     */
    final void advanceBanner() {
        if (this.bannerPager != null && bannerAdapter != null && bannerAdapter.getCount() != 0){
                final int curPos = this.bannerPager.getCurrentItem();
                int next = (curPos + 1) % this.bannerAdapter.getCount();
                this.bannerPager.setCurrentItem(next);
         }
    }
    
    /**
     * 通知适配器页面从from切换到to，两者都需小于页面总数
     * 
     * @param from 开始的位置
     * @param to 结束的位置
     */
    private void updatePageRange(int from, int to) {
	    // A call where either index is not below the count is ignored; the folded picture indexes
	    // it receives are below 100000.
	    if (null != bannerAdapter) {
	        int count = bannerAdapter.getCount();
	        if (count <= from || count <= to) {
	            return;
	        }
	        bannerAdapter.onPageChanged(from, to);
	    }
    }

	/**
	 * Attached to each banner image so a click can report the picture and its 1-based position.
	 */
	private class BannerItemTag {
		
		int position;
		
		HomePic pic;
		
		public BannerItemTag(int position, HomePic pic) {
			this.position = position;
			this.pic = pic;
		}
		
	}
    
	/**
	 * pageCount is the picture count captured when the listener was made.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		private int pageCount;

		private int lastPosition = 0;

		public PageChangeListener(int pageCount) {
			this.pageCount = pageCount;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (pageCount > 0) {
				// This folds the virtual position to a picture index: with 3 pictures, 50000 % 3 =
				// 2.
				int page = position % pageCount;
				position = page;
			}
			updatePageRange(lastPosition, position);
			lastPosition = position;
			// Kept as the picture index so the next bind starts on the same picture.
			currentPosition = lastPosition;
			// 读取当前页图片的标签，不做其他处理
			if (null != bannerAdapter.getImageView(position).getTag()) {
			}
		}

	}
	
	/**
	 * Caches the pager and its dot indicator for one inflated banner layout.
	 */
	private static class BannerHolder extends RecyclerView.ViewHolder {
        public BannerViewPager viewPager;
		public BannerIndicatorView indicator;
		public BannerHolder(View itemView) {
			super(itemView);
			viewPager = (BannerViewPager) itemView.findViewById(R.id.home_banner_view_pager);
			indicator = (BannerIndicatorView) itemView.findViewById(R.id.home_banner_dot_box);
		}
	}
}
