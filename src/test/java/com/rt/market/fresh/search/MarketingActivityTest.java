/*
 * Follows a campaign from a goods detail page into its campaign list, then into the campaign's
 * gift list. Before each test, the stub server's shop info is pushed into LocationManager2 so that
 * the screens load for that shop. The test finds the promotion text on DetailActivity and climbs
 * to its clickable row, then checks on MarketingActivity that the list holds five goods and that
 * adding one raises the campaign total. Finally it opens MarketingBottomGiftActivity and looks for
 * the gift.
 */
package com.rt.market.fresh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.common.LocationManager2;
import com.rt.market.fresh.common.bean.GlobalShopInfo;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.search.activity.MarketingActivity;
import com.rt.market.fresh.search.activity.MarketingBottomGiftActivity;
import com.rt.market.fresh.search.adapter.MarketingListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.FreshServer;

/** Job 23: a campaign's goods list and its gift list. */
@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {

    /**
     * The same promotion text is used to find the row on the detail page and to check that the
     * campaign page shows it.
     */
    private static final String PROMOTION = "Apple week: buy 2 apples, get a whole milk free";

    private FreshServer server;

    @Before
    public void ready() {
        server = Screens.ready();
        // The server's shop JSON is round-tripped through its string form into a GlobalShopInfo
        // bean.
        LocationManager2.getInstance().applyShopInfo(JSON.parseObject(server.state.shop.toJSONString(), GlobalShopInfo.class));
    }

    @Test
    public void campaignGoodsAndGifts() {
        // The promotion row of a campaign goods' detail opens the campaign.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra(DetailActivity.GOODS_NO, "G1004");
        DetailActivity detail = Screens.start(DetailActivity.class, intent);
        assertTrue(Screens.waitUntil(() -> Screens.containing(detail.getWindow().getDecorView(), PROMOTION) != null));
        View promotion = Screens.containing(detail.getWindow().getDecorView(), PROMOTION);
        // Climbs the parents of the matching text until it reaches the RelativeLayout, which is
        // clicked as the promotion row.
        while (!(promotion instanceof RelativeLayout)) {
            promotion = (View) promotion.getParent();
        }
        promotion.performClick();
        MarketingActivity campaign = Screens.next(detail, MarketingActivity.class);
        RecyclerView rv = (RecyclerView) campaign.findViewById(R.id.rv_search_list);
        assertTrue(Screens.waitUntil(() -> ((MarketingListAdapter) rv.getAdapter()).getMerchandiseCount() == 5));
        TextView total = (TextView) campaign.findViewById(R.id.marketing_total_price);
        // Before anything is added, the campaign total ends in 0.
        assertTrue(Screens.waitUntil(() -> total.getText().toString().endsWith("0")));
        assertTrue(Screens.texts(campaign.getWindow().getDecorView()).contains(PROMOTION));

        // Adding a campaign goods raises the campaign total.
        View cart = null;
        // Takes the first cart button that is shown among the attached rows. The loop stops as
        // soon as one is found.
        for (int i = 0; i < rv.getChildCount() && cart == null; i++) {
            View button = rv.getChildAt(i).findViewById(R.id.iv_shop_cart);
            cart = button != null && button.isShown() ? button : null;
        }
        cart.performClick();
        // After one goods is added, the total must contain 15.
        assertTrue(Screens.waitUntil(() -> total.getText().toString().contains("15")));

        // The gifts of the campaign.
        View gifts = campaign.findViewById(R.id.btn_show_gift);
        assertEquals(View.VISIBLE, gifts.getVisibility());
        gifts.performClick();
        MarketingBottomGiftActivity giftList = Screens.next(campaign, MarketingBottomGiftActivity.class);
        RecyclerView giftRows = (RecyclerView) giftList.findViewById(R.id.bottom_gift_rv);
        assertTrue(Screens.waitUntil(() -> Screens.texts(giftRows).contains("Whole milk")));
    }
}
