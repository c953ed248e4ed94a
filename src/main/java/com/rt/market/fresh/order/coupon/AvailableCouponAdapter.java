/*
 * Binds the usable coupons into RecyclerView rows, each with a title, a validity line, a discount,
 * a threshold, an optional unavailable tip, a check box and a collapsible detail section. The
 * selection lives in selectedIds and the unavailable reasons live in tipsById. The caller supplies
 * both and replaces them together through updateSelection, which rebinds every row. Check box
 * clicks go through AvailableSelectListener to OnCouponSelectListener without touching selectedIds
 * here, so the box is redrawn from selectedIds on the next bind. Expand clicks go through
 * AvailableToggleListener to applyExpandState, which keeps expandedIds so a coupon's open state
 * survives view recycling.
 */
package com.rt.market.fresh.order.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.FMNetVoucherList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 可使用优惠券Adapter
 */
public class AvailableCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, resolve colors and convert dp to pixels for margins and padding.
     */
    private Context context;

    /** 优惠券内容 **/
    private ArrayList<FMNetVoucherList.VoucherInfo> vouchers;

    /** 选中的内容id **/
    private ArrayList<String> selectedIds = new ArrayList<>();

    /** 优惠券不可用信息 **/
    private Map<String, String> tipsById = new HashMap<>();

    /** 展开状态的优惠券id **/
    private Set<String> expandedIds = new HashSet<>();

    /** 事件监听 **/
    OnCouponSelectListener listener;

    /**
     * 构造器
     * @param context   上下文
     * @param vouchers  可用优惠券信息
     * @param ids       选中的优惠券ids
     * @param tips      不可用优惠券id和说明的对应数据
     * @param listener  监听
     */
    public AvailableCouponAdapter(Context context, ArrayList<FMNetVoucherList.VoucherInfo> vouchers,
                                  ArrayList<String> ids, Map<String, String> tips, OnCouponSelectListener listener) {
        // The lists and the map are stored by reference and not copied, so the remove calls made
        // during binding change the caller's ids list directly.
        this.context = context;
        this.vouchers = vouchers;
        this.selectedIds = ids;
        this.tipsById = tips;
        this.listener = listener;
    }

    /**
     * Swaps the selection and the tips, then rebinds every row so check boxes and tips redraw.
     * tips may be null because binding checks for null. ids must not be null because binding calls
     * remove and contains on it.
     */
    public void updateSelection(ArrayList<String> ids, Map<String, String> tips) {
        selectedIds = ids;
        tipsById = tips;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter binds from, so it already lacks any id whose row
     * was bound while that id had a tip.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_coupon_available, parent, false);
        AvailableCouponViewHolder viewHolder = new AvailableCouponViewHolder(rootView);
        // Each holder gets its listeners once, and they read voucherId and expanded when clicked,
        // so they follow whatever coupon the holder is bound to at that moment.
        viewHolder.detailArrowContainer.setOnClickListener(new AvailableToggleListener(this, viewHolder));
        viewHolder.selectBox.setOnClickListener(new AvailableSelectListener(this, viewHolder));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AvailableCouponViewHolder viewHolder = (AvailableCouponViewHolder) holder;
        // If the list or this entry is empty by CollectionUtils.isEmpty, nothing is bound and the
        // holder keeps the views from its last bind.
        if (!CollectionUtils.isEmpty(vouchers) && !CollectionUtils.isEmpty(vouchers.get(position))) {
            FMNetVoucherList.VoucherInfo voucherInfo = vouchers.get(position);
            viewHolder.titleText.setText(voucherInfo.activityDesc);
            // 优惠券有效期
            if (CollectionUtils.isEmpty(voucherInfo.validTime)) {
                // 无有效期时清空
                viewHolder.validityText.setText("");
            } else if (!CollectionUtils.isEmpty(voucherInfo.soonExpiredDesc)) {
                // 有效期即将到期提醒
                String time = voucherInfo.validTime + voucherInfo.soonExpiredDesc;
                // Colors the validity text and the expiry notice differently: with a 10-character
                // validTime and a 4-character soonExpiredDesc, characters 0–10 get medium grey and
                // 10–14 get the main color.
                SpannableString spannableString = new SpannableString(time);

                ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_medium_grey));
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps each color from spreading onto text inserted at
                // its edges.
                spannableString.setSpan(grayColorSpan, 0, voucherInfo.validTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan redColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_main));
                spannableString.setSpan(redColorSpan, voucherInfo.validTime.length(), time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.validityText.setText(spannableString);
            } else {
                viewHolder.validityText.setText(voucherInfo.validTime);
            }
            // 优惠券额度
            viewHolder.discountText.setText(voucherInfo.discount);
            // 优惠券门槛
            viewHolder.requirementText.setText(voucherInfo.doorsillDesc);
            // 更多优惠券信息
            bindDetails(viewHolder, voucherInfo);
            // 倒数第一条信息下方占位view显示
            if (position == (vouchers.size() - 1)) {
                // The spacer shows only under the last coupon; every other row hides it, because a
                // recycled holder may have shown it before.
                viewHolder.blankView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.blankView.setVisibility(View.GONE);
            }
            // 优惠券状态
            viewHolder.voucherId = voucherInfo.voucherId;
            // The tip and the check box are updated only for a non-empty voucherId; otherwise they
            // keep their previous state.
            if (!CollectionUtils.isEmpty(voucherInfo.voucherId)) {
                String voucherId = voucherInfo.voucherId;
                if (tipsById != null && tipsById.containsKey(voucherId)) {
                    // A coupon with a tip is dropped from the shared selection, so its box below
                    // comes out unchecked and the removal persists in the caller's list.
                    selectedIds.remove(voucherId);
                    viewHolder.unavailableTip.setText(tipsById.get(voucherId));
                    viewHolder.unavailableTip.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.unavailableTip.setVisibility(View.GONE);
                }
                // The checked state is always derived from selectedIds, never from the box's own
                // last click.
                viewHolder.selectBox.setChecked(selectedIds.contains(voucherId));
            }

            // The open state is looked up by voucher id in expandedIds, so an expanded coupon
            // reopens when its row is rebound into any holder.
            viewHolder.expanded = expandedIds.contains(viewHolder.voucherId);
            // Must run after bindDetails, which always forces the detail layout to GONE;
            // applyExpandState makes it visible again for expanded coupons.
            applyExpandState(viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // vouchers must be non-null here because its size is read directly.
        return vouchers.size();
    }

    /**
     * 更多优惠券信息
     * @param holder .
     * @param voucherInfo .
     */
    private void bindDetails(AvailableCouponViewHolder holder, FMNetVoucherList.VoucherInfo voucherInfo) {
        // Clears detail views added for whatever coupon this recycled holder showed before.
        holder.detailLayout.removeAllViews();
        // 优惠券限制
        if (!CollectionUtils.isEmpty(voucherInfo.limitUser)) {
            // limitUser is added before storeScope, and each is added only if non-empty, so a row
            // has zero, one or two detail lines.
            holder.detailLayout.addView(createDetailView(voucherInfo.limitUser));
        }
        // 优惠券限制
        if (!CollectionUtils.isEmpty(voucherInfo.storeScope)) {
            holder.detailLayout.addView(createDetailView(voucherInfo.storeScope));
        }
        // 内容默认不打开
        holder.detailLayout.setVisibility(View.GONE);
        // 内容大于0显示展开更多优惠券按钮
        if (holder.detailLayout.getChildCount() > 0) {
            // The expand arrow appears only when there is at least one detail line to reveal.
            holder.detailArrowContainer.setVisibility(View.VISIBLE);
        } else {
            holder.detailArrowContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 详情说明显示view
     */
    private TextView createDetailView(String text) {
        // Builds a full-width, 12sp, medium-grey line with a 5dp top margin for one detail string.
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtils.getInstance().dpToPx(context, 5.0F), 0, 0);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
        textView.setTextSize(12F);

        return textView;
    }

    /**
     * 更新更多优惠券信息显示
     */
    void applyExpandState(AvailableCouponViewHolder viewHolder) {
        // Besides redrawing, this records the open or closed state in expandedIds, so it also
        // serves as the store that onBindViewHolder reads back.
        if (viewHolder.expanded) {
            expandedIds.add(viewHolder.voucherId);
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
            viewHolder.detailToggleText.setVisibility(View.INVISIBLE);
            viewHolder.detailArrowIcon.setImageResource(R.drawable.icon_up_arrow);
            // The arrow container keeps 5dp on top; the bottom shrinks to 10dp when open and grows
            // to 25dp when closed.
            viewHolder.detailArrowContainer.setPadding(0, DensityUtils.getInstance().dpToPx(context, 5.0F), 0,
                    DensityUtils.getInstance().dpToPx(context, 10.0F));
            viewHolder.infoLayout.setBackgroundResource(R.drawable.bg_coupon_available_open);
        } else {
            expandedIds.remove(viewHolder.voucherId);
            viewHolder.detailLayout.setVisibility(View.GONE);
            viewHolder.detailToggleText.setVisibility(View.VISIBLE);
            viewHolder.detailArrowIcon.setImageResource(R.drawable.icon_down_arrow);
            viewHolder.detailArrowContainer.setPadding(0, DensityUtils.getInstance().dpToPx(context, 5.0F), 0,
                    DensityUtils.getInstance().dpToPx(context, 25.0F));
            viewHolder.infoLayout.setBackgroundResource(R.drawable.bg_coupon_available_close);
        }
    }

    /**
     * 可使用优惠券ViewHolder
     */
    class AvailableCouponViewHolder extends RecyclerView.ViewHolder {

        /** 是否处于展开更多优惠券信息状态 **/
        boolean expanded = false;

        /** 优惠券id **/
        String voucherId;

        /** 优惠券是否使用的选择按钮 **/
        private CheckBox selectBox;

        /** 优惠券信息大布局 **/
        private LinearLayout infoLayout;

        /** 优惠券标题 **/
        private TextView titleText;

        /** 优惠券有效期显示 **/
        private TextView validityText;

        /** 优惠券详情布局 **/
        private LinearLayout detailLayout;

        /** 优惠券额度 **/
        private TextView discountText;

        /** 优惠券使用门槛 **/
        private TextView requirementText;

        /** 优惠券不可用说明 **/
        private TextView unavailableTip;

        /** 优惠券详情箭头布局 **/
        private FrameLayout detailArrowContainer;

        /** 展开详情提示 **/
        private TextView detailToggleText;

        /** 详情箭头 **/
        private ImageView detailArrowIcon;

        /** 最后一条内容下方占位说明 **/
        private View blankView;

        public AvailableCouponViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder so binding does not repeat findViewById.
            selectBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_coupon_info);
            titleText = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            validityText = (TextView) itemView.findViewById(R.id.tv_coupon_validity);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.ll_coupon_detail);
            discountText = (TextView) itemView.findViewById(R.id.tv_discount);
            requirementText = (TextView) itemView.findViewById(R.id.tv_requirement);
            detailArrowContainer = (FrameLayout) itemView.findViewById(R.id.ll_detail_arrow);
            detailToggleText = (TextView) itemView.findViewById(R.id.tv_detail);
            detailArrowIcon = (ImageView) itemView.findViewById(R.id.img_detail_arrow);
            unavailableTip = (TextView) itemView.findViewById(R.id.tv_unavailable_tip);
            blankView = itemView.findViewById(R.id.v_blank);
        }
    }

    /**
     * 监听器
     */
    public interface OnCouponSelectListener {

        /**
         * 选择事件监听
         * @param voucherId .
         */
        void onSelect(String voucherId);
    }
}
