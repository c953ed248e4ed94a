/*
 * Builds the refund screen's list of cells from a RefundOrder, in one of two layouts picked by the
 * type argument. bindOrder empties the cell manager, adds goods, quantity, reason and info cells
 * in that layout's order, then notifies once so the list redraws from the new cells. The quantity,
 * reason and info cells share the OrderStateCallback passed at construction, and their selections
 * are reported through it.
 */
package com.rt.market.fresh.order.adapter.refund;

import android.content.Context;

import com.rt.market.fresh.order.adapter.refund.cell.RefundGoodsCell;
import com.rt.market.fresh.order.adapter.refund.cell.RefundInfoCell;
import com.rt.market.fresh.order.adapter.refund.cell.RefundNumCell;
import com.rt.market.fresh.order.adapter.refund.cell.RefundReasonCell;
import com.rt.market.fresh.order.bean.Goods;
import com.rt.market.fresh.order.bean.RefundCell;
import com.rt.market.fresh.order.bean.RefundOrder;
import com.rt.market.fresh.order.callback.OrderStateCallback;

import java.util.ArrayList;

import lib.core.adapter.BaseSectionAdapter;
import lib.core.util.CollectionUtils;

public class RefundSectionAdapter extends BaseSectionAdapter {
    /**
     * Layout codes for bindOrder. A type matching neither leaves the list empty after the clear,
     * and the refresh still runs.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    private OrderStateCallback service;

    public RefundSectionAdapter(Context context, OrderStateCallback service) {
        super(context);
        this.service = service;
    }

    public void bindOrder(RefundOrder order, int type) {
        // Clearing first makes each bind replace the previous cells instead of appending to them.
        // An order that CollectionUtils judges empty still ends with an empty list and a refresh.
        cellManager.clear();
        if (!CollectionUtils.isEmpty(order)) {
            switch (type) {
                case TYPE_FIRST: {
					// first goods only, then num, reason and info
					ArrayList<Goods> goods = order.goods;
					if (!CollectionUtils.isEmpty(goods)) {
                        addGoodsCell(goods.get(0), RefundGoodsCell.TYPE_MAIN);
                    }

                    addNumCell(order.amounts);
					addReasonCell(order.reasons);
					addInfoCell();
                    break;
                }
                case TYPE_SECOND: {
                    addReasonCell(order.reasons);
                    addInfoCell();
                    // In this layout the goods come last. The item at index 0 is added as
                    // TYPE_GIFT and every later item as TYPE_MAIN, so three goods give GIFT, MAIN,
                    // MAIN.
                    ArrayList<Goods> goods = order.goods;
                    if (!CollectionUtils.isEmpty(goods)) {
                        int size = goods.size();
                        for (int i = 0; i < size; i++) {
                            Goods item = goods.get(i);
                            if (i == 0) {
                                addGoodsCell(item, RefundGoodsCell.TYPE_GIFT);
                            }
                            if (i > 0) {
                                addGoodsCell(item, RefundGoodsCell.TYPE_MAIN);
                            }
                        }
                    }
                    break;
                }
            }
        }

        notifyCellsChanged();
    }

    private void addNumCell(ArrayList<RefundCell> cells) {
        cellManager.add(new RefundNumCell(context, cells, service));
    }

    private void addReasonCell(ArrayList<RefundCell> cells) {
        cellManager.add(new RefundReasonCell(context, cells, service));
    }

    private void addInfoCell() {
        cellManager.add(new RefundInfoCell(context, service));
    }

    private void addGoodsCell(Goods info, int type) {
        cellManager.add(new RefundGoodsCell(context, info, type));
    }
}
