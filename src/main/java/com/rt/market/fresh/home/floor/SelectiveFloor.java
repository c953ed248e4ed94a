/*
 * Binds a floor that shows two goods side by side, each with an image, a bold title and a
 * price-with-unit line. onBindViewHolder reads module.goodsList: the first goods fills the left
 * half and the second fills the right half. When there is only one, the right half is blanked
 * first. When CollectionUtils reports goodsList empty, nothing is bound and the views keep their
 * earlier content.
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
 * 首页，选择1-1 HOME_SELECTIVE_1_1
 */
public class SelectiveFloor extends BaseHomeFloor {


    public static SelectiveFloor newInstance(Context context, HomeModule module, OnFloorClickListener
            listener) {
        return new SelectiveFloor(context, module, listener);
    }

    private SelectiveFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        super(context, module, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        inflateView(R.layout.view_home_selective_one, parent);
        return new SelectiveHolder(view);
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof SelectiveHolder) {
            SelectiveHolder selectiveHolder = (SelectiveHolder) holder;
            
            if (!CollectionUtils.isEmpty(module.goodsList)) {
                int goodSize = module.goodsList.size();

                // Runs before the loop so a reused holder that once showed two goods does not keep
                // a stale right half when only one is given.
                if (goodSize < 2) {
                    clearImage(selectiveHolder.rightImage);
                    selectiveHolder.rightName.setText("");
                    selectiveHolder.rightPrice.setText("");
                    // The right image loses its click listener too, so the blank half has no click
                    // handler.
                    selectiveHolder.rightImage.setOnClickListener(null);
                }

                for (int i = 0; i < goodSize; i++) {

                    HomeGoods goods = module.goodsList.get(i);

                    // Only the first two goods are shown: index 0 on the left and index 1 on the
                    // right. Any more are ignored. With a single goods item the right half is
                    // cleared above.
                    switch (i) {
                    case 0:
                        loadImage(selectiveHolder.leftImage, goods.imgUrl);
                        // The title is drawn fake-bold through its Paint on each bind.
                        selectiveHolder.leftName.getPaint().setFakeBoldText(true);
                        selectiveHolder.leftName.setText(goods.title);
                        // Price and unit are joined with a slash, so price "12.8" and unit "500g"
                        // give "12.8 / 500g". A null unit prints as "null".
                        selectiveHolder.leftPrice.setText(goods.price + " / " + goods.unit);

                        // Only the image view is passed to onLinkClick, with the goods link and a
                        // fixed code string.
                        listener.onLinkClick(selectiveHolder.leftImage, goods.linkUrl, "100067");
                        break;

                    case 1:
                        loadImage(selectiveHolder.rightImage, goods.imgUrl);
                        selectiveHolder.rightName.getPaint().setFakeBoldText(true);
                        selectiveHolder.rightName.setText(goods.title);
                        selectiveHolder.rightPrice.setText(goods.price + " / " + goods.unit);

                        listener.onLinkClick(selectiveHolder.rightImage, goods.linkUrl, "100067");
                        break;

                    default:
                        break;
                    }


                }

            }

        }
    }

    @Override
    public int getItemViewType() {
        return FloorType.HOME_SELECTIVE_1_1.getCode();
    }

    /**
     * Holds the image, name and price views of each half, plus the view with id v_line.
     */
    private static class SelectiveHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView leftImage;
        SimpleDraweeView rightImage;
        TextView leftName;
        TextView rightName;
        TextView leftPrice;
        TextView rightPrice;
        View divider;

        public SelectiveHolder(View view) {
            super(view);
            leftImage = (SimpleDraweeView) view.findViewById(R.id.sdv_left_img);
            leftName = (TextView) view.findViewById(R.id.tv_left_name);
            leftPrice = (TextView) view.findViewById(R.id.tv_left_price);
            divider = view.findViewById(R.id.v_line);
            rightImage = (SimpleDraweeView) view.findViewById(R.id.sdv_right_img);
            rightName = (TextView) view.findViewById(R.id.tv_right_name);
            rightPrice = (TextView) view.findViewById(R.id.tv_right_price);
        }
    }
}
