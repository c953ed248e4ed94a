/*
 * Binds a horizontal list of picture-and-text cards, each showing one entry of module.picList with
 * its image, title and subtitle. The floor keeps one PicTextAdapter in pagerAdapter and reuses it
 * across binds, pointing it at the current module through setModule. onBindViewHolder only touches
 * the list when it has no adapter, an empty adapter or an adapter holding a different module.
 * Binding the same module again leaves the list as it is.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.home.bean.HomeModule;
import com.rt.market.fresh.home.bean.HomePic;

/**
 * 首页，图文轮播 HOME_PIC_TEXT
 */
public class PicTextFloor extends BaseHomeFloor {


    /**
     * Created on the first bind that needs an adapter and then kept. Later binds swap its module
     * instead of building a new adapter.
     */
    private PicTextAdapter pagerAdapter;

    public static PicTextFloor newInstance(Context context, HomeModule module, OnFloorClickListener
            listener) {
        return new PicTextFloor(context, module, listener);
    }

    private PicTextFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        super(context, module, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        inflateView(R.layout.view_home_pic_text, parent);
        return new PicTextHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof PicTextHolder) {
            PicTextHolder picTextHolder = ((PicTextHolder) holder);

            RecyclerView.Adapter adapter = picTextHolder.list
                    .getAdapter();
            // For example, the first bind finds no adapter and installs one. A second bind with
            // the same module and at least one picture skips this block. A bind after the module
            // object changes calls setModule and reattaches the adapter. The module check compares
            // references, not contents.
            if (adapter == null ||
                    adapter.getItemCount() <= 0 ||
                    this.module != ((PicTextAdapter) adapter)
                            .module) {

                // The layout manager is set whenever the list has none.
                if (picTextHolder.list.getLayoutManager() == null) {
                    picTextHolder.list
                            .setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                }
                if (pagerAdapter == null) {
                    pagerAdapter = new PicTextAdapter(module);
                } else {
                    pagerAdapter.setModule(module);
                }
                picTextHolder.list
                        .setAdapter(pagerAdapter);
            }


        }
    }

	@Override
	public int getItemViewType() {
		return FloorType.HOME_PIC_TEXT.getCode();
	}

    private static class PicTextHolder extends RecyclerView.ViewHolder {
        RecyclerView list;

        public PicTextHolder(View view) {
            super(view);
            list = (RecyclerView) view;
        }
    }

    /**
     * Keeps its own module reference, separate from the floor's, so the identity check in
     * onBindViewHolder can tell which module the list is showing.
     */
    class PicTextAdapter extends RecyclerView.Adapter {

        private HomeModule module = null;

        public PicTextAdapter(HomeModule module) {
            this.module = module;
        }

        public void setModule(HomeModule module) {
            this.module = module;
            // The list rebinds every card against the new module's picList.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cards reuse the middle banner item layout and look up the same image, title and
            // subtitle ids.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_middle_banner_item, parent, false);
            return new PicTextItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof PicTextItemHolder) {
                PicTextItemHolder picTextHolder = (PicTextItemHolder) holder;
                HomePic pic = module.picList.get(position);
                loadImage(picTextHolder.image, pic.imgUrl);
                picTextHolder.title.setText(pic.title);
                picTextHolder.subTitle.setText(pic.subTitle);

                // Each card passes its view and link to onLinkClick with a fixed code string.
                listener.onLinkClick(picTextHolder.itemView, pic.linkUrl, "100062");
            }
        }

        @Override
        public int getItemCount() {
            // module.picList must be non-null. An empty list gives zero cards, which also makes
            // the floor set the adapter again on the next bind.
            return module.picList.size();
        }

        class PicTextItemHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView image;
            private TextView title;
            private TextView subTitle;

            public PicTextItemHolder(View view) {
                super(view);
                image = (SimpleDraweeView) view.findViewById(R.id.sdv_banner_img);
                title = (TextView) view.findViewById(R.id.tv_title);
                subTitle = (TextView) view.findViewById(R.id.tv_sub_title);
            }
        }
    }
}
