/*
 * Builds the marketing activity's list on top of BaseListAdapter. setData fills a list of header
 * rows: a sort bar, the activity title, then a no-data, delivery-tips or no-network row. It also
 * keeps the merchandise list and the noData flag. The base-class hooks read these to report
 * counts, choose view types and create and bind holders. Each header position takes its type from
 * its own row. Merchandise rows are bound by index into merchandises, and the footer shows a
 * loading or no-more state from the activity. Item and cart listeners must be set before holders
 * are created, because each merchandise holder copies them once.
 */
package com.rt.market.fresh.search.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.adapter.BaseListAdapter;
import com.rt.market.fresh.common.view.span.PriceFormatter;
import com.rt.market.fresh.search.activity.MarketingActivity;
import com.rt.market.fresh.search.bean.ActivityInfo;
import com.rt.market.fresh.search.bean.Merchandise;

import java.util.ArrayList;
import java.util.List;

import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;

public class MarketingListAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    /**
     * Supplies the sort grid setup, the load-more state, the reload action, resources and the
     * inflater context.
     */
    final MarketingActivity activity;

    public enum ViewType {
        List(1),
        Footer(2);
        public final int code;

        ViewType(int code) {
            this.code = code;
        }

        // Looks up the display mode that carries the given code.
        public static SearchResultAdapter.DisplayMode findByCode(int code) {
            SearchResultAdapter.DisplayMode result = null;
            for (SearchResultAdapter.DisplayMode val : SearchResultAdapter.DisplayMode.values()) {
                if (val.value == code) {
                    result = val;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * One header row: type is one of the TYPE_ constants and data is its payload, such as the
     * ActivityInfo for TYPE_HEADER or the tips string for TYPE_DELIVERY.
     */
    public static class ListItem {
        int type = -1;
        public Object data;

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Tagged on the cart button so the cart click listener gets the merchandise together with its
     * image view.
     */
    public class MerchandiseBinding {
        public Merchandise merchandise;
        public SimpleDraweeView image;

        MerchandiseBinding(Merchandise merchandise, SimpleDraweeView image) {
            this.merchandise = merchandise;
            this.image = image;
        }
    }

    /**
     * Header row types, used both as ListItem.type and as view types for createHeaderHolder.
     */
    public static final int TYPE_SORT = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_DELIVERY = 3;
    public static final int TYPE_NO_DATA = 4;
    public static final int TYPE_NO_NETWORK = 5;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener cartClickListener;

    private PriceFormatter priceFormatter = null;

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Public and replaced whole by setData; item binding and getMerchandiseCount read it directly.
     */
    public ArrayList<Merchandise> merchandises;

    /**
     * When set, it is put in front of every sm_pic to form the image URI; when empty, sm_pic is
     * used as it is.
     */
    private String imageBaseUrl = null;
    private List<ListItem> items = new ArrayList<>();

    /**
     * True when the last setData got an empty or null merchandise list. It removes the footer and
     * adds the no-data row.
     */
    public boolean noData = false;

    public MarketingListAdapter(MarketingActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        priceFormatter = new PriceFormatter(activity);
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    /**
     * Rebuilds every header row from scratch, so each call replaces the previous rows rather than
     * adding to them. For example, with the network up, no merchandise and any tips, the rows are
     * sort, header and no-data, and the footer count is 0. With the network up, two items and tips
     * "x", they are sort, header and delivery "x", and the footer count is 1. With no network,
     * they are sort, header and no-network, whatever the data.
     */
    public void setData(ArrayList<Merchandise> merchandises, ActivityInfo activityInfo, String deliveryTips) {
        items.clear();
        this.merchandises = merchandises;
        if (CollectionUtils.isEmpty(this.merchandises)) {
            noData = true;
        } else {
            noData = false;
        }
        // The sort and title rows are always added first, so they sit at header positions 0 and 1.
        items.add(new ListItem(TYPE_SORT, null));
        items.add(new ListItem(TYPE_HEADER, activityInfo));

        // No network wins over both no-data and delivery tips. Empty tips with data add no third
        // row.
        if (ProcessUtils.isNetworkAvailable()) {
            if (noData) {
                items.add(new ListItem(TYPE_NO_DATA, null));
            } else if (!CollectionUtils.isEmpty(deliveryTips)) {
                items.add(new ListItem(TYPE_DELIVERY, deliveryTips));
            }
        } else {
            items.add(new ListItem(TYPE_NO_NETWORK, null));
        }
        notifyDataSetChanged();
    }

    public void setCartClickListener(View.OnClickListener cartClickListener) {
        this.cartClickListener = cartClickListener;
    }

    @Override
    public int getHeaderViewType(int position) {
        // The position indexes the header list directly, so it must be below getHeaderCount.
        return items.get(position).type;
    }

    @Override
    protected int getFooterViewType(int position) {
        return 0;
    }

    @Override
    protected int getDisplayType(int position) {
        // Every merchandise row uses the single List code (1), so createItemHolder always builds
        // the same holder.
        return ViewType.List.code;
    }

    @Override
    public int getHeaderCount() {
        // Three rows after any setData call; zero before the first call.
        return items == null ? 0 : items.size();
    }

    @Override
    protected int getFooterCount() {
        // No footer is reported while there is no data.
        return noData ? 0 : 1;
    }

    @Override
    public int getMerchandiseCount() {
        return merchandises == null ? 0 : merchandises.size();
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_SORT:
                view = inflater.inflate(R.layout.view_search_item_sort, parent, false);
                viewHolder = new SortViewHolder(view);
                break;
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.item_marketing_list_header, parent, false);
                viewHolder = new ActivityViewHolder(view);
                break;
            case TYPE_DELIVERY:
                view = inflater.inflate(R.layout.view_search_item_delivery, parent, false);
                viewHolder = new DeliveryViewHolder(view);
                break;
            case TYPE_NO_DATA:
                view = inflater.inflate(R.layout.item_marketing_list_header_nodata, parent, false);
                viewHolder = new NoDataViewHolder(view);
                break;
            case TYPE_NO_NETWORK:
                view = inflater.inflate(R.layout.item_marketing_layout_no_network, parent, false);
                viewHolder = new NetErrorViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored inflater; both come from a
        // context, so the footer layout is the same.
        View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_list_footer, parent, false);
        return new FooterViewHolder(footView);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_search_item_list, parent, false);
        return new MerchandiseViewHolder(view);
    }

    @Override
    protected void bindItemByType(RecyclerView.ViewHolder holder, int position) {
        // TYPE_NO_DATA has no case: its inflated layout needs no data, so it is left as it is.
        switch (items.get(position).type) {
            case TYPE_SORT:
                bindSort(holder, position);
                break;
            case TYPE_HEADER:
                bindHeader(holder, position);
                break;
            case TYPE_DELIVERY:
                bindDelivery(holder, position);
                break;
            case TYPE_NO_NETWORK:
                bindNoNetwork(holder, position);
                break;
        }
    }

    private void bindNoNetwork(RecyclerView.ViewHolder holder, int position) {
        NetErrorViewHolder holderNetError = (NetErrorViewHolder) holder;
        // A new listener is made on every bind; clicking the retry text asks the activity to
        // reload the marketing data.
        holderNetError.refreshText.setOnClickListener(new ActivityActionListener(this));
    }

    private void bindSort(RecyclerView.ViewHolder holder, int position) {
        SortViewHolder viewHolder = (SortViewHolder) holder;
        // The sort row's inner RecyclerView is handed to the activity on every bind, so the
        // activity sets up its contents.
        activity.setupFilterGrid(viewHolder.sortList);
    }

    private void bindDelivery(RecyclerView.ViewHolder holder, int position) {
        DeliveryViewHolder viewHolder = (DeliveryViewHolder) holder;
        // TYPE_DELIVERY rows are only added when tips are non-empty, so data is a non-null string
        // here.
        viewHolder.tipsText.setText(items.get(position).data.toString());
    }

    private void bindHeader(RecyclerView.ViewHolder holder, int position) {
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        ActivityInfo activityInfo = (ActivityInfo) items.get(position).data;
        // Casts the row payload, which setData set to the ActivityInfo it was given.
        viewHolder.titleText.setText(activityInfo.title);
    }

    @Override
    protected void bindFooterHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // activity.loadMore() is asked on each footer bind: true shows the loading view, false
        // shows the no-more view. The other view is hidden each time so the two are never shown
        // together.
        if (activity.loadMore()) {
            footerHolder.loadingMoreView.setVisibility(View.VISIBLE);
            footerHolder.noMoreView.setVisibility(View.GONE);
        } else {
            footerHolder.noMoreView.setVisibility(View.VISIBLE);
            footerHolder.loadingMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when the position has no merchandise, leaving the recycled
        // holder's old content in place.
        if (merchandises == null || merchandises.size() == 0 || position >= merchandises.size()) {
            return;
        }
        Merchandise merchandise = merchandises.get(position);
        MerchandiseViewHolder viewHolder = (MerchandiseViewHolder) holder;
        // The item view's tag is the merchandise, for the item click listener set in the holder.
        viewHolder.itemView.setTag(merchandise);
        MerchandiseBinding binding = new MerchandiseBinding(merchandise, viewHolder.picture);

        // The base URL is joined with sm_pic by plain concatenation; no separator is added between
        // them.
        if (CollectionUtils.isEmpty(imageBaseUrl)) {
            viewHolder.picture.setImageURI(Uri.parse(merchandise.sm_pic));
        } else {
            viewHolder.picture.setImageURI(Uri.parse(imageBaseUrl + merchandise.sm_pic));
        }
        // An empty corner value hides the corner image, so recycled rows do not keep a stale
        // badge.
        if (CollectionUtils.isEmpty(merchandise.list_corner)) {
            viewHolder.cornerPicture.setVisibility(View.GONE);
        } else {
            viewHolder.cornerPicture.setVisibility(View.VISIBLE);
            viewHolder.cornerPicture.setImageURI(merchandise.list_corner);
        }
        if (CollectionUtils.isEmpty(merchandise.tags)) {
            viewHolder.tagText.setVisibility(View.GONE);
        } else {
            viewHolder.tagText.setVisibility(View.VISIBLE);
            // Only the first tag's name is shown, even when there are more tags.
            viewHolder.tagText.setText(merchandise.tags.get(0).name);
        }
        viewHolder.nameText.setText(merchandise.sm_name);
        // The subtitle view is optional in the layout, so a missing view is skipped.
        if (viewHolder.subtitleText != null) {
            viewHolder.subtitleText.setText(merchandise.subtitle);
        }
        if (CollectionUtils.isEmpty(merchandise.items)) {
            viewHolder.attributesLayout.setVisibility(View.GONE);
        } else {
            viewHolder.attributesLayout.setVisibility(View.VISIBLE);
            int totalAttributes = merchandise.items.size();
            int totalViews = viewHolder.attributesLayout.getChildCount();
            View view;
            String attribute;
            // The number of child views in the layout, not the number of attributes, bounds the
            // loop. For example, with 3 child views and attributes ["a", null], child 0 shows "a",
            // child 1 is hidden because its value is null, and child 2 is hidden because it has no
            // attribute. Attributes past the child count are never shown.
            for (int i = 0; i < totalViews; i++) {
                view = viewHolder.attributesLayout.getChildAt(i);
                if (i < totalAttributes) {
                    attribute = merchandise.items.get(i);
                    if (attribute != null) {
                        view.setVisibility(View.VISIBLE);
                        ((TextView) view).setText(attribute);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
        // The price is formatted as a span in the main color. The two trailing numbers are passed
        // on to PriceFormatter unchanged.
        viewHolder.priceText.setText(priceFormatter.buildSpannable(merchandise.sm_price, activity.getResources().getColor(R.color.color_main), 2, 0));
        viewHolder.unitText.setText(" / " + merchandise.sale_unit);
        // When sale_type equals 4, the cart icon is hidden and sale_type_name is shown as text
        // instead. Otherwise the icon is shown and tagged.
        if (merchandise.sale_type == 4) {
            viewHolder.cartButton.setVisibility(View.GONE);
            viewHolder.cartText.setVisibility(View.VISIBLE);
            viewHolder.cartText.setText(merchandise.sale_type_name);
        } else {
            viewHolder.cartText.setVisibility(View.GONE);
            viewHolder.cartButton.setVisibility(View.VISIBLE);
            // The binding tag is refreshed on each bind, so a cart click on a recycled row reports
            // its current merchandise.
            viewHolder.cartButton.setTag(binding);
        }
    }

    /**
     * Removes only the first delivery row and stops, so the loop never reads past the shortened
     * list. The index notified is the row's index in the header list. If there is no delivery row,
     * nothing changes.
     */
    public void removeDeliveryItem() {
        int total = getHeaderCount();
        for (int i = 0; i < total; i++) {
            if (getHeaderViewType(i) == TYPE_DELIVERY) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Inflates a standalone sort view with no parent. It is not attached anywhere and gets no
     * layout params from a parent.
     */
    public View createSortView() {
        View view = inflater.inflate(R.layout.view_search_item_sort, null);
        return view;
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView sortList;

        public SortViewHolder(View view) {
            super(view);
            sortList = (RecyclerView) view.findViewById(R.id.rv_sort);
        }
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public ActivityViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_activity_title);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private View loadingMoreView;
        private View noMoreView;

        public FooterViewHolder(View view) {
            super(view);
            noMoreView = view.findViewById(R.id.layout_no_more_data);
            loadingMoreView = view.findViewById(R.id.layout_loading_more);
        }
    }

    public class DeliveryViewHolder extends RecyclerView.ViewHolder {
        private TextView tipsText;

        public DeliveryViewHolder(View view) {
            super(view);
            tipsText = (TextView) view.findViewById(R.id.tv_delivery_tips);
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }

    public class NetErrorViewHolder extends RecyclerView.ViewHolder {
        TextView refreshText;

        public NetErrorViewHolder(View view) {
            super(view);
            refreshText = (TextView) view.findViewById(R.id.tv_net_error_refresh);
        }
    }

    public class MerchandiseViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView picture;
        private SimpleDraweeView cornerPicture;
        private TextView nameText;
        private TextView tagText;
        private TextView subtitleText;
        private LinearLayout attributesLayout;
        private TextView priceText;
        private TextView unitText;
        private ImageView cartButton;
        private TextView cartText;
        private View bottomLine;

        public MerchandiseViewHolder(View view) {
            super(view);
            picture = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
            cornerPicture = (SimpleDraweeView) view.findViewById(R.id.iv_pic_tag);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            tagText = (TextView) view.findViewById(R.id.tv_tag);
            subtitleText = (TextView) view.findViewById(R.id.tv_sub_title);
            attributesLayout = (LinearLayout) view.findViewById(R.id.layout_attributes);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            unitText = (TextView) view.findViewById(R.id.tv_unit);
            cartButton = (ImageView) view.findViewById(R.id.iv_shop_cart);
            cartText = (TextView) view.findViewById(R.id.tv_shop_cart);
            bottomLine = view.findViewById(R.id.v_search_list_bottom_line);
            // The listener values are copied here, when the holder is built. Setting a listener
            // later only reaches holders created after that.
            cartButton.setOnClickListener(cartClickListener);
            view.setOnClickListener(itemClickListener);
        }
    }
}
