/*
 * Builds the category floor: a text block with a picture under it on the left, and up to four
 * goods cells, each with an image, a price and a unit. Its height is a ratio of the screen width.
 * Binding fills the text block from the first text entry, the picture from the first picture entry
 * and the cells from the goods list by index. It hands each view with its link to the listener and
 * records a tracking event each time it binds. Color strings are parsed in separate try blocks so
 * one bad value does not stop the rest from binding.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.home.bean.HomeModule;
import com.rt.market.fresh.home.bean.HomePic;
import com.rt.market.fresh.home.bean.HomeText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

/**
 * 目录楼层
 */
public class CategoryFloor extends BaseHomeFloor {
    /**
     * Created once for each floor in the constructor and used to style every price.
     */
    private PriceFormatter priceFormatter = null;

    public static CategoryFloor create(Context context, HomeModule module, OnFloorClickListener listener) {
        return new CategoryFloor(context, module, listener);
    }

    private CategoryFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        super(context, module, listener);
        priceFormatter = new PriceFormatter(context);
        setAdaptiveHeight(true);
        // Height is 428/750 of the screen width, e.g. 1080 px wide gives 616.32, cut to 616 by
        // applyHeightTo.
        setHeightPx(ProcessUtils.getInstance().getScreenWidth() * 428f / 750f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        inflateView(R.layout.view_home_category_floor, parent);
        // Must follow inflateView, since applyHeight sizes the view that call stored.
        applyHeight();
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder && holder instanceof CategoryViewHolder) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

            if (!CollectionUtils.isEmpty(module.textList)) {
                HomeText homeText = module.textList.get(0);
                try {
                    // Color.parseColor throws on strings it cannot read, so a bad background color
                    // is skipped and the title and subtitle still bind.
                    if (!CollectionUtils.isEmpty(homeText.bgColor)) {
                        viewHolder.textLayout.setBackgroundColor(Color.parseColor(homeText.bgColor));
                    }
                } catch (Exception e) {
                }
                try {
                    // The title text is set before its color is parsed, so a bad color leaves the
                    // text shown in the default color.
                    viewHolder.topLeftName.setText(homeText.title);
                    if (!CollectionUtils.isEmpty(homeText.titleColor)) {
                        viewHolder.topLeftName.setTextColor(Color.parseColor(homeText.titleColor));
                    }
                } catch (Exception e) {
                }
                try {
                    viewHolder.topLeftSubtitle.setText(homeText.subTitle);
                    if (!CollectionUtils.isEmpty(homeText.subTitleColor)) {
                        viewHolder.topLeftSubtitle.setTextColor(Color.parseColor(homeText.subTitleColor));
                    }
                } catch (Exception e) {
                }
            } else {
                // Without text data both texts are cleared, since a recycled holder may still show
                // another module's text.
                viewHolder.topLeftName.setText(null);
                viewHolder.topLeftSubtitle.setText(null);
            }

            if (!CollectionUtils.isEmpty(module.picList)) {
                HomePic homePic = module.picList.get(0);
                loadImage(viewHolder.bottomLeftImage, homePic.imgUrl);
                // The picture and the text block are both passed with the first picture's link,
                // the same column id and the module name.
                listener.onTitleClick(viewHolder.bottomLeftImage, homePic.linkUrl, "100066", module.moduleName);
                listener.onTitleClick(viewHolder.textLayout, homePic.linkUrl, "100066", module.moduleName);
            } else {
                // Without pictures the image is cleared and both click listeners removed, so a
                // recycled holder does not keep another module's target.
                viewHolder.bottomLeftImage.setImageURI("");
                viewHolder.bottomLeftImage.setOnClickListener(null);
                viewHolder.textLayout.setOnClickListener(null);
            }

            final int size = module.goodsList.size();
            // Goods fill the cells by index, 0 and 1 on the top row and 2 and 3 on the bottom;
            // entries past index 3 are ignored, and cells with no entry keep what they showed
            // before.
            for (int i = 0; i < size; i++) {

                HomeGoods homeGoods = module.goodsList.get(i);
                switch (i) {
                    case 0:
                        loadImage(viewHolder.topLeftGoodsImage, homeGoods.imgUrl);
                        bindPriceAndUnit(viewHolder.topLeftGoodsPrice, homeGoods.price, viewHolder.topLeftGoodsUnit,
                                homeGoods.unit);
                        // The listener gets the floor's adapter position plus one, and a channel
                        // code of module name, a slash and the goods id.
                        listener.onPicClick(viewHolder.topLeftGoods, homeGoods.linkUrl, "100067", position + 1,
                                module.moduleName + "/" + homeGoods.goodsID);
                        break;
                    case 1:
                        loadImage(viewHolder.topRightGoodsImage, homeGoods.imgUrl);
                        bindPriceAndUnit(viewHolder.topRightGoodsPrice, homeGoods.price, viewHolder.topRightGoodsUnit,
                                homeGoods.unit);
                        listener.onPicClick(viewHolder.topRightGoods, homeGoods.linkUrl, "100067", position + 1,
                                module.moduleName + "/" + homeGoods.goodsID);
                        break;
                    case 2:
                        loadImage(viewHolder.bottomLeftGoodsImage, homeGoods.imgUrl);
                        bindPriceAndUnit(viewHolder.bottomLeftGoodsPrice, homeGoods.price,
                                viewHolder.bottomLeftGoodsUnit, homeGoods.unit);
                        listener.onPicClick(viewHolder.bottomLeftGoods, homeGoods.linkUrl, "100067", position + 1,
                                module.moduleName + "/" + homeGoods.goodsID);
                        break;
                    case 3:
                        loadImage(viewHolder.bottomRightGoodsImage, homeGoods.imgUrl);
                        bindPriceAndUnit(viewHolder.bottomRightGoodsPrice, homeGoods.price,
                                viewHolder.bottomRightGoodsUnit, homeGoods.unit);
                        listener.onPicClick(viewHolder.bottomRightGoods, homeGoods.linkUrl, "100067", position + 1,
                                module.moduleName + "/" + homeGoods.goodsID);
                        break;
                }
            }

            // A tracking event with the module name is recorded on every bind, so the same floor
            // scrolled back into view is recorded again.
            Track track = new Track();
            track.setTrack_type("6").setPage_id("3").setPage_col("100064")
                    .setCol_pos_content(module.moduleName);
            TrackHelper.record(track);

        }
    }

    @Override
    public int getItemViewType() {
        return FloorType.HOME_CATEGORY_FLOOR.getCode();
    }

    @SuppressWarnings("deprecation")
    private void bindPriceAndUnit(TextView priceView, String price, TextView unitView, String unit) {
        // An empty price leaves the price view as it was; a failure while building the styled text
        // is ignored the same way.
        if (!CollectionUtils.isEmpty(price)) {
            try {
                // The yuan sign is put before the price string, and the whole text is styled in
                // the main color.
                priceView.setText(priceFormatter.buildSpannable(priceFormatter.getYuanSign() + price, context
                        .getResources().getColor(R.color.color_main), 3, 0));
            } catch (Exception e) {
            }
        }
        // A unit is shown as " / " plus its text, e.g. " / 500g"; without one the view is hidden
        // so nothing is left behind.
        if (CollectionUtils.isEmpty(unit)) {
            unitView.setVisibility(View.GONE);
        } else {
            unitView.setVisibility(View.VISIBLE);
            unitView.setText(" / " + unit);
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        View textLayout;
        TextView topLeftName;
        TextView topLeftSubtitle;
        SimpleDraweeView bottomLeftImage;
        LinearLayout topLeftGoods;
        SimpleDraweeView topLeftGoodsImage;
        TextView topLeftGoodsPrice;
        TextView topLeftGoodsUnit;
        LinearLayout topRightGoods;
        SimpleDraweeView topRightGoodsImage;
        TextView topRightGoodsPrice;
        TextView topRightGoodsUnit;
        LinearLayout bottomLeftGoods;
        SimpleDraweeView bottomLeftGoodsImage;
        TextView bottomLeftGoodsPrice;
        TextView bottomLeftGoodsUnit;
        LinearLayout bottomRightGoods;
        SimpleDraweeView bottomRightGoodsImage;
        TextView bottomRightGoodsPrice;
        TextView bottomRightGoodsUnit;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            textLayout = itemView.findViewById(R.id.text_layout);
            topLeftName = (TextView) itemView.findViewById(R.id.tv_top_left_name);
            topLeftSubtitle = (TextView) itemView.findViewById(R.id.tv_top_left_subtitle);
            bottomLeftImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bottom_left_img);

            // Each row's goods cells are found by child index, 0 on the left and 1 on the right,
            // and each cell's image must be its first child.
            LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.layout_top_mer);
            LinearLayout bottomLayout = (LinearLayout) itemView.findViewById(R.id.layout_bottom_mer);
            topLeftGoods = (LinearLayout) topLayout.getChildAt(0);
            topLeftGoodsImage = (SimpleDraweeView) topLeftGoods.getChildAt(0);
            // Every cell reuses the same ids for price and unit, so these lookups are scoped to
            // the cell, not to the whole item view.
            topLeftGoodsPrice = (TextView) topLeftGoods.findViewById(R.id.tv_price);
            topLeftGoodsUnit = (TextView) topLeftGoods.findViewById(R.id.tv_unit);
            topRightGoods = (LinearLayout) topLayout.getChildAt(1);
            topRightGoodsImage = (SimpleDraweeView) topRightGoods.getChildAt(0);
            topRightGoodsPrice = (TextView) topRightGoods.findViewById(R.id.tv_price);
            topRightGoodsUnit = (TextView) topRightGoods.findViewById(R.id.tv_unit);

            bottomLeftGoods = (LinearLayout) bottomLayout.getChildAt(0);
            bottomLeftGoodsImage = (SimpleDraweeView) bottomLeftGoods.getChildAt(0);
            bottomLeftGoodsPrice = (TextView) bottomLeftGoods.findViewById(R.id.tv_price);
            bottomLeftGoodsUnit = (TextView) bottomLeftGoods.findViewById(R.id.tv_unit);
            bottomRightGoods = (LinearLayout) bottomLayout.getChildAt(1);
            bottomRightGoodsImage = (SimpleDraweeView) bottomRightGoods.getChildAt(0);
            bottomRightGoodsPrice = (TextView) bottomRightGoods.findViewById(R.id.tv_price);
            bottomRightGoodsUnit = (TextView) bottomRightGoods.findViewById(R.id.tv_unit);
        }
    }
}
