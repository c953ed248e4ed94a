/*
 * Shows a ViewPager of banner pages on the home page. onCreateViewHolder inflates the floor
 * layout, and BannerHolder casts its root to ViewPager. Each onBindViewHolder builds four page
 * views from the banner item layout and hands them to a new BannerPagerAdapter.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomeModule;
import com.rt.market.fresh.home.bean.HomePic;

import java.util.ArrayList;
import java.util.List;

public class MiddleBannerFloor extends BaseHomeFloor {

    public static MiddleBannerFloor newInstance(Context context, HomeModule module, OnFloorClickListener
            listener) {

        return new MiddleBannerFloor(context, module, listener);
    }

    private MiddleBannerFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        super(context, module, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        inflateView(R.layout.view_home_middle_banner, parent);
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof BannerHolder) {

            BannerHolder bannerHolder = ((BannerHolder) holder);
            List<View> items = new ArrayList<View>();
            View item;
            // Items are inflated with a null parent because the pager adds them itself in
            // instantiateItem. Without a parent, the layout_ attributes on the item root do not
            // become layout params.
            item = inflater.inflate(R.layout.view_home_middle_banner_item, null);
            // Only the first page goes through bindBannerItem, and it is given no picture.
            bindBannerItem(item, null);
            items.add(item);
            items.add(inflater.inflate(R.layout.view_home_middle_banner_item, null));
            items.add(inflater.inflate(R.layout.view_home_middle_banner_item, null));
            items.add(inflater.inflate(R.layout.view_home_middle_banner_item, null));
            // A new adapter is set on every bind, replacing the pages from any earlier bind of
            // this holder.
            bannerHolder.pager.setAdapter(new BannerPagerAdapter(this, items));

        }
    }

    private void bindBannerItem(View view, HomePic pic) {
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id
                .sdv_banner_img);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
    }


	@Override
	public int getItemViewType() {
		return FloorType.HOME_MIDDLE_BANNER.getCode();
	}

    private static class BannerHolder extends RecyclerView.ViewHolder {

        public ViewPager pager;

        public BannerHolder(View view) {
			super(view);
            // The layout's root view must be a ViewPager, or this cast throws ClassCastException.
            pager = (ViewPager) view;
        }
    }
}
