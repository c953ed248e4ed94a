/*
 * Shows one shopping card as a list row. It inflates the card layout, puts the card's desc, remain
 * value and validity range from a SingleCard into the row, and reports TYPE_CARD so the list only
 * hands it CardHolder instances.
 */
package com.rt.market.fresh.center.card.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.center.bean.SingleCard;

/**
 * 卡片详情
 */
public class CardItem extends BaseCardItem {

    /**
     * Set once in the constructor and read on every bind.
     */
    private SingleCard card;


    public CardItem(Context context, SingleCard card) {
        super(context);
        this.card = card;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.card_item_main, null);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardHolder holder = (CardHolder) viewHolder;
        holder.nameText.setText(card.desc);
        holder.priceText.setText(card.remain);
        // The my_card_valid_time string is a format pattern that receives effectDt and deadline,
        // in that order.
        holder.validTimeText.setText(String.format(context.getString(R.string.my_card_valid_time), card.effectDt, card.deadline));

    }

    @Override
    public int getItemViewType() {
        // onBindViewHolder casts to CardHolder, so this type must stay distinct from the split and
        // load-more types.
        return TYPE_CARD;
    }

    private class CardHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView priceText;
        private TextView validTimeText;
        private TextView yuanText;

        public CardHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            validTimeText = (TextView) itemView.findViewById(R.id.tv_valid_time);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            yuanText = (TextView) itemView.findViewById(R.id.tv_yuan);
            // The font is loaded from assets each time a holder is created, using the outer item's
            // context, which is why CardHolder is an inner, non-static class.
            priceText.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Helvetica.ttf"));
        }
    }
}
