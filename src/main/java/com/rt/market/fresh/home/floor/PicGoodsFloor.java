/*
 * Binds a goods floor made of a top banner picture and a three-column grid of goods cells, reusing
 * the horizontal goods list layout. The constructor fixes the floor height from the screen width,
 * and onCreateViewHolder applies that height to the banner. onBindViewHolder shows the first entry
 * of module.picList as the banner, fills the grid through PicGoodsAdapter and records a Track.
 * PicGoodsAdapter is an inner class that reads the floor's module, context and listener directly
 * and shows one cell per goods entry.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.home.bean.HomeModule;
import com.rt.market.fresh.home.bean.HomePic;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

/**
 * 商品楼层
 */
public class PicGoodsFloor extends BaseHomeFloor {

    public static PicGoodsFloor newInstance(Context context, HomeModule module, OnFloorClickListener listener) {
        return new PicGoodsFloor(context, module, listener);
    }


    private PicGoodsFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        super(context,module,listener);
        setAdaptiveHeight(true);
        // The height keeps a 750:290 width-to-height ratio. A 1080 px wide screen gives 1080 × 290
        // / 750 = 417.6 px.
        setHeightPx(ProcessUtils.getInstance().getScreenWidth() * 290f / 750f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        inflateView(R.layout.view_home_fresh_list, parent);
        // The banner is the first child of the inflated root, so the layout must keep it at index
        // 0.
        View banner = ((ViewGroup)view).getChildAt(0);
        applyHeightTo(banner);
        return new PicGoodsBannerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof PicGoodsBannerHolder) {

            PicGoodsBannerHolder bannerHolder = ((PicGoodsBannerHolder) holder);
            // The old click listener is dropped first, so a floor with no pictures does not keep
            // one from an earlier bind.
            bannerHolder.banner.setOnClickListener(null);
            if(!CollectionUtils.isEmpty(module.picList)) {
                bannerHolder.banner.setVisibility(View.VISIBLE);
                // Only the first picture becomes the banner; the rest of picList is not shown.
                HomePic pic = module.picList.get(0);
                loadImage(bannerHolder.banner, pic.imgUrl);

                listener.onTitleClick(bannerHolder.banner, pic.linkUrl, "100065", module.moduleName);
            } else {
                // GONE rather than INVISIBLE, so an empty picList frees the banner's space.
                bannerHolder.banner.setVisibility(View.GONE);
            }

            // A new three-column grid manager and adapter are set on every bind.
            bannerHolder.goodsList.setLayoutManager(new GridLayoutManager(context, 3));
            bannerHolder.goodsList.setAdapter(new PicGoodsAdapter());

            // This runs on every bind, so the same floor scrolled back into view records again.
            Track track = new Track();
            track.setTrack_type("6")
                    .setPage_id("3")
                    .setPage_col("100064")
                    .setCol_pos_content(module.moduleName);
            TrackHelper.record(track);
        }
    }

	@Override
	public int getItemViewType() {
		return FloorType.HOME_PIC_GOODS.getCode();
	}

    private static class PicGoodsBannerHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView banner;
        public RecyclerView goodsList;

        public PicGoodsBannerHolder(View view) {
            super(view);
            
			banner = (SimpleDraweeView) view.findViewById(R.id.sdv_banner);
			goodsList = (RecyclerView) view.findViewById(R.id.rv_home_fresh_list);
        }
    }

    private class PicGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private PriceFormatter priceFormatter = null;

        public PicGoodsAdapter() {
            // One formatter per adapter, reused for every cell's price.
            priceFormatter = new PriceFormatter(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_fresh_list_item, parent, false);
            return new PicGoodsHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof PicGoodsHolder) {
                PicGoodsHolder goodsHolder = (PicGoodsHolder) holder;
                HomeGoods goods = module.goodsList.get(position);
                loadImage(goodsHolder.image, goods.imgUrl);
                goodsHolder.name.setText(goods.title);

                // The price text is the formatter's yuan sign followed by goods.price, drawn in
                // color_main by buildSpannable.
                String mText = priceFormatter.getYuanSign() + goods.price;
                int color = context.getResources().getColor(R.color.color_main);
                goodsHolder.price.setText(priceFormatter.buildSpannable(mText, color, 3, 0));

                // When CollectionUtils reports the unit empty, the unit view is hidden. Otherwise
                // it is shown with a leading slash, so unit "kg" appears as " / kg".
                if(CollectionUtils.isEmpty(goods.unit)) {
                    goodsHolder.unit.setVisibility(View.GONE);
                } else {
                    goodsHolder.unit.setVisibility(View.VISIBLE);
                    goodsHolder.unit.setText(" / " + goods.unit);
                }
                // The whole cell goes to onPicClick, and the cart icon with the goods goes to
                // onGoodsClick. Both get a 1-based position and a "module name/goods id" label.
                listener.onPicClick(goodsHolder.itemView, goods.linkUrl, "100067", position + 1, module.moduleName + "/" + goods.goodsID);
                listener.onGoodsClick(goodsHolder.cartIcon, goods, "100068", position + 1, module.moduleName + "/" + goods.goodsID);
            }
        }

        @Override
        public int getItemCount() {
            return module.goodsList.size();
        }

        public class PicGoodsHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView image;
            private TextView name;
            private TextView price;
            private TextView unit;
            private ImageView cartIcon;

            public PicGoodsHolder(View view) {
                super(view);
                image = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
                name = (TextView) view.findViewById(R.id.tv_name);
                price = (TextView) view.findViewById(R.id.tv_price);
				unit = (TextView) view.findViewById(R.id.tv_unit);
				cartIcon = (ImageView) view.findViewById(R.id.img_shop_cart);
                // Same sizing as the horizontal list: each cell is a third of the screen width
                // rounded by adding 0.5 (1080 px gives 360), and the image is a square 16 dp
                // narrower.
                int parentWidth = (int)(ProcessUtils.getInstance().getScreenWidth() / 3f + 0.5f);
                ViewGroup.LayoutParams pLayout = itemView.getLayoutParams();
                if (pLayout != null) {
                    pLayout.width = parentWidth;
                }
                parentWidth = parentWidth - DensityUtils.getInstance().dpToPx(context, 16f);
                ViewGroup.LayoutParams layout = image.getLayoutParams();
                layout.width = parentWidth;
                layout.height = parentWidth;
            }
        }
    }

}
