/*
 * Builds the home-page floor whose body is a horizontal RecyclerView of goods followed by one
 * footer cell. onCreateViewHolder inflates the floor layout and wraps it in FreshListHolder. Each
 * onBindViewHolder then gives the inner list a new horizontal LinearLayoutManager, a new
 * GoodsAdapter and a single FreshListScrollListener. GoodsAdapter is an inner class, so it reads
 * the floor's module, context and listener directly. It turns each entry of module.goodsList into
 * one cell and appends the footer after the last one.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.home.bean.HomeModule;

import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

/**
 * 首页分类楼层：横向滑动的商品列表，末尾带一个底部项
 */
public class FreshListFloor extends BaseHomeFloor {

    public static FreshListFloor newInstance(Context context, HomeModule module,
            OnFloorClickListener listener) {
        return new FreshListFloor(context, module, listener);
    }

    private FreshListFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        super(context, module, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The holder wraps the inherited view field as it stands once inflateView has run.
        inflateView(R.layout.view_home_fresh_list, parent);
        return new FreshListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof FreshListHolder) {
            FreshListHolder listHolder = (FreshListHolder) holder;
            listHolder.goodsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            listHolder.goodsList.setAdapter(new GoodsAdapter());
            // Old scroll listeners are cleared first, so a holder that is bound again carries one
            // FreshListScrollListener instead of one per bind.
            listHolder.goodsList.clearOnScrollListeners();
            listHolder.goodsList.addOnScrollListener(
                    new FreshListScrollListener(this));

        }
    }

	@Override
	public int getItemViewType() {
		return FloorType.HOME_CATEGORY_FLOOR.getCode();
	}

    private static class FreshListHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView banner;
        public RecyclerView goodsList;

        public FreshListHolder(View view) {
            super(view);
            banner = (SimpleDraweeView) view.findViewById(R.id.sdv_banner);
            goodsList = (RecyclerView) view.findViewById(R.id.rv_home_fresh_list);
        }

    }

    /**
     * Adapter for the inner list. Positions 0 to size-1 are goods cells and the last position is
     * the footer, so the item count is never below one.
     */
    private class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_GOODS = 1;
        private static final int TYPE_FOOTER = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View view;
            if (viewType == TYPE_GOODS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R
                        .layout.view_home_fresh_list_item, parent, false);
                holder = new GoodsHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R
                        .layout.view_home_fresh_list_footer, parent, false);
                holder = new FooterHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Only goods cells are bound; the footer keeps its inflated content.
            if (type == TYPE_GOODS) {
                GoodsHolder goodsHolder = (GoodsHolder) holder;
                HomeGoods goods = module.goodsList.get(position);
                loadImage(goodsHolder.image, goods.imgUrl);
                goodsHolder.name.setText(goods.title);
                goodsHolder.price.setText(goods.price);
                goodsHolder.unit.setText(goods.unit);
                // The listener gets a 1-based position and a label made of the module name and the
                // goods id. For example, position 0 of module "Fruit" with goods id 88 gives 1 and
                // "Fruit/88".
                listener.onPicClick(goodsHolder.itemView, goods
                        .linkUrl, "100067", position + 1, module
                        .moduleName + "/" + goods.goodsID);
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot for the footer: 5 goods give 6 items, and an empty goodsList gives
            // only the footer. goodsList must be non-null.
            return module.goodsList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or past the goods count is the footer. With 5 goods, position 5 is
            // TYPE_FOOTER and positions 0 to 4 are TYPE_GOODS.
            return position >= module.goodsList.size() ?
                    TYPE_FOOTER : TYPE_GOODS;
        }

        class GoodsHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView image;
            private TextView name;
            private TextView price;
            private TextView unit;
            @SuppressWarnings("all")
            private ImageView cartIcon;

            public GoodsHolder(View view) {
                super(view);
                image = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
                name = (TextView) view.findViewById(R.id.tv_name);
                price = (TextView) view.findViewById(R.id.tv_price);
                unit = (TextView) view.findViewById(R.id.tv_unit);
                cartIcon = (ImageView) view.findViewById(R.id.img_shop_cart);
                // Each cell is a third of the screen width, rounded to nearest by adding 0.5
                // before the int cast. A 1080 px screen gives 360.5, which becomes 360.
                int parentWidth = (int) (ProcessUtils.getInstance().getScreenWidth() /
                        3.0f + 0.5f);
                ViewGroup.LayoutParams pLayout = itemView
                        .getLayoutParams();
                if (pLayout != null) {
                    pLayout.width = parentWidth;
                }
                // The image is a square 16 dp narrower than the cell. If dpToPx(16) returns 48, a
                // 360 px cell gets a 312 by 312 image.
                parentWidth = parentWidth - DensityUtils.getInstance().dpToPx(context, 16f);
                ViewGroup.LayoutParams layout = image.getLayoutParams();
                layout.width = parentWidth;
                layout.height = parentWidth;
            }
        }

        class FooterHolder extends RecyclerView.ViewHolder {
            @SuppressWarnings("all")
            private TextView noDataText;

            public FooterHolder(View view) {
                super(view);
                noDataText = (TextView) view.findViewById(R.id.item_no_data_tv);
            }
        }
    }
}
