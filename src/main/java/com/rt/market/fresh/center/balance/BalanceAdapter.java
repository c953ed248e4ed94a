/*
 * Builds the account balance list from item adapters in a fixed order: a wealth row with the
 * usable balance, a title, one detail row per Balance record, and a footer. refresh rebuilds the
 * whole list. loadMore keeps the existing rows, updates the wealth balance, removes the footer,
 * appends the new detail rows and adds a new footer. loadMore therefore depends on refresh having
 * run first.
 */
package com.rt.market.fresh.center.balance;

import android.content.Context;

import com.rt.market.fresh.center.balance.item.DetailAdapter;
import com.rt.market.fresh.center.balance.item.FooterAdapter;
import com.rt.market.fresh.center.balance.item.TitleAdapter;
import com.rt.market.fresh.center.balance.item.WealthAdapter;
import com.rt.market.fresh.center.bean.Balance;
import com.rt.market.fresh.center.bean.BalanceList;
import com.rt.market.fresh.center.callback.ActionListener;

import java.math.BigDecimal;

import lib.core.adapter.MultiTypeAdapter;

/**
 * 账户余额adapter
 *
 */

public class BalanceAdapter extends MultiTypeAdapter {

  private ActionListener callback;

  /**
   * These tags let loadMore find the wealth row and remove the footer.
   */
  private static final String TAG_WEALTH = "wealth";
  private static final String TAG_FOOTER = "footer";

  public BalanceAdapter(final Context context, final ActionListener callback) {
    super(context);
    this.callback = callback;
  }

  public void refresh(final BalanceList data) {
    itemManager.clear();
    addWealthItem(data.usableBalance);
    addTitleItem();
    for (final Balance item : data.list)
      addDetailItem(item);
    // end equal to 0 means more pages exist; for example, end 1 gives a footer that shows the
    // no-more message.
    addFooterItem(data.end == 0);
    notifyDataSetChanged();
  }

  public void loadMore(final BalanceList data) {
    // Assumes refresh already added the tagged wealth row; without it, get(0) has nothing to
    // return.
    final WealthAdapter wealth = (WealthAdapter) itemManager.getItems(TAG_WEALTH).get(0);
    wealth.setBalance(data.usableBalance);
    // The old footer is removed first, so the footer added below stays the last row.
    itemManager.remove(TAG_FOOTER);
    for (final Balance item : data.list)
      addDetailItem(item);
    addFooterItem(data.end == 0);
    notifyDataSetChanged();
  }

  private void addWealthItem(final BigDecimal account) {
    final WealthAdapter adapter = new WealthAdapter(context, account, callback);
    itemManager.add(TAG_WEALTH, adapter);
  }

  private void addTitleItem() {
    final TitleAdapter adapter = new TitleAdapter(context);
    itemManager.add(adapter);
  }

  private void addDetailItem(final Balance item) {
    final DetailAdapter adapter = new DetailAdapter(context, item);
    itemManager.add(adapter);
  }

  private void addFooterItem(final boolean hasMore) {
    final FooterAdapter adapter = new FooterAdapter(context, hasMore, callback);
    itemManager.add(TAG_FOOTER, adapter);
  }
}
