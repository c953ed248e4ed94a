/*
 * Draws the combined coupon, shopping card and account balance block of the submit page, and keeps
 * the amounts the user chose for card and balance. setSubmit pulls the three parts from the amount
 * data, and getView caches the views in a CouponHolder. bind then draws coupon, card and balance
 * in turn, skipping each one whose data is null. Click listeners in the same package write cardUse
 * and balanceUse before calling the callback, and the getters expose those values to callers.
 */
package com.rt.market.fresh.order.submit.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.order.adapter.submit.SubmitAdapter;
import com.rt.market.fresh.order.bean.FMNetSubmit;
import com.rt.market.fresh.order.bean.SubmitAmount;

public class CouponRow extends SubmitRow {

    private SubmitAmount.CouponInfo coupon;
    /**
     * Package-private so that CardClickListener and BalanceClickListener can read the card and
     * balance data of the row that owns them.
     */
    SubmitAmount.CardInfo card;
    SubmitAmount.BalanceInfo balance;
    //购物卡可传字段，未使用:"0", 使用传can_use金额
    String cardUse = "0";
    //余额可传字段, cannot:"0" 下单使用传can_use金额
    String balanceUse = "0";

    private SubmitAmount amount;
    /**
     * Type codes as they arrive in the amount data. Coupon, card and balance each use their own
     * set, so the same string means different states: for example, "2" marks the card state
     * labelled use but the balance state labelled cancel use.
     */
    private static final String TYPE_COUPON_NONE = "0";
    private static final String TYPE_COUPON_SELECT = "1";
    private static final String TYPE_COUPON_OTHER = "2";
    private static final String TYPE_CARD_NONE = "0";
    private static final String TYPE_CARD_ACTIVE = "1";
    private static final String TYPE_CARD_SELECTED = "2";
    private static final String TYPE_CARD_OTHER = "3";
    private static final String TYPE_CARD_DISABLED = "4";

    private static final String TYPE_BALANCE_NONE = "0";
    private static final String TYPE_BALANCE_ACTIVE = "1";
    private static final String TYPE_BALANCE_SELECTED = "2";
    private static final String TYPE_BALANCE_OTHER = "3";

    /**
     * Read by the click listeners; when it is null, taps change no state.
     */
    SubmitAdapter.SubmitCallback callback;

    public CouponRow(Context context, SubmitAdapter.SubmitCallback callback) {
        super(context);
        this.callback = callback;
    }

    public void setSubmit(FMNetSubmit submit) {
        if (submit != null) {
            this.amount = submit.amount;
            // A null submit or null amount keeps the previous coupon, card and balance values.
            if (amount != null) {
                coupon = amount.coupon;
                card = amount.shopping_card;
                balance = amount.account_balance;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_submit_coupon_row, parent, false);
            holder = new CouponHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
            holder.couponText = (TextView) convertView.findViewById(R.id.tv_coupon);
            holder.couponArrow = (ImageView) convertView.findViewById(R.id.img_coupon_right);
            holder.cardText = (TextView) convertView.findViewById(R.id.tv_card);
            holder.cardArrow = (ImageView) convertView.findViewById(R.id.img_card);
            holder.cardContainer = (LinearLayout) convertView.findViewById(R.id.ll_card);
            holder.balanceText = (TextView) convertView.findViewById(R.id.tv_balance);
            holder.balanceArrow = (ImageView) convertView.findViewById(R.id.img_balance);
            holder.balanceContainer = (LinearLayout) convertView.findViewById(R.id.ll_balance);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        bind(holder);
        return convertView;
    }

    @Override
    public int getRowType() {
        return SubmitRowType.COUPON.getValue();
    }

    private void bind(CouponHolder holder) {
        bindCoupon(holder);
        bindCard(holder);
        bindBalance(holder);
    }

    private void bindCoupon(CouponHolder holder) {
        if (coupon != null) {
            String coupon_type = coupon.coupon_type;
            // Only type "1" gets the arrow and a click listener. Every other type shows the
            // description alone and clears any listener left over from a recycled view.
            if (TYPE_COUPON_SELECT.equals(coupon_type)) {
                holder.couponText.setText(coupon.coupon_desc);
                holder.couponArrow.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(new CouponClickListener(this));
            } else {
                holder.couponText.setText(coupon.coupon_desc);
                holder.couponArrow.setVisibility(View.GONE);
                holder.container.setOnClickListener(null);
            }
        }
    }

    private void bindCard(CouponHolder holder) {
        if (card != null) {
            String shopping_card_type = card.shopping_card_type;
            // Cards of type "2" and "3" stay enabled and differ only in the arrow's selected
            // state. Any other type, such as "0", "1" or "4", disables the container.
            if (TYPE_CARD_SELECTED.equals(shopping_card_type)) {
                // 使用
                holder.cardText.setText(card.shopping_card_desc);
                holder.cardArrow.setVisibility(View.VISIBLE);
                holder.cardArrow.setSelected(false);
                holder.cardContainer.setEnabled(true);
            } else if (TYPE_CARD_OTHER.equals(shopping_card_type)) {
                // 取消使用
                holder.cardText.setText(card.shopping_card_desc);
                holder.cardArrow.setVisibility(View.VISIBLE);
                holder.cardArrow.setSelected(true);
                holder.cardContainer.setEnabled(true);
            } else {
                // 不可选
                holder.cardText.setText(card.shopping_card_desc);
                holder.cardArrow.setVisibility(View.GONE);
                holder.cardContainer.setEnabled(false);
            }
            // The listener is set even on a disabled container. It carries the type so the tap
            // handler can choose between the card amount and "0".
            holder.cardContainer.setOnClickListener(new CardClickListener(this, shopping_card_type));
        }
    }

    private void bindBalance(CouponHolder holder) {
        if (balance != null) {
            String account_balance_type = balance.account_balance_type;
            // Same pattern as the card, but here type "1" is the enabled state with an unselected
            // arrow and "2" is the selected one. Types "0" and "3" disable the container.
            if (TYPE_BALANCE_ACTIVE.equals(account_balance_type)) {
                // 使用
                holder.balanceText.setText(balance.account_balance_desc);
                holder.balanceArrow.setVisibility(View.VISIBLE);
                holder.balanceArrow.setSelected(false);
                holder.balanceContainer.setEnabled(true);
            } else if (TYPE_BALANCE_SELECTED.equals(account_balance_type)) {
                // 取消使用
                holder.balanceText.setText(balance.account_balance_desc);
                holder.balanceArrow.setVisibility(View.VISIBLE);
                holder.balanceArrow.setSelected(true);
                holder.balanceContainer.setEnabled(true);
            } else {
                // 不可选
                holder.balanceText.setText(balance.account_balance_desc);
                holder.balanceArrow.setVisibility(View.GONE);
                holder.balanceContainer.setEnabled(false);
            }
            // BalanceClickListener passes the amount only for type "1".
            holder.balanceContainer.setOnClickListener(new BalanceClickListener(this, account_balance_type));
        }
    }

    public String getCardUse() {
        return cardUse;
    }

    public void updateBalanceUse() {
        // Recomputes balanceUse from the current balance type without a tap: type "1" gives
        // account_balance_can_use, and any other type gives "0". balance must already be set,
        // because it is read without a null check.
        if (TYPE_BALANCE_ACTIVE.equals(balance.account_balance_type)) {
            balanceUse = balance.account_balance_can_use;
        } else {
            balanceUse = TYPE_CARD_NONE;
        }
    }

    public String getBalanceUse() {
        return balanceUse;
    }

    private class CouponHolder {

        private LinearLayout container;
        private TextView couponText;
        private ImageView couponArrow;
        private TextView cardText;
        private ImageView cardArrow;
        private LinearLayout cardContainer;
        private TextView balanceText;
        private ImageView balanceArrow;
        private LinearLayout balanceContainer;
    }
}
