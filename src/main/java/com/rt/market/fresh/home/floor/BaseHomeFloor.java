/*
 * Base class for home page floors, the items of a RecyclerView section adapter. Each floor holds
 * its module data, a layout inflater and a click listener, and keeps the last view it inflated in
 * the view field. Subclasses inflate through inflateView, then call applyHeight, which sizes the
 * view only when adaptive height is on, from whichever of the dp or px heights was set last.
 * FloorType gives each floor kind the int code returned as its RecyclerView item view type.
 */
package com.rt.market.fresh.home.floor;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.home.bean.HomeGoods;
import com.rt.market.fresh.home.bean.HomeModule;

import lib.core.adapter.AdapterItem;
import lib.core.util.CollectionUtils;

/**
 * 基础的模块：
 */
public abstract class BaseHomeFloor extends AdapterItem {
    /**
     * A delay of 3000 ms, i.e. 3 seconds.
     */
    public static final long AUTO_PLAY_DELAY_MS = 3000;

    private boolean adaptiveHeight;
    public Context context;
    public HomeModule module;
    public LayoutInflater inflater;
    public View view;
    public OnFloorClickListener listener;
    private float heightDp;
    private float heightPx;

    /**
     * 枚举：楼层类型
     */
    public enum FloorType {
        /**
         * 未知模版
         */
        UNKNOWN(0),

        /**
         * 模块标题
         */
        HOME_TITLE_FLOOR(21),

        /**
         * 首页顶部Banner
         */
        HOME_TOP_BANNER(1),

        /**
         * 首页中部Banner
         */
        HOME_MIDDLE_BANNER(11),

        /**
         * 图标楼层
         */
        HOME_ICON_PAGE(2),

        /**
         * 精选2_2
         */
        HOME_SELECTIVE_2_2(3),

        /**
         * 精选1_1
         */
        HOME_SELECTIVE_1_1(31),

        /**
         * 精选1_2
         */
        HOME_SELECTIVE_1_2(32),

        /**
         * 2大图
         */
        HOME_2_BIG_PIC(4),

        /**
         * 图+文
         */
        HOME_PIC_TEXT(5),

        /**
         * 图+商品
         */
        HOME_PIC_GOODS(6),

        /**
         * 目录楼层
         */
        HOME_CATEGORY_FLOOR(7);

        /**
         * 类型的code
         */
        private final int code;

        private FloorType(int code) {
            this.code = code;
        }

        /**
         * 获取模版类型，找不到时返回UNKNOWN
         * 
         * @param code
         *            类型的code
         */
        public static FloorType fromCode(int code) {
            // A linear scan over all constants; each code is listed once, so the first match is
            // the only one.
            for (FloorType floorType : FloorType.values()) {
                if (floorType.getCode() == code) {
                    return floorType;
                }
            }

            // Any code without a constant, 0 included, maps to UNKNOWN.
            return UNKNOWN;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 通过上下文、模块数据、点击侦听器构造楼层
     * 
     * @param context
     *            上下文
     * @param module
     *            数据
     * @param listener
     *            侦听器
     */
    public BaseHomeFloor(Context context, HomeModule module, OnFloorClickListener listener) {
        this.context = context;
        this.module = module;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    protected void setView(View view) {
        this.view = view;
    }

    protected void inflateView(int layoutId, ViewGroup parent) {
        // attachToRoot is false, so the parent supplies layout params but the view is not added to
        // it; the RecyclerView adds it.
        view = inflater.inflate(layoutId, parent, false);
    }

    protected void applyHeight() {
        applyHeightTo(view);
    }

    /**
     * 按设置的高度（dp或px，后设置的生效）调整view的高度
     */
    protected void applyHeightTo(View view) {
        // Does nothing unless adaptive height is on or when the view is null.
        if (adaptiveHeight && null != view) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = 0;
            // dp is turned into px and rounded, e.g. 100 dp at density 2.0 gives 200.0 + 0.5,
            // which is cut to 200.
            if (0 < heightDp)
                height = (int) (dpToPx(heightDp) + 0.5f);
            // The px height is cut, not rounded. The setters zero the other field, so only one of
            // these two branches can apply; if neither height was set, height stays 0.
            if (0 < heightPx)
                height = (int) heightPx;
            if (null == lp) {
                // A view with no layout params yet gets full width params, and its height is set
                // just below.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    protected void loadImage(SimpleDraweeView imageView, String url) {
        // An empty URL leaves the view as it was, so a recycled view keeps its old image.
        if (!CollectionUtils.isEmpty(url)) {
            imageView.setController(Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(false).build());
        }
    }

    protected void clearImage(SimpleDraweeView imageView) {
        imageView.setImageURI("");
    }

    public void setAdaptiveHeight(boolean adaptiveHeight) {
        this.adaptiveHeight = adaptiveHeight;
    }

    public void setHeightDp(float heightDp) {
        this.heightDp = heightDp;
        // Setting a dp height clears the px one, so the latest setter wins.
        this.heightPx = 0;
    }

    public void setHeightPx(float heightPx) {
        this.heightPx = heightPx;
        // Setting a px height clears the dp one.
        this.heightDp = 0;
    }

    protected float dpToPx(float dp) {
        // Uses the screen density of this floor's context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 回调函数
     */
    public interface OnFloorClickListener {
        /**
         * 图片事件
         * 
         * @param view
         *            view
         * @param url
         *            链接
         * @param colId
         *            column id
         * @param position
         *            position
         * @param chanelCode
         *            模块名
         */
        void onPicExpose(View view, String url, String colId, int position, String chanelCode);

        /**
         * 图片点击
         * 
         * @param view
         *            view
         * @param url
         *            链接
         * @param colId
         *            column id
         * @param position
         *            position
         * @param chanelCode
         *            模块名
         */
        void onPicClick(View view, String url, String colId, int position, String chanelCode);

        /**
         * 标题区域点击
         * 
         * @param view
         *            view
         * @param url
         *            链接
         * @param colId
         *            column id
         * @param chanelCode
         *            模块名
         */
        void onTitleClick(View view, String url, String colId, String chanelCode);

        /**
         * 点击
         * 
         * @param view
         *            点击的view，
         * @param goods
         *            商品数据
         * @param colId
         *            埋点数据用的
         *            col_id
         * @param chanelCode
         *            模块name+商品id
         */
        void onGoodsClick(View view, HomeGoods goods, String colId, int position, String chanelCode);

        void onLinkClick(View view, String url, String colId);
    }
}
