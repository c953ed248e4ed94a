/*
 * Flattens a category response into a single list for a RecyclerView: an optional banner row, then
 * for each non-null second-level category a title row, a line row, rows of up to three third-level
 * categories, and a split row. rebuildItems fills two parallel lists, one of view types and one of
 * row data; the base class reads types by position, and each bind method reads the data at the
 * same position. The count methods recompute the same totals from the response, so they must agree
 * with what rebuildItems produced. Banner, second-level and third-level clicks reach the supplied
 * callback through small listener classes.
 */
package com.rt.market.fresh.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.category.bean.Banner;
import com.rt.market.fresh.category.bean.ChildCategoryResponse;
import com.rt.market.fresh.category.bean.SecondCategory;
import com.rt.market.fresh.category.bean.ThirdCategory;

import java.util.ArrayList;

import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

/**
 * Extends the raw base type, so the create and bind hooks deal in plain RecyclerView.ViewHolder
 * and cast to the concrete holders below.
 */
public class CategoryAdapter extends BaseSectionAdapter {

    /**
     * Package-private so the click listener classes can reach it; each click calls it directly, so
     * it must be non-null by the time a click arrives.
     */
    CategoryClickCallback callback;

    private ChildCategoryResponse response; // 数据
    /**
     * Parallel lists: the entry at i in itemTypes is the view type of position i, and the entry at
     * i in items is its data (a Banner, a SecondCategory, a list of up to three ThirdCategory, or
     * null for line and split rows).
     */
    private ArrayList<Integer> itemTypes;
    private ArrayList<Object> items;
    private Activity activity;
    private String keyword = "";

    /**
     * Builds the row lists right away; a null response leaves them unset until setResponse
     * supplies a non-null one.
     */
    public CategoryAdapter(Activity activity, ChildCategoryResponse response, CategoryClickCallback callback) {
        this.activity = activity;
        this.response = response;
        this.callback = callback;
        rebuildItems();
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Rebuilds the row lists only; no change notification is sent here, so the RecyclerView
     * refresh has to come from the caller.
     */
    public void setResponse(ChildCategoryResponse response) {
        this.response = response;
        rebuildItems();
    }

    /**
     * 生成List型的数据
     */
    private void rebuildItems() {
        // With a null response the previous lists stay as they were, while the count methods
        // report 0 rows.
        if (response == null)
            return;

        // The lists are created once and reused, so getTypeList returns the same instance across
        // rebuilds.
        if (itemTypes == null) {
            itemTypes = new ArrayList<Integer>();
            items = new ArrayList<Object>();
        } else {
            itemTypes.clear();
            items.clear();
        }

        // banner
        if (getBannerCount() > 0) {
            itemTypes.add(TYPE_BANNER);
            items.add(response.banner);
        }

        // 二级分类
        if (!CollectionUtils.getInstance().isEmpty(response.categoryTree)) {
            // Null second-level entries are skipped entirely, matching getSecondCount, which
            // counts only non-null entries.
            for (SecondCategory second : response.categoryTree) {
                if (second == null) {
                    continue;
                }
                itemTypes.add(TYPE_SECOND);
                items.add(second);

                // 直线
                itemTypes.add(TYPE_LINE);
                // Line rows carry no data, so a null keeps items aligned with itemTypes.
                items.add(null);

                // 三级分类
                if (!CollectionUtils.getInstance().isEmpty(second.child)) {
                    int third_count = second.child.size();
                    // Children are grouped three per row: 7 children give ceil(7 / 3f) = 3 rows
                    // holding indices 0-2, 3-5 and 6.
                    int line_count = (int) Math.ceil(third_count / 3f);
                    for (int line = 0; line < line_count; line++) {
                        itemTypes.add(TYPE_THIRD);
                        ArrayList<ThirdCategory> rowData = new ArrayList<ThirdCategory>();
                        int size = (line * 3 + 3) < third_count ? (line * 3 + 3) : third_count;
                        for (int i = line * 3; i < size; i++) {
                            rowData.add(second.child.get(i));
                        }
                        items.add(rowData);
                    }
                }
                // Every second-level block ends with a split row even when it has no children, so
                // each block adds at least three rows.
                itemTypes.add(TYPE_SPLIT);
                items.add(null);
            }
        }
    }

    @Override
    protected int getBannerCount() {
        // Yields at most one banner row: 0 when there is no response, hasBanner is 0, or the
        // banner or its image URL is empty.
        if (response == null || response.hasBanner == 0 || CollectionUtils.getInstance().isEmpty(response.banner)
                || CollectionUtils.getInstance().isEmpty(response.banner.imgUrl)) {
            return 0;
        }
        return 1;
    }

    @Override
    protected int getThirdCount() {
        if (response == null || CollectionUtils.getInstance().isEmpty(response.categoryTree)) {
            return 0;
        }
        int third_count = 0;
        for (SecondCategory second : response.categoryTree) {
            if (second != null && !CollectionUtils.getInstance().isEmpty(second.child)) {
                // Adds the same per-category row count that rebuildItems produces; Math.ceil
                // returns a double, and the compound assignment narrows the sum back to int.
                third_count += Math.ceil(second.child.size() / 3f);
            }
        }
        return third_count;
    }

    @Override
    protected int getSecondCount() {
        if (response == null || CollectionUtils.getInstance().isEmpty(response.categoryTree)) {
            return 0;
        }
        int second_count = 0;
        for (SecondCategory second : response.categoryTree) {
            if (second != null) {
                second_count++;
            }
        }
        return second_count;
    }

    @Override
    protected int getLineCount() {
        // One line row and one split row are added per non-null second-level category, so both
        // counts equal getSecondCount.
        return getSecondCount();
    }

    @Override
    protected int getSplitCount() {
        return getSecondCount();
    }

    @Override
    protected RecyclerView.ViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the XML root are not applied; the
        // banner image's size is set explicitly at bind time.
        View view = View.inflate(parent.getContext(), R.layout.category_banner_item, null);
        return new BannerViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createThirdViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.category_third_item, null);
        return new ThirdViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createSplitViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.category_split_item, null);
        return new SplitViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createSecondViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.category_second_item, null);
        return new SecondViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createLineViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.category_line_item, null);
        return new LineViewHolder(view);
    }

    @Override
    protected void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder view = (BannerViewHolder) holder;
        final Banner banner = (Banner) items.get(position);

        // The width is the screen width minus 105 dp: on a 1080 px screen at 3x density that is
        // 1080 - 315 = 765 px, with the height fixed at 110 dp and a 7 dp top margin.
        int bannerWidth = (int) (ProcessUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dpToPx(activity, 30f + 75f));
        int bannerHeight = DensityUtils.getInstance().dpToPx(activity, 110f);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        bannerLayoutParams.setMargins(0, DensityUtils.getInstance().dpToPx(activity, 7f), 0, 0);
        view.image.setLayoutParams(bannerLayoutParams);

        view.image.setImageURI(Uri.parse(banner.imgUrl));
        // A new listener is made on each bind and captures this position's banner, so a recycled
        // holder reports the banner it currently shows.
        view.image.setOnClickListener(new BannerClickListener(this, banner));
    }

    @Override
    protected void bindSecondViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondViewHolder view = (SecondViewHolder) holder;
        final SecondCategory second = (SecondCategory) items.get(position);

        if (second != null) {
            view.title.setText(second.categoryName);
            // Only when hasAll is 1 does the header show its arrow and accept clicks; otherwise
            // the listener is cleared so a recycled holder drops the previous category's handler.
            if (second.hasAll == 1) {
                view.arrow.setVisibility(View.VISIBLE);
                view.header.setOnClickListener(new SecondCategoryClickListener(this, second));
            } else {
                view.arrow.setVisibility(View.GONE);
                view.header.setOnClickListener(null);
            }
        }
    }

    @Override
    protected void bindLineViewHolder(RecyclerView.ViewHolder holder, int position) {
        LineViewHolder view = (LineViewHolder) holder;
        // The line text is hidden only when this row is the last position in the whole list;
        // getItemCount recomputes every count on each call.
        if (position == getItemCount() - 1) {
            view.text.setVisibility(View.INVISIBLE);
        } else {
            view.text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindThirdViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThirdViewHolder view = (ThirdViewHolder) holder;
        // Any exception while binding, such as a failed cast of the row data, is printed and the
        // row is left partly bound.
        try {
            @SuppressWarnings("unchecked")
            ArrayList<ThirdCategory> row = (ArrayList<ThirdCategory>) items.get(position);
            // All three cells are hidden first, so a recycled holder shows no leftover cells when
            // this row has fewer than three categories.
            for (int i = 0; i < 3; i++) {
                view.containers[i].setVisibility(View.GONE);
            }
            if (row != null) {
                for (int i = 0; i < row.size(); i++) {
                    final ThirdCategory third = row.get(i);
                    view.containers[i].setVisibility(View.VISIBLE);
                    view.titles[i].setText(third.categoryName);
                    if (third.icon != null) {
                        view.icons[i].setImageURI(Uri.parse(third.icon));
                    } else {
                        // A missing icon clears the image, so a recycled cell does not keep
                        // showing another category's picture.
                        view.icons[i].setImageURI((Uri) null);
                    }
                    view.containers[i].setOnClickListener(new ThirdCategoryClickListener(this, third));
                    view.containers[i].setPadding(DensityUtils.getInstance().dpToPx(activity, 10f), 0, DensityUtils.getInstance().dpToPx(activity, 10f), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindSplitViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Returns the live list rather than a copy, so each rebuild changes what the base class reads
     * by position.
     */
    @Override
    protected ArrayList<Integer> getTypeList() {
        return itemTypes;
    }

    /**
     * Receives user selections; listLevel is 2 from second-level headers and 3 from third-level
     * cells, as the click listeners pass it.
     */
    public interface CategoryClickCallback {
        public void onBannerSelected(Banner banner);

        public void onCategorySelected(int listLevel, String categorySeq, String gcSeq);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.img_banner);
        }
    }

    public class SecondViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView arrow;
        public RelativeLayout header;

        public SecondViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_second);
            arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            header = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        }
    }

    public class ThirdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Three cells per row, matching the grouping of three in rebuildItems; index i is the i-th
         * category in the row's list.
         */
        public LinearLayout[] containers = new LinearLayout[3];
        public TextView[] titles = new TextView[3];
        public SimpleDraweeView[] icons = new SimpleDraweeView[3];

        public ThirdViewHolder(View itemView) {
            super(itemView);

            // If reading the display metrics throws, the width stays 0 and the icon size is
            // computed from that.
            int screenWidth = 0;
            try {
                DisplayMetrics metric = new DisplayMetrics();
                WindowManager wm = (WindowManager) AppHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metric);
                screenWidth = metric.widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Icons are square, each a third of the width left after 165 dp: a 1080 px screen at
            // 3x density gives (1080 - 495) / 3 = 195 px, using integer division.
            int itemWidth = (screenWidth - DensityUtils.getInstance().dpToPx(activity, 165f)) / 3;
            containers[0] = (LinearLayout) itemView.findViewById(R.id.ll_c_1);
            containers[1] = (LinearLayout) itemView.findViewById(R.id.ll_c_2);
            containers[2] = (LinearLayout) itemView.findViewById(R.id.ll_c_3);

            titles[0] = (TextView) itemView.findViewById(R.id.txt_title1);
            titles[1] = (TextView) itemView.findViewById(R.id.txt_title2);
            titles[2] = (TextView) itemView.findViewById(R.id.txt_title3);

            icons[0] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon1);
            icons[1] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon2);
            icons[2] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon3);
            icons[0].setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            icons[1].setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            icons[2].setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        }
    }

    /**
     * Split rows have nothing to bind, so this holder only wraps the inflated view, and
     * bindSplitViewHolder is empty.
     */
    private class SplitViewHolder extends RecyclerView.ViewHolder {

        public SplitViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public LineViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_line);
        }
    }
}
