/*
 * RecyclerView adapter that draws a list of AddressListItem rows in one of five layouts, chosen by
 * each item's own type field. The layouts are a section title, in-range and out-of-range addresses
 * for the management list, and in-range and out-of-range addresses for order selection. Each bind
 * method fills the name, masked phone and an address line made of the address map plus the street
 * text. When the address has a type, the line is prefixed with a coloured bracketed tag. Every
 * clickable view is tagged with the row's AddressInfo. Small listener classes forward clicks to
 * one OnAddressActionListener, and selectedAddress drives the check mark in the order layout.
 */
package com.rt.market.fresh.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.address.bean.AddressInfo;
import com.rt.market.fresh.address.bean.AddressListItem;
import lib.core.util.CollectionUtils;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {
    /**
     * Values of AddressListItem.type. Each value picks one layout and holder class in
     * onCreateViewHolder and one bind method in onBindViewHolder. The numbers do not follow row
     * order; the title is 2.
     */
    public static final int TYPE_DISTRIBUTION = 1;
    public static final int TYPE_NOT_DISTRIBUTION = 3;
    public static final int TYPE_ORDER_DISTRIBUTION = 4;
    public static final int TYPE_ORDER_NOT_DISTRIBUTION = 5;
    public static final int TYPE_TITLE = 2;
    /**
     * Backing list, held by reference rather than copied. A null list means zero rows. Changes the
     * caller makes to it later show only after a notify call.
     */
    List<AddressListItem> addresses;
    /**
     * Receives all row actions. Every forwarding listener checks it for null first, so taps made
     * before it is set are dropped.
     */
    OnAddressActionListener actionListener;
    private Context context;
    /**
     * While false, a title row keeps whatever text its layout or a reused holder already shows.
     */
    private boolean showOutOfRangeTip = false;
    /**
     * Address whose check mark is visible in order-distribution rows, matched by addrId. It is
     * also the address handed to every long-press callback, whichever row was pressed.
     */
    AddressInfo selectedAddress;

    /**
     * Views of an in-range row in the management list: the default checkbox, the default, edit and
     * delete buttons, and a divider.
     */
    private class DistributionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        View divider;
        LinearLayout layoutDefault;
        LinearLayout layoutDelete;
        LinearLayout layoutEdit;
        TextView tvAddress;
        TextView tvCellphone;
        TextView tvName;

        public DistributionViewHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvCellphone = (TextView) view.findViewById(R.id.tv_cellphone);
            this.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            this.checkBox = (CheckBox) view.findViewById(R.id.iv_check);
            this.layoutDefault = (LinearLayout) view.findViewById(R.id.layout_default);
            this.layoutEdit = (LinearLayout) view.findViewById(R.id.layout_edit);
            this.layoutDelete = (LinearLayout) view.findViewById(R.id.layout_delete);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Same views as the in-range holder minus the divider.
     */
    private class NotDistributionViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        LinearLayout layoutDefault;
        LinearLayout layoutDelete;
        LinearLayout layoutEdit;
        TextView tvAddress;
        TextView tvCellphone;
        TextView tvName;

        public NotDistributionViewHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvCellphone = (TextView) view.findViewById(R.id.tv_cellphone);
            this.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            this.checkBox = (CheckBox) view.findViewById(R.id.iv_check);
            this.layoutDefault = (LinearLayout) view.findViewById(R.id.layout_default);
            this.layoutEdit = (LinearLayout) view.findViewById(R.id.layout_edit);
            this.layoutDelete = (LinearLayout) view.findViewById(R.id.layout_delete);
        }
    }

    /**
     * Row callbacks. Each View passed in carries the row's AddressInfo as its tag, set by the bind
     * methods, so implementations can find the address from the view.
     */
    public interface OnAddressActionListener {
        void onClicked(View view);

        void onDefaultChecked(View view);

        void onDeletClicked(View view);

        void onEditClicked(View view);

        void onItemLongClicked(View view, AddressInfo addressInfo, boolean clickedEditButton);

        void onNotDistributionAddressClicked(View view);
    }

    /**
     * Order-selection row for an in-range address: an ImageView check mark shown only for the
     * selected address, an edit button and a divider.
     */
    private class OrderDistributionViewHolder extends RecyclerView.ViewHolder {
        TextView tvCellphone;
        TextView tvName;
        TextView tvAddress;
        ImageView ivCheck;
        LinearLayout layoutEdit;
        View divider;
        public OrderDistributionViewHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvCellphone = (TextView) view.findViewById(R.id.tv_cellphone);
            this.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            this.ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            this.layoutEdit = (LinearLayout) view.findViewById(R.id.layout_edit);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * Order-selection row for an out-of-range address: text and an edit button only, with no check
     * mark or divider.
     */
    private class OrderNotDistributionViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        TextView tvCellphone;
        TextView tvName;
        LinearLayout layoutEdit;
        public OrderNotDistributionViewHolder(View view) {
            super(view);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvCellphone = (TextView) view.findViewById(R.id.tv_cellphone);
            this.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            this.layoutEdit = (LinearLayout) view.findViewById(R.id.layout_edit);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * The context is used to inflate row layouts and to resolve the tag colours.
     */
    public AddressListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row. There is no finer-grained notify, so row
     * animations are not run.
     */
    public void setAddresses(List<AddressListItem> list) {
        this.addresses = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter. It only affects title rows bound afterwards, so call it before
     * setAddresses.
     */
    public void setShowOutOfRangeTip(boolean show) {
        this.showOutOfRangeTip = show;
    }

    public void setActionListener(OnAddressActionListener onAddressActionListener) {
        this.actionListener = onAddressActionListener;
    }

    /**
     * Also does not notify; visible rows show the new check mark only when they are rebound.
     */
    public void setSelectedAddress(AddressInfo addressInfo) {
        this.selectedAddress = addressInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each type inflates its own layout against the parent without attaching it, because
        // RecyclerView attaches row views itself.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_DISTRIBUTION:
                holder = new DistributionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_address_list_distribution, viewGroup, false));
                break;
            case TYPE_TITLE:
                holder = new TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_address_list_title, viewGroup, false));
                break;
            case TYPE_NOT_DISTRIBUTION:
                holder = new NotDistributionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_address_list_not_distribution, viewGroup, false));
                break;
            case TYPE_ORDER_DISTRIBUTION:
                holder = new OrderDistributionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_address_list_order_distribution, viewGroup, false));
                break;
            case TYPE_ORDER_NOT_DISTRIBUTION:
                holder = new OrderNotDistributionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_address_list_order_not_distribution, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type used to create the holder. Each bind method also checks the
        // holder's class before casting, so a mismatched holder is left untouched.
        switch (getItemViewType(position)) {
            case TYPE_DISTRIBUTION:
                bindDistribution(holder, position);
                return;
            case TYPE_TITLE:
                bindTitle(holder, position);
                return;
            case TYPE_NOT_DISTRIBUTION:
                bindNotDistribution(holder, position);
                return;
            case TYPE_ORDER_DISTRIBUTION:
                bindOrderDistribution(holder, position);
                return;
            case TYPE_ORDER_NOT_DISTRIBUTION:
                bindOrderNotDistribution(holder, position);
                return;
            default:
                return;
        }
    }

    /**
     * The position is not used. With the tip off, the title text is left as it is.
     */
    private void bindTitle(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            if (this.showOutOfRangeTip) {
                titleViewHolder.tvTitle.setText("以下地址超出当前门店配送范围");
            }
        }
    }

    /**
     * Fills an out-of-range order row. The type tag is grey, a long press goes to the long-press
     * callback, a row tap goes to onNotDistributionAddressClicked, and edit goes to onEditClicked.
     */
    private void bindOrderNotDistribution(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderNotDistributionViewHolder) {
            AddressListItem addressListItem = this.addresses.get(position);
            OrderNotDistributionViewHolder orderNotDistributionViewHolder = (OrderNotDistributionViewHolder) holder;
            orderNotDistributionViewHolder.tvName.setText(addressListItem.addressInfo.name);
            orderNotDistributionViewHolder.tvCellphone.setText(addressListItem.addressInfo.maskCellPhone);
            // With no addrType the line is just map plus street. Otherwise buildOrderAddressText
            // is called with distributable false, so for type "Home" the text reads "[Home] " plus
            // the address, with "[Home]" in light grey.
            orderNotDistributionViewHolder.tvAddress.setText(CollectionUtils.isEmpty(addressListItem.addressInfo.addrType) ? formatAddressLabel(CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr, "".equals(addressListItem.addressInfo.isDefault)) : buildOrderAddressText(addressListItem.addressInfo.addrType, CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr, "".equals(addressListItem.addressInfo.isDefault), false));
            orderNotDistributionViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this));
            // The row view itself is tagged, because both the tap and long-press listeners are
            // attached to it.
            orderNotDistributionViewHolder.itemView.setTag(addressListItem.addressInfo);
            orderNotDistributionViewHolder.itemView.setOnClickListener(new NotDistributionClickListener(this));
            orderNotDistributionViewHolder.layoutEdit.setOnClickListener(new DefaultEditClickListener(this));
            orderNotDistributionViewHolder.layoutEdit.setTag(addressListItem.addressInfo);
        }
    }

    /**
     * Fills an in-range order row: the check mark follows selectedAddress, the type tag is orange,
     * and the divider follows the item's hasDivider flag.
     */
    private void bindOrderDistribution(RecyclerView.ViewHolder holder, int position) {
        boolean showDivider = true;
        if (holder instanceof OrderDistributionViewHolder) {
            AddressListItem addressListItem = this.addresses.get(position);
            OrderDistributionViewHolder orderDistributionViewHolder = (OrderDistributionViewHolder) holder;
            orderDistributionViewHolder.tvName.setText(addressListItem.addressInfo.name);
            orderDistributionViewHolder.tvCellphone.setText(addressListItem.addressInfo.maskCellPhone);
            // When selectedAddress is set, its addrId must not be null, because equals is called
            // on it. A null row addrId simply does not match.
            boolean selected = this.selectedAddress != null && this.selectedAddress.addrId.equals(addressListItem.addressInfo.addrId);
            // INVISIBLE rather than GONE keeps the check mark's space, so text lines up on
            // selected and unselected rows.
            orderDistributionViewHolder.ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // Same address-line rule as the out-of-range order row, but with distributable true,
            // so the bracketed type is orange.
            orderDistributionViewHolder.tvAddress.setText(CollectionUtils.isEmpty(addressListItem.addressInfo.addrType) ? formatAddressLabel(CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr, "".equals(addressListItem.addressInfo.isDefault)) : buildOrderAddressText(addressListItem.addressInfo.addrType, CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr, "".equals(addressListItem.addressInfo.isDefault), true));
            orderDistributionViewHolder.itemView.setOnLongClickListener(new DefaultLongClickListener(this));
            orderDistributionViewHolder.itemView.setTag(addressListItem.addressInfo);
            orderDistributionViewHolder.itemView.setOnClickListener(new ItemClickListener(this));
            orderDistributionViewHolder.layoutEdit.setOnClickListener(new OrderDistributionEditClickListener(this));
            // The divider is set on every bind, in either direction, because recycled holders keep
            // the previous row's visibility.
            if (!addressListItem.hasDivider) {
                showDivider = false;
            }
            orderDistributionViewHolder.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            orderDistributionViewHolder.layoutEdit.setTag(addressListItem.addressInfo);
        }
    }

    /**
     * Fills an out-of-range management row. The type tag is grey and the checkbox is checked only
     * when isDefault is "1". Only delete and edit get listeners; the default control gets none
     * here.
     */
    private void bindNotDistribution(RecyclerView.ViewHolder holder, int position) {
        boolean checked = false;
        if (holder instanceof NotDistributionViewHolder) {
            AddressListItem addressListItem = this.addresses.get(position);
            NotDistributionViewHolder notDistributionViewHolder = (NotDistributionViewHolder) holder;
            notDistributionViewHolder.tvName.setText(addressListItem.addressInfo.name);
            notDistributionViewHolder.tvCellphone.setText(addressListItem.addressInfo.maskCellPhone);
            // With no addrType the line is plain map plus street, with no tag. Otherwise the tag
            // is built with distributable false, so it is grey.
            notDistributionViewHolder.tvAddress.setText(CollectionUtils.isEmpty(addressListItem.addressInfo.addrType) ? CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr : buildDistributionText(addressListItem.addressInfo.addrType, CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr, false));
            if ("1".equals(addressListItem.addressInfo.isDefault)) {
                checked = true;
            }
            // The checkbox is set on every bind, so a recycled holder never keeps another row's
            // checked state.
            notDistributionViewHolder.checkBox.setChecked(checked);
            notDistributionViewHolder.layoutDelete.setOnClickListener(new NotDistributionDeleteClickListener(this));
            notDistributionViewHolder.layoutDelete.setTag(addressListItem.addressInfo);
            notDistributionViewHolder.layoutEdit.setOnClickListener(new EditLinkClickListener(this));
            notDistributionViewHolder.layoutEdit.setTag(addressListItem.addressInfo);
        }
    }

    /**
     * Fills an in-range management row. The type tag is orange and the checkbox is checked only
     * when isDefault is "1". The default, delete and edit buttons each get a listener and the
     * row's AddressInfo as their tag.
     */
    private void bindDistribution(RecyclerView.ViewHolder holder, int position) {
        int dividerVisibility = View.VISIBLE;
        if (holder instanceof DistributionViewHolder) {
            AddressListItem addressListItem = this.addresses.get(position);
            DistributionViewHolder distributionViewHolder = (DistributionViewHolder) holder;
            distributionViewHolder.tvName.setText(addressListItem.addressInfo.name);
            distributionViewHolder.tvCellphone.setText(addressListItem.addressInfo.maskCellPhone);
            distributionViewHolder.tvAddress.setText(CollectionUtils.isEmpty(addressListItem.addressInfo.addrType) ? CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr : buildDistributionText(addressListItem.addressInfo.addrType, CollectionUtils.validate(addressListItem.addressInfo.addrMap) + addressListItem.addressInfo.addr, true));
            distributionViewHolder.checkBox.setChecked("1".equals(addressListItem.addressInfo.isDefault));
            distributionViewHolder.layoutDefault.setOnClickListener(new DefaultCheckListener(this));
            distributionViewHolder.layoutDefault.setTag(addressListItem.addressInfo);
            distributionViewHolder.layoutDelete.setOnClickListener(new DeleteClickListener(this));
            distributionViewHolder.layoutDelete.setTag(addressListItem.addressInfo);
            // Hidden with GONE when hasDivider is false, and visible otherwise. It is reset on
            // each bind for recycled holders.
            if (!addressListItem.hasDivider) {
                dividerVisibility = View.GONE;
            }
            distributionViewHolder.divider.setVisibility(dividerVisibility);
            distributionViewHolder.layoutEdit.setOnClickListener(new EditClickListener(this));
            distributionViewHolder.layoutEdit.setTag(addressListItem.addressInfo);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until a list is set.
        return this.addresses == null ? 0 : this.addresses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout comes from each item's type field, so the mix of layouts is decided entirely
        // by the list contents.
        return this.addresses == null ? -1 : this.addresses.get(position).type;
    }

    /**
     * Builds "[type]address" with no space and colours the first addrType.length()+2 characters,
     * which are exactly the brackets and the type. For "Home" the span ends at index 6 and covers
     * "[Home]". The colour is orange when distributable is true and light grey otherwise.
     */
    private SpannableStringBuilder buildDistributionText(String addrType, String address, boolean distributable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("[" + addrType + "]" + address);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(distributable ? context.getResources().getColor(R.color.color_ff6600) : context.getResources().getColor(R.color.color_light_grey)), 0, addrType.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns the same list the adapter draws from, not a copy.
     */
    public List<AddressListItem> getAddresses() {
        return this.addresses;
    }

    private String formatAddressLabel(String address, boolean isDefault) {
        return "" + address;
    }

    /**
     * Like buildDistributionText, but with a space after the closing bracket. The span still ends
     * at addrType.length()+2, so the space is not coloured; for "Home" the span covers "[Home]"
     * and stops before the space.
     */
    private SpannableStringBuilder buildOrderAddressText(String addrType, String address, boolean isDefault, boolean distributable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("[" + addrType + "] " + (isDefault ? "" : "") + address);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(distributable ? context.getResources().getColor(R.color.color_ff6600) : context.getResources().getColor(R.color.color_light_grey)), 0, addrType.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
