/*
 * Shows payment methods as RecyclerView rows, each with a logo, a name and a checked or unchecked
 * icon, and greys out any method that carries desc text and blocks taps on it. The selected method
 * is held only as an int pay code in selectedPayCode; setSelectedPayCode replaces it and rebinds
 * all rows. Row taps go through PaymentSelectListener, which reports the bound PaymentInfo to
 * OnPaymentSelectListener only when the row was bound as selectable. The adapter does not change
 * selectedPayCode on a tap itself.
 */
package com.rt.market.fresh.order.coupon;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rt.fresh.payment.core.PayCode;
import com.rt.market.fresh.R;
import com.rt.market.fresh.order.bean.PaymentInfo;

import java.util.ArrayList;

import lib.core.util.CollectionUtils;

/**
 * 付款方式Adapter
 */
public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /** 支付信息 **/
    private ArrayList<PaymentInfo> payments;

    /** 选中的付款方式 **/
    private int selectedPayCode;

    /** 选择事件监听 **/
    OnPaymentSelectListener listener;

    /**
     * 构造器
     * @param context   上下文
     * @param payments  付款方式信息
     */
    public PaymentAdapter(Context context, ArrayList<PaymentInfo> payments, int payCode, OnPaymentSelectListener listener) {
        this.context = context;
        this.payments = payments;
        // This code is compared with each PaymentInfo.pay_code during binding to decide which row
        // shows the checked icon.
        selectedPayCode = payCode;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_pay_list, parent, false);
        PaymentViewHolder viewHolder = new PaymentViewHolder(rootView);
        // One listener per holder reads payment and selectable when tapped, so it follows the
        // holder's latest bind.
        viewHolder.rootLayout.setOnClickListener(new PaymentSelectListener(this, viewHolder));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PaymentViewHolder viewHolder = (PaymentViewHolder) holder;
        // A null entry skips binding entirely, leaving the holder as it was last bound.
        PaymentInfo paymentInfo = payments.get(position);
        if (paymentInfo != null) {
            // 付款方式图标显示
            if (!CollectionUtils.isEmpty(paymentInfo.logo)) {
                viewHolder.logoImage.setImageURI(paymentInfo.logo);
            } else {
                // The cast picks the Uri overload of setImageURI for null, and clears any logo
                // left from a recycled row.
                viewHolder.logoImage.setImageURI((Uri) null);
            }
            // 付款方式名称显示
            viewHolder.nameText.setText(paymentInfo.name);
            // 付款不可使用说明
            if (!CollectionUtils.isEmpty(paymentInfo.desc)) {
                // 不可使用状态
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                // Non-empty desc marks the method as unusable: the name turns light grey, desc
                // shows as the tip, the select icon hides and selectable turns false to block
                // taps.
                viewHolder.tipText.setVisibility(View.VISIBLE);
                viewHolder.tipText.setText(paymentInfo.desc);
                viewHolder.selectIcon.setVisibility(View.GONE);
                // 原先选中的是禁止使用的付款方式，重置为未选中
                if (selectedPayCode == paymentInfo.pay_code) {
                    // Example: with selectedPayCode 3 and this row's pay_code 3, the selection
                    // becomes PayCode.UNKNOWN's code. The check below then draws this row
                    // unchecked, and later binds compare against the new code.
                    selectedPayCode = PayCode.UNKNOWN.getCode();
                }
                viewHolder.selectable = false;
            } else {
                // 可使用状态
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.color_black));
                viewHolder.tipText.setVisibility(View.GONE);
                viewHolder.selectIcon.setVisibility(View.VISIBLE);
                viewHolder.selectable = true;
            }

            // Runs after the possible reset above, so a method cleared as unusable is never drawn
            // checked by this bind.
            if (selectedPayCode == paymentInfo.pay_code) {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_checked);
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_unchecked);
            }

            // Kept on the holder so PaymentSelectListener can hand this exact object to the
            // listener.
            viewHolder.payment = paymentInfo;
        }

    }

    @Override
    public int getItemCount() {
        // payments must be non-null because its size is read directly.
        return payments.size();
    }

    /**
     * 更新选中的付款方式
     * @param payCode 付款方式
     */
    public void setSelectedPayCode(int payCode) {
        // Rebinds every row so the checked icon moves to the matching pay code; rows with desc can
        // reset it again during that rebind.
        selectedPayCode = payCode;
        notifyDataSetChanged();
    }

    /**
     * 付款方式ViewHolder
     */
    class PaymentViewHolder extends RecyclerView.ViewHolder {

        /** 付款方式信息 **/
        PaymentInfo payment;

        /** 本item是否可用 **/
        boolean selectable;

        /** 付款方式信息布局 **/
        private LinearLayout rootLayout;

        /** 付款方式图标 **/
        private SimpleDraweeView logoImage;

        /** 付款方式名称 **/
        private TextView nameText;

        /** 付款方式不可使用提示 **/
        private TextView tipText;

        /** 选中状态图标 **/
        private ImageView selectIcon;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_pay_type);
            logoImage = (SimpleDraweeView) itemView.findViewById(R.id.img_pay_type);
            nameText = (TextView) itemView.findViewById(R.id.tv_pay_type);
            tipText = (TextView) itemView.findViewById(R.id.tv_pay_tip);
            selectIcon = (ImageView) itemView.findViewById(R.id.img_select);
        }
    }

    /**
     * 支付方式选择监听
     */
    public interface OnPaymentSelectListener {
        /**
         * 支付方式选择监听
         * @param paymentInfo .
         */
        void onPaymentSelected(PaymentInfo paymentInfo);
    }
}
