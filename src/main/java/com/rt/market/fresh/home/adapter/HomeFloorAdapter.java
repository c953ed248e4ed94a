/*
 * Turns a list of home page modules into floors, the list rows of a RecyclerView section adapter,
 * and drives the auto play of banner floors. setModules chooses floors by module type, puts a
 * title floor before most of them and notifies once at the end. resumeVisibleFloors starts auto
 * play only for banners now on screen, stopFloors stops it on every banner, and clearFloors
 * releases banners before emptying the list. The RecyclerView passed in must use a
 * LinearLayoutManager and this adapter, because resumeVisibleFloors casts both.
 */
package com.rt.market.fresh.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rt.market.fresh.home.floor.BaseHomeFloor;
import com.rt.market.fresh.home.floor.BigPicFloor;
import com.rt.market.fresh.home.floor.CategoryFloor;
import com.rt.market.fresh.home.floor.HomeSelectiveTwoFloor;
import com.rt.market.fresh.home.floor.HomeTitleFloor;
import com.rt.market.fresh.home.floor.HomeTopBannerFloor;
import com.rt.market.fresh.home.floor.IconFloor;
import com.rt.market.fresh.home.floor.PicGoodsFloor;
import com.rt.market.fresh.home.floor.PicTextFloor;
import com.rt.market.fresh.home.bean.HomeModule;

import java.util.List;

import lib.core.adapter.AdapterSection;
import lib.core.util.CollectionUtils;

/**
 * 新版首页的Adapter
 */
public class HomeFloorAdapter extends AdapterSection {
    private Context context;

    private Handler handler;

    private BaseHomeFloor.OnFloorClickListener listener;

    private RecyclerView recyclerView;

    public HomeFloorAdapter(Context context, Handler handler, BaseHomeFloor.OnFloorClickListener listener,
            RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    public BaseHomeFloor getFloor(int position) {
        return items.size() < position ? null : (BaseHomeFloor) items.get(position);
    }

    /**
     * Only banners inside the visible range get auto play back; banners scrolled off screen stay
     * stopped.
     */
    public void resumeVisibleFloors() {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                LinearLayoutManager lLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = lLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = lLayoutManager.findLastVisibleItemPosition();
                HomeFloorAdapter homeFloorAdapter = (HomeFloorAdapter) adapter;
                // findFirstVisibleItemPosition returns -1 when nothing is laid out; clamping to 0
                // avoids reading index -1, and with a last position of -1 the loop does not run.
                for (int i = Math.max(firstPosition, 0); i <= lastPosition; i++) {
                    BaseHomeFloor baseHomeFloor = homeFloorAdapter.getFloor(i);
                    if (baseHomeFloor instanceof HomeTopBannerFloor) {
                        ((HomeTopBannerFloor) baseHomeFloor).startAutoPlay();
                    }
                }
            }
        }
    }

    /**
     * Stops every banner floor, visible or not.
     */
    public void stopFloors() {
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            BaseHomeFloor baseHomeFloor = getFloor(i);
            if (baseHomeFloor instanceof HomeTopBannerFloor) {
                ((HomeTopBannerFloor) baseHomeFloor).stopAutoPlay();
            }
        }
    }

    /**
     * Banners are released before the list is cleared; once they leave the list they can no longer
     * be reached here.
     */
    public void clearFloors() {
        final int size = items.size();

        for (int i = 0; i < size; i++) {
            BaseHomeFloor baseHomeFloor = getFloor(i);
            if (baseHomeFloor instanceof HomeTopBannerFloor) {
                ((HomeTopBannerFloor) baseHomeFloor).release();
            }
        }
        items.clear();
    }

    public void setModules(List<HomeModule> modules) {
        // A null or empty module list changes nothing, so the floors already shown stay.
        if (!CollectionUtils.isEmpty(modules)) {
            clearFloors();
            for (HomeModule module : modules) {
                if (module != null) {
                    // Module types 1 to 7 each map to one floor kind; any other type, and any null
                    // module, adds nothing.
                    switch (module.type) {
                        case 1:
                            addBannerFloor(module);
                            break;
                        case 2:
                            addIconFloor(module);
                            break;
                        case 3:
                            addSelectiveFloor(module);
                            break;
                        case 4:
                            addBigPicFloor(module);
                            break;
                        case 5:
                            addPicTextFloor(module);
                            break;
                        case 6:
                            addPicGoodsFloor(module);
                            break;
                        case 7:
                            addCategoryFloor(module);
                            break;
                    }
                }
            }
            // A single full refresh after all floors are built, not one for each add.
            notifyDataSetChanged();
        }
    }

    private void addTopLine(HomeModule module) {
        // A title floor is added when either flag is 1, and it always goes just before the floor
        // it heads.
        if (module.moduleNameIsUse == 1 || module.isHasTopLine == 1) {
            items.add(HomeTitleFloor.create(context, module, listener));
        }
    }

    private void addBannerFloor(HomeModule module) {
        // Banner and icon floors get no title floor, and are skipped when they have no pictures.
        if (!CollectionUtils.isEmpty(module.picList)) {
            items.add(HomeTopBannerFloor.create(context, module, listener, handler, recyclerView));
        }
    }

    private void addIconFloor(HomeModule module) {
        if (!CollectionUtils.isEmpty(module.picList)) {
            items.add(IconFloor.newInstance(context, module, listener));
        }
    }

    private void addSelectiveFloor(HomeModule module) {
        if (!CollectionUtils.isEmpty(module.goodsList)) {
            addTopLine(module);
            items.add(HomeSelectiveTwoFloor.create(context, module, listener));
        }
    }

    private void addBigPicFloor(HomeModule module) {
        if (!CollectionUtils.isEmpty(module.picList)) {
            addTopLine(module);
            items.add(BigPicFloor.create(context, module, listener));
        }
    }

    private void addPicTextFloor(HomeModule module) {
        if (!CollectionUtils.isEmpty(module.picList)) {
            addTopLine(module);
            items.add(PicTextFloor.newInstance(context, module, listener));
        }
    }

    private void addPicGoodsFloor(HomeModule module) {
        // Added when either list has entries.
        if (!CollectionUtils.isEmpty(module.picList) || !CollectionUtils.isEmpty(module.goodsList)) {
            addTopLine(module);
            items.add(PicGoodsFloor.newInstance(context, module, listener));
        }
    }

    private void addCategoryFloor(HomeModule module) {
        // Added when any one of the goods, picture or text lists has entries.
        if (!CollectionUtils.isEmpty(module.goodsList)
                || !CollectionUtils.isEmpty(module.picList)
                || !CollectionUtils.isEmpty(module.textList)) {
            addTopLine(module);
            items.add(CategoryFloor.create(context, module, listener));
        }
    }
}
