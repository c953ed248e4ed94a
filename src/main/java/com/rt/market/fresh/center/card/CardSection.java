/*
 * Keeps the shopping-card list for one adapter section and rebuilds its rows each time a page of
 * cards arrives. bindCards merges the new page into the stored CardResponse, replaces items with a
 * top gap, then each card followed by a gap, then an optional load-more row, and tells the adapter
 * to redraw.
 */
package com.rt.market.fresh.center.card;

import android.content.Context;

import com.rt.market.fresh.center.card.item.CardItem;
import com.rt.market.fresh.center.card.item.LoadMoreItem;
import com.rt.market.fresh.center.card.item.SpaceItem;
import com.rt.market.fresh.center.bean.CardResponse;
import com.rt.market.fresh.center.callback.ConditionChecker;

import lib.core.adapter.AdapterSection;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 购物卡信息segment
 */

public class CardSection extends AdapterSection {

    private Context context;
    private ConditionChecker state;
    private CardResponse cardResponse;

    public CardSection(Context context, ConditionChecker state) {
        super(context);
        this.context = context;
        this.state = state;
    }

    /**
     * The first call keeps the given response object itself. Later calls append its detailList
     * only when both the stored and the incoming lists are non-empty; otherwise that page is
     * dropped.
     */
    public void bindCards(CardResponse cards) {
        // 绑定初始数据,否则添加数据
        if (null == cardResponse) {
            cardResponse = cards;
        } else if (!CollectionUtils.isEmpty(cards.detailList)
                && !CollectionUtils.isEmpty(cardResponse.detailList)) {
            cardResponse.detailList.addAll(cards.detailList);
        }
        //刷新页面
        if (cardResponse != null && !CollectionUtils.isEmpty(cardResponse.detailList)) {
            // Rows are rebuilt from scratch, so repeated pages never duplicate rows. With 3 cards
            // this gives 1 + 3×2 = 7 rows, plus one more when load-more is enabled.
            items.clear();
            items.add(new SpaceItem(context, DensityUtils.getInstance().dpToPx(context, 10.0F)));
            for (int i = 0; i < cardResponse.detailList.size(); i++) {
                items.add(new CardItem(context, cardResponse.detailList.get(i)));
                items.add(new SpaceItem(context, DensityUtils.getInstance().dpToPx(context, 15.0F)));
            }
            if (state != null && state.isEnabled()) {
                items.add(new LoadMoreItem(context, state));
            }
            notifyDataSetChanged();
        }
    }
}
