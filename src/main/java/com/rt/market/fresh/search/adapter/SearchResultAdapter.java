/*
 * Backs a RecyclerView of search results that mixes header and empty rows from an ItemModel list,
 * merchandise rows from a Merchandise list, and at most one footer row. Merchandise is shown in a
 * list layout or a two-column grid layout. It supplies BaseListAdapter's overrides for counts,
 * view types, holder creation and binding. Binding the footer asks the hosting activity for the
 * next page and shows a loading or a no-more view depending on the answer. Binding a name
 * schedules a PreDrawTrimmer that calls back into wrapTextToWidth once the view is measured.
 * Header height is kept in dp and applied to the most recently created header view.
 */
package com.rt.market.fresh.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.adapter.BaseListAdapter;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.search.activity.FirstCategoryListActivity;
import com.rt.market.fresh.search.activity.SearchListActivity;
import com.rt.market.fresh.search.bean.Merchandise;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;
import lib.core.util.ProcessUtils;

public class SearchResultAdapter extends BaseListAdapter {

    /**
     * Both listeners are read only when an ItemViewHolder is constructed, so they must be set
     * before holders are created; later changes do not reach rows that already exist.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener buttonClickListener;

    /**
     * Header-area rows, where each ItemModel's type selects the header or the empty layout. The
     * list is stored by reference, so clearData empties the caller's list too.
     */
    private ArrayList<ItemModel> items;
    /**
     * Merchandise rows, indexed directly by bindItemHolder's position. Also stored by reference.
     */
    private ArrayList<Merchandise> merchandises;

    /**
     * Its value is the view type of every merchandise row. setDisplayMode does not notify the
     * adapter.
     */
    private DisplayMode displayMode = DisplayMode.List;
    private final Context context;
    private LayoutInflater inflater;
    private PriceFormatter priceFormatter = null;
    /**
     * Grid measurements in pixels. Each one is computed on the first Grid bind while it is still
     * zero and is kept after that.
     */
    private int gridPadding, gridSpacing, imageHeight;
    /**
     * Kept in dp and converted to pixels wherever it is applied.
     */
    private int headerHeight = 0;//头部高度
    /**
     * Unlike headerHeight, this is stored in pixels, converted once by setHeaderMinHeight.
     */
    private int headerMinHeight = 0;//头部最小高度
    /**
     * The view of the most recently constructed HeaderViewHolder; updateHeaderHeight resizes only
     * this view.
     */
    private View headerView;
    /**
     * Only setHeaderExpanded changes this flag. shrinkHeader and expandHeader read it but leave it
     * as it is.
     */
    private boolean headerExpanded = false;//头部是否是展开的状态

    /**
     * Decides whether one footer row is counted. setMerchandises turns it on; clearMerchandises
     * and showNoMoreFooter turn it off.
     */
    private boolean showFooter = false;

    public SearchResultAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.priceFormatter = new PriceFormatter(context);
    }

    public void setItemClickListener(View.OnClickListener l) {
        this.itemClickListener = l;
    }

    public void setButtonClickListener(View.OnClickListener l) {
        this.buttonClickListener = l;
    }

    /**
     * When non-empty, this is prepended to each sm_pic; otherwise sm_pic is used as the full URI.
     */
    private String imageUrlPrefix = null;

    public void setImageUrlPrefix(String prefix) {
        imageUrlPrefix = prefix;
    }

    /**
     * Accepted only while no header list is held, and there is no change notification. Later calls
     * are ignored until clearData sets items back to null.
     */
    public void setItems(ArrayList<ItemModel> list) {
        if (this.items == null) {
            this.items = list;
        }
    }

    /**
     * 清除头部项和商品数据.
     */
    public void clearData() {

        // Nulling the list after clearing it lets setItems accept a new list.
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }

        if (this.merchandises != null) {
            this.merchandises.clear();
            this.merchandises = null;
        }

        notifyDataSetChanged();
    }

    /**
     * Turns the footer on, so a footer row follows even an empty list.
     */
    public void setMerchandises(ArrayList<Merchandise> list) {
        showFooter = true;
        this.merchandises = list;
        notifyDataSetChanged();
    }

    public void clearMerchandises() {
        this.merchandises = null;
        showFooter = false;
        notifyDataSetChanged();
    }

    /**
     * 设置头部最小高度
     */
    public void setHeaderMinHeight(int value) {
        // Converted from dp to pixels here, unlike setHeaderHeight, which stores dp.
        headerMinHeight = DensityUtils.getInstance().dpToPx(context, value);
    }

    /**
     * 设置头部高度
     */
    public void setHeaderHeight(int value) {
        // Stored in dp and not applied to an existing header view. HeaderViewHolder converts it
        // when a header is created, and updateHeaderHeight resizes an existing one.
        headerHeight = value;
    }

    /**
     * 设置Header是否是展开的.
     */
    public void setHeaderExpanded(boolean headerExpanded) {
        this.headerExpanded = headerExpanded;
    }


    /**
     * 获取对应位置数据项type
     *
     * @param position 位置
     * @return item type
     */
    @Override
    public int getHeaderViewType(int position) {
        // -1 marks a position outside the header list, or no list at all.
        int type = -1;
        if (items != null && position >= 0 && position < items.size()) {
            ItemModel model = items.get(position);
            type = model.type;
        }

        return type;
    }

    /**
     * 获取对应位置页脚项type
     *
     * @param position 位置
     * @return foot type
     */
    @Override
    protected int getFooterViewType(int position) {
        return DisplayMode.Footer.value;
    }

    /**
     * 获取列表项类型(列表模式或网格模式)
     *
     * @param position 位置
     * @return display type
     */
    @Override
    protected int getDisplayType(int position) {
        // Every merchandise row gets the same type, so after a mode change new holders use the
        // other layout.
        return displayMode.value;
    }

    @Override
    public int getHeaderCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected int getFooterCount() {
        return showFooter ? 1 : 0;
    }

    @Override
    public int getMerchandiseCount() {
        return merchandises != null ? merchandises.size() : 0;
    }

    public boolean isDisplayMode(DisplayMode mode) {
        return displayMode == mode;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
    }

    /**
     * 获取SpanSize
     *
     * @param position 位置
     * @return span size
     */
    public int getSpanSize(int position) {
        // Header and footer rows start at 1 in List mode and 2 in Grid mode, and every row in the
        // merchandise range gets 1. Example: with 2 header items and 5 merchandise in Grid mode,
        // positions 0 and 1 give 2, positions 2 to 6 give 1, and position 7 gives 2.
        int spanSize = 1;
        switch (displayMode) {
            case List: {
                spanSize = 1;
                break;
            }

            case Grid: {
                spanSize = 2;
                break;
            }

            default: {
                break;
            }
        }

        if (position >= getHeaderCount() && position < (getHeaderCount() + getMerchandiseCount())) {
            spanSize = 1;
        }

        return spanSize;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int type) {
        // Stays null for any type other than TYPE_HEADER or TYPE_EMPTY.
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case TYPE_HEADER: {
                View view = inflater.inflate(R.layout.view_search_item_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            }

            case TYPE_EMPTY: {
                View view = inflater.inflate(R.layout.view_search_layout_no_data, parent, false);
                return new EmptyViewHolder(view);
            }
            default: {
                break;
            }
        }

        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.view_search_list_footer, parent, false);
        FooterViewHolder holder = new FooterViewHolder(view);

        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int type) {
        // Any type other than List's value, Grid included, gets the grid layout.
        if (DisplayMode.List.value == type) {
            View view = inflater.inflate(R.layout.view_search_item_list, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);

            return holder;
        } else {
            View view = inflater.inflate(R.layout.view_search_item_grid, parent, false);
            ItemViewHolder holder = new ItemViewHolder(view);

            return holder;
        }
    }

    /**
     * 绑定数据项视图(头部,空等)
     *
     * @param holder   holder
     * @param position 位置
     */
    @Override
    protected void bindItemByType(RecyclerView.ViewHolder holder, int position) {
        // items must be non-null and position must be within it, or get throws.
        int type = items.get(position).type;
        switch (type) {
            case TYPE_HEADER: {
                bindHeaderHolder(holder, position);
                break;
            }

            case TYPE_EMPTY: {
                bindEmptyHolder(holder, position);
                break;
            }

            default: {
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    private void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @SuppressWarnings("unused")
    private void bindEmptyHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * 隐藏页脚, 并在末尾添加无数据项
     */
    public void showNoMoreFooter() {
        // The footer is hidden first, and its removal notified while it was shown. A TYPE_EMPTY row
        // is then appended once, and never twice in a row. Nothing is added while there are no
        // header items.
        if (showFooter) {
            showFooter = false;
            notifyItemRemoved(getItemCount());
        }
        int count = getHeaderCount();
        if (count > 0) {
            ItemModel lastModel = items.get(count - 1);
            if (lastModel.type != TYPE_EMPTY) {
                // Any exception from add or from the insert notification is printed and swallowed;
                // the footer change above still stands.
                try {
                    items.add(new ItemModel(TYPE_EMPTY));
                    // count is the old size, which is the index of the new row within the header
                    // list.
                    notifyItemInserted(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateHeaderHeight(int value) {
        // value is in dp, like headerHeight. Nothing happens for a non-positive or unchanged
        // value, or before any header view exists.
        if (value > 0 && value != headerHeight && headerView != null) {
            int dp = DensityUtils.getInstance().dpToPx(context, value);
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (dp != layoutParams.height) {
                layoutParams.height = dp;
            }
            // A layout is requested even when the pixel height already matched, and headerHeight
            // is updated either way.
            headerView.requestLayout();

            headerHeight = value;
        }
    }

    public void removeNoMoreFooter() {
        // The second header item is dropped only when exactly two are held, and no change is
        // notified.
        if (getHeaderCount() == 2) {
            items.remove(1);
        }
    }

    public void shrinkHeader() {
        if (headerExpanded && headerHeight > 0) {
            // 125 and 157 are heights in dp, and headerHeight > 0 means a height was configured.
            // Example: after setHeaderHeight(157) and setHeaderExpanded(true), shrinkHeader
            // resizes the header to 125 dp.
            updateHeaderHeight(125);
        }
    }

    public void expandHeader() {
        if (!headerExpanded && headerHeight > 0) {
            updateHeaderHeight(157);
        }
    }

    /**
     * 绑定页脚视图
     *
     * @param holder   holder
     * @param position 位置
     */
    @Override
    protected void bindFooterHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder fHolder = (FooterViewHolder) holder;

        // Binding the footer itself requests the next page from the host activity, and its return
        // value picks the visible view. A context that is not a SearchListActivity must be a
        // FirstCategoryListActivity, or the cast throws.
        boolean hasMore = false;
        if (context != null) {
            if (context instanceof SearchListActivity){
                hasMore = ((SearchListActivity) context).loadMore();
            }else {
                hasMore = ((FirstCategoryListActivity) context).loadNextPage();}
        }

        if (hasMore) {
            fHolder.loadingMoreView.setVisibility(View.VISIBLE);
            fHolder.noMoreDataView.setVisibility(View.GONE);
        } else {
            fHolder.noMoreDataView.setVisibility(View.VISIBLE);
            fHolder.loadingMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定列表项视图
     *
     * @param holder   holder
     * @param position 位置
     */
    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // With no data, or a position past the end, this returns without binding, and the recycled
        // holder keeps its old content.
        if (merchandises == null || merchandises.size() == 0 || position >= merchandises.size())
            return;

        Merchandise m = merchandises.get(position);
        ItemViewHolder detailsHolder = (ItemViewHolder) holder;

        if (displayMode == DisplayMode.Grid) {
            // Example at 3 px per dp on a 1080 px screen: padding is 36 and spacing is 33, so the
            // image height is (1080 - 33 - 72) / 2 = 487.5, truncated to 487.
            if (gridPadding == 0) {
                gridPadding = DensityUtils.getInstance().dpToPx(context, 12f);
            }

            if (gridSpacing == 0) {
                gridSpacing = DensityUtils.getInstance().dpToPx(context, 11f);
            }

            if (imageHeight == 0) {
                float width = (ProcessUtils.getInstance().getScreenWidth() - gridSpacing - gridPadding * 2) / 2f;
                imageHeight = (int) width;
            }

            // Even positions are treated as the left column: full outer padding on the left and
            // half the spacing on the right. Odd positions mirror this, so two neighbours share
            // one full spacing.
            if (position % 2 == 0) {
                detailsHolder.itemView.setPadding(gridPadding, 0, gridSpacing / 2, 0);
            } else {
                detailsHolder.itemView.setPadding(gridSpacing / 2, 0, gridPadding, 0);
            }

            FrameLayout.LayoutParams pictureLayoutParams = (FrameLayout.LayoutParams) detailsHolder.picture.getLayoutParams();
            // This equals the width left in an item after its horizontal padding, (screen -
            // spacing - 2 × padding) / 2, so a picture filling that width is square.
            pictureLayoutParams.height = imageHeight;
        }

        // The row's tag is the Merchandise, and the cart icon's tag is the ItemTag set below;
        // these are what the item and button listeners receive on their views.
        detailsHolder.itemView.setTag(m);

        ItemTag itemTag = new ItemTag(m, detailsHolder.picture);

        if (CollectionUtils.isEmpty(imageUrlPrefix)) {
            detailsHolder.picture.setImageURI(Uri.parse(m.sm_pic));
        } else {
            detailsHolder.picture.setImageURI(Uri.parse(imageUrlPrefix + m.sm_pic));
        }

        if (displayMode == DisplayMode.List) {
            // List rows use list_corner and grid rows use big_corner for the corner badge. An
            // empty value hides the badge, so a recycled row does not keep an old one.
            if (CollectionUtils.isEmpty(m.list_corner)) {
                detailsHolder.tagPicture.setVisibility(View.GONE);
            } else {
                detailsHolder.tagPicture.setVisibility(View.VISIBLE);
                detailsHolder.tagPicture.setImageURI(m.list_corner);
            }
        } else {
            if (CollectionUtils.isEmpty(m.big_corner)) {
                detailsHolder.tagPicture.setVisibility(View.GONE);
            } else {
                detailsHolder.tagPicture.setVisibility(View.VISIBLE);
                detailsHolder.tagPicture.setImageURI(m.big_corner);
            }
        }

        // Only the first tag's name is shown.
        if (CollectionUtils.isEmpty(m.tags)) {
            detailsHolder.tagText.setVisibility(View.GONE);
        } else {
            detailsHolder.tagText.setVisibility(View.VISIBLE);
            String tag = m.tags.get(0).name;
            detailsHolder.tagText.setText(tag);
        }

        detailsHolder.nameText.setText(m.sm_name);

        ViewTreeObserver observer = detailsHolder.nameText.getViewTreeObserver();
        // A new PreDrawTrimmer is added on every bind. Each one removes itself on its first
        // pre-draw, re-wrapping the name once the view has a measured width.
        observer.addOnPreDrawListener(new PreDrawTrimmer(this, detailsHolder));

        // Null-checked because findViewById returns null when the inflated layout has no such
        // view.
        if (detailsHolder.subtitleText != null) {
            detailsHolder.subtitleText.setText(m.subtitle);
        }

        if (CollectionUtils.isEmpty(m.items)) {
            detailsHolder.attributesLayout.setVisibility(View.GONE);
        } else {
            detailsHolder.attributesLayout.setVisibility(View.VISIBLE);

            int itemsCount = m.items.size();
            int layoutCount = detailsHolder.attributesLayout.getChildCount();
            View itemView;
            // The loop runs over the layout's existing children, not over the items. Items beyond
            // the child count are not shown, and children without an item or with a null item are
            // hidden. Every child must be a TextView. Example: 3 children with items [a, null]
            // show a and hide the second and third child.
            for (int i = 0; i < layoutCount; i++) {
                itemView = detailsHolder.attributesLayout.getChildAt(i);
                if (i < itemsCount) {
                    String content = m.items.get(i);

                    if (content != null) {
                        itemView.setVisibility(View.VISIBLE);
                        ((TextView) itemView).setText(content);
                    } else {
                        itemView.setVisibility(View.GONE);
                    }
                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
        }

        // With sale_type 4, sale_type_name text replaces the cart icon. Otherwise the icon is
        // shown and carries the ItemTag.
        if (m.sale_type == 4) {
            detailsHolder.cartIcon.setVisibility(View.GONE);
            detailsHolder.cartText.setVisibility(View.VISIBLE);
            detailsHolder.cartText.setText(m.sale_type_name);
        } else {
            detailsHolder.cartText.setVisibility(View.GONE);
            detailsHolder.cartIcon.setVisibility(View.VISIBLE);
            detailsHolder.cartIcon.setTag(itemTag);
        }

        int priceColor = context.getResources().getColor(R.color.color_main);
        // The text is the yuan sign followed by sm_price, built into a spannable in the main
        // color.
        CharSequence priceSpannable = priceFormatter.buildSpannable(priceFormatter.getYuanSign() + m.sm_price, priceColor, 2, 0);
        detailsHolder.priceText.setText(priceSpannable);

        // An empty sale_unit hides the unit; otherwise it is shown as " / " followed by the unit.
        if (CollectionUtils.isEmpty(m.sale_unit)) {
            detailsHolder.unitText.setVisibility(View.GONE);
        } else {
            detailsHolder.unitText.setVisibility(View.VISIBLE);
            detailsHolder.unitText.setText(" / " + m.sale_unit);
        }
    }

    private float measureTextWidth(TextView textView, String text) {
        float width = 0;
        // Gives 0 when CollectionUtils reports the text empty; otherwise gives the paint's width
        // of the whole text.
        if (!CollectionUtils.isEmpty(text)) {
            TextPaint paint = textView.getPaint();
            width = paint.measureText(text, 0, text.length());
        }

        return width;
    }

    private void ellipsizeText(TextView textView, String text, float endWidth) {
        // The available width is the screen width minus endWidth minus 144 dp, and 13 dp more when
        // endWidth is positive. If breakText fits fewer characters than the text has, one
        // character fewer than fits is kept and "..." is appended; otherwise the text is set
        // unchanged.
        float totalWidth = ProcessUtils.getInstance().getScreenWidth() - endWidth;
        DensityUtils helper = DensityUtils.getInstance();
        int padding = endWidth > 0 ? 13 : 0;

        totalWidth -= helper.dpToPx(context, padding + 144);
        int availableChars = textView.getPaint().breakText(text, true, totalWidth, null);

        if (availableChars < text.length()) {
            String endString = text.substring(0, availableChars - 1) + "...";
            textView.setText(endString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 按TextView可用宽度逐字插入换行
     */
    protected String wrapTextToWidth(TextView textView) {
        String text = textView.getText().toString();
        TextPaint textPaint = textView.getPaint();
        // The view's current width minus its horizontal padding, so the result depends on the view
        // having been laid out; PreDrawTrimmer calls this from a pre-draw callback.
        float textViewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        // Carriage returns are dropped, and each line is fitted separately. String.split also
        // drops trailing empty strings.
        String[] paragraphs = text.replaceAll("\r", "").split("\n");
        StringBuilder textToFit = new StringBuilder();
        for (String paragraph : paragraphs) {

            // A paragraph that fits is copied whole. Otherwise characters are added while their
            // running width stays within the view.
            if (textPaint.measureText(paragraph) <= textViewWidth) {
                textToFit.append(paragraph);
            } else {
                float width = 0;
                for (int start = 0; start != paragraph.length(); start++) {
                    char character = paragraph.charAt(start);
                    width += textPaint.measureText(String.valueOf(character));

                    if (width <= textViewWidth) {
                        textToFit.append(character);
                    } else {
                        textToFit.append("\n");
                        width = 0;

                        // On overflow a line break is added, the width is reset, and start steps
                        // back so the same character opens the next line. Example: with a width of
                        // 100 and characters 30 wide, "abcd" becomes "abc", a line break, then
                        // "d".
                        start--;
                    }
                }
            }

            // Every paragraph gets a trailing newline. The last one is removed below unless the
            // text already ended with a newline, which split had dropped.
            textToFit.append("\n");
        }

        if (!text.endsWith("\n")) {
            textToFit.deleteCharAt(textToFit.length() - 1);
        }

        return textToFit.toString();
    }

    private void loadImage(SimpleDraweeView imageView, String url) {
        // The listener shares this view's own LayoutParams, so the final image resizes the view to
        // the image's pixel size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ImageSizeListener listener = new ImageSizeListener(this, layoutParams, imageView);
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(Uri.parse(url))
                .build());
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private View loadingMoreView, noMoreDataView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            noMoreDataView = itemView.findViewById(R.id.layout_no_more_data);
            loadingMoreView = itemView.findViewById(R.id.layout_loading_more);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // headerMinHeight is in pixels and headerHeight is in dp, converted here. Each is
            // applied only when positive. The view is then recorded as headerView, replacing any
            // earlier one.
            if (headerMinHeight > 0) {
                itemView.setMinimumHeight(headerMinHeight);
            }

            if (headerHeight > 0) {
                int dp = DensityUtils.getInstance().dpToPx(context, headerHeight);
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp));
            }

            headerView = itemView;
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView picture;
        private SimpleDraweeView tagPicture;
        TextView nameText;
        private TextView tagText;
        private TextView subtitleText;
        private LinearLayout attributesLayout;
        private TextView priceText;
        private TextView unitText;

        private ImageView cartIcon;
        private TextView cartText;

        private View bottomLine;

        public ItemViewHolder(View itemView) {
            super(itemView);

            picture = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            tagPicture = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic_tag);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);

            subtitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);

            attributesLayout = (LinearLayout) itemView.findViewById(R.id.layout_attributes);

            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            unitText = (TextView) itemView.findViewById(R.id.tv_unit);

            cartIcon = (ImageView) itemView.findViewById(R.id.iv_shop_cart);
            cartText = (TextView) itemView.findViewById(R.id.tv_shop_cart);

            bottomLine = itemView.findViewById(R.id.v_search_list_bottom_line);

            cartIcon.setOnClickListener(buttonClickListener);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * type is TYPE_HEADER or TYPE_EMPTY, as read by the header create and bind methods.
     */
    public static class ItemModel {
        public int type = 0;

        public ItemModel(int type) {
            this.type = type;
        }
    }

    /**
     * Put as the tag of the cart icon, pairing the merchandise with its picture view.
     */
    public class ItemTag {
        public Merchandise merchandise;
        public SimpleDraweeView image;

        ItemTag(Merchandise merchandise, SimpleDraweeView image) {
            this.merchandise = merchandise;
            this.image = image;
        }
    }

    /**
     * Each value also serves as a view type: Footer for the footer row, and List and Grid for
     * merchandise rows.
     */
    public enum DisplayMode {
        Footer(1), List(2), Grid(3);

        public final int value;

        DisplayMode(int value) {
            this.value = value;
        }

        /**
         * Searches the values in order and returns null when no mode has the given value.
         */
        public static DisplayMode fromValue(int value) {
            DisplayMode[] modes = DisplayMode.values();
            for (DisplayMode mode : modes) {
                if (mode.value == value) {
                    return mode;
                }
            }

            return null;
        }
    }

    public static final int TYPE_HEADER = 0x01;
    public static final int TYPE_EMPTY = 0x02;

    public static final int MODE_LIST = 0x01;
    public static final int MODE_GRID = 0x02;
}
