/*
 * Builds the floor with two large pictures side by side. Its height is a fixed ratio of the screen
 * width, set in the constructor and applied when the view is inflated. Binding loads the first two
 * pictures of the module and passes each one's link to the listener.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomeModule;
import com.rt.market.fresh.home.bean.HomePic;

import lib.core.util.ProcessUtils;

/**
 * 2大图
 */
public class BigPicFloor extends BaseHomeFloor {
    public static BigPicFloor create(Context context, HomeModule module, OnFloorClickListener listener) {
        return new BigPicFloor(context, module, listener);
    }

    private BigPicFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        super(context, module, listener);
        setAdaptiveHeight(true);
        // Height is 420/750 of the screen width, e.g. 1080 px wide gives 604.8, cut to 604 by
        // applyHeightTo.
        setHeightPx(ProcessUtils.getInstance().getScreenWidth() * 420f / 750f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        inflateView(R.layout.view_home_2_big_pic, parent);
        // Must follow inflateView, since applyHeight sizes the view that call stored.
        applyHeight();
        return new BigPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null != holder && holder instanceof BigPicViewHolder) {
            BigPicViewHolder viewHolder = (BigPicViewHolder) holder;
            final int size = module.picList.size();
            // Only indexes 0 and 1 have slots, so extra pictures are ignored; with a single
            // picture the right slot is left as it was.
            for (int i = 0; i < size; i++) {

                HomePic pic = module.picList.get(i);
                switch (i) {
                    case 0:
                        loadImage(viewHolder.leftImage, pic.imgUrl);
                        // Both slots pass the same column id with their own view and link.
                        listener.onLinkClick(viewHolder.leftImage, pic.linkUrl, "100063");
                        break;
                    case 1:
                        loadImage(viewHolder.rightImage, pic.imgUrl);
                        listener.onLinkClick(viewHolder.rightImage, pic.linkUrl, "100063");
                        break;
                }
            }
        }
    }

    @Override
    public int getItemViewType() {
        // The FloorType code is the RecyclerView view type, so every floor of this kind shares
        // view holders.
        return FloorType.HOME_2_BIG_PIC.getCode();
    }

    /**
     * ViewHolder: 2大图
     */
    private static class BigPicViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView leftImage;
        SimpleDraweeView rightImage;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            leftImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_left_img);
            rightImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_right_img);
        }
    }
}
