/*
 * Top row of the balance list. It shows the usable balance in yuan with two decimals and a
 * withdraw button. The balance can change: BalanceAdapter.loadMore calls setBalance with the
 * newest value, and the next bind shows it. Each holder gets its withdraw listener once in
 * onCreateViewHolder. That WealthClickListener reads callback from this adapter at tap time.
 */
package com.rt.market.fresh.center.balance.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.callback.ActionListener;
import com.rt.market.fresh.common.view.span.PriceFormatter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 顶部财富adapter
 *
 */

public class WealthAdapter extends BaseItemAdapter {
    private BigDecimal balance;
    /**
     * Package-private so WealthClickListener can read it when the button is tapped.
     */
    ActionListener callback;

    public WealthAdapter(final Context context, final BigDecimal account, final ActionListener callback) {
        super(context);
        this.balance = account;
        this.callback = callback;
    }

    /**
     * Does not redraw anything itself; the caller must notify the list, as BalanceAdapter.loadMore
     * does with notifyDataSetChanged.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View root = LayoutInflater.from(context).inflate(R.layout.adapter_balance_account, parent, false);
        final WealthViewHolder holder = new WealthViewHolder(root);
        // The listener is attached when the holder is created rather than on bind, so binding
        // again adds no new listener.
        holder.withdrawButton.setOnClickListener(new WealthClickListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WealthViewHolder amountHolder = (WealthViewHolder) holder;
        final PriceFormatter priceTool = new PriceFormatter(context);
        final DecimalFormat formatter = new DecimalFormat("0.00");
        // Shows two decimals with no sign and no grouping; for example, 1234.5 becomes yuan sign +
        // "1234.50".
        final String amount = formatter.format(balance);
        final String money = priceTool.getYuanSign() + amount;
        final SpannableString strMoney = priceTool.buildSpannable(money, PriceFormatter.ColorConfig.COLOR_RED_LIGHT, 0, 2);
        amountHolder.amountText.setText(strMoney);
    }

    @Override
    public int getItemType() {
        // Item type 0 marks the wealth row.
        return 0;
    }

    class WealthViewHolder extends RecyclerView.ViewHolder {

        TextView amountText;
        View withdrawButton;

        public WealthViewHolder(View root) {
            super(root);
            amountText = (TextView) root.findViewById(R.id.tv_ba_account);
            withdrawButton = root.findViewById(R.id.btn_ba_withdraw);
        }
    }
}
