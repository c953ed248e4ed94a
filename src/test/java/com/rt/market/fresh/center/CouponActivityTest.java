/*
 * Robolectric test of the coupon screen: three vouchers in different states are seeded, then the
 * tab counts and each pager page's list are checked. The shown helper reads the fragment behind a
 * state's page from CouponPagerAdapter. It returns "" until that page's view and list exist, so
 * waitUntil can poll it while pages are still being created.
 */
package com.rt.market.fresh.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.center.activity.CouponActivity;
import com.rt.market.fresh.center.coupon.CouponPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.CenterEndpoints;
import stubs.server.FreshServer;
import stubs.server.ShopState;

/** Job 34: my coupons by state, each tab with its count. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    /**
     * Every voucher gets the same kind apart from its description, so the lists are told apart by
     * name alone.
     */
    static JSONObject kind(String name) {
        JSONObject kind = new JSONObject();
        kind.put("voucherType", "0");
        kind.put("discount", "5.00");
        kind.put("doorsillDesc", "Orders over 29.00");
        kind.put("activityDesc", name);
        return kind;
    }

    /** The texts of the coupon list shown on the pager's page of a state. */
    static String shown(CouponActivity coupons, int state) {
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.coupon_pager);
        // fragments is indexed by state: 0 not used, 1 used, 2 expired, matching the radio buttons
        // and the pager positions.
        View page = ((CouponPagerAdapter) pager.getAdapter()).fragments.get(state).getView();
        RecyclerView list = page == null ? null : (RecyclerView) page.findViewById(R.id.rv_coupon_list);
        return list == null ? "" : Screens.texts(list).toString();
    }

    @Test
    public void couponsShowByState() {
        FreshServer server = Screens.ready();
        ShopState.User user = Screens.signIn(server, "13800000061", "secret61");
        CenterEndpoints.Account account = server.part(CenterEndpoints.class).account(user);
        account.addVoucher(kind("Fruit voucher"), 30, null);
        // Marking it used moves this voucher to the used tab.
        account.addVoucher(kind("Milk voucher"), 30, null).put("used", true);
        // An end one second in the past makes this voucher expired.
        account.addVoucher(kind("Old voucher"), 30, null).put("end", System.currentTimeMillis() - 1000);

        CouponActivity coupons = Screens.start(CouponActivity.class, null);
        TextView notUsed = (TextView) coupons.findViewById(R.id.rbNotUsed);
        assertTrue(Screens.waitUntil(() -> shown(coupons, 0).contains("Fruit voucher")));
        assertEquals("Not used (1)", notUsed.getText().toString());
        View unused = ((CouponPagerAdapter) ((ViewPager) coupons.findViewById(R.id.coupon_pager)).getAdapter()).fragments.get(0).getView();
        // The not-used page has a coupon, so its empty-list text must not show.
        assertFalse(Screens.texts(unused).contains(coupons.getString(R.string.my_coupon_no_use_data)));
        assertEquals("Used (1)", ((TextView) coupons.findViewById(R.id.rbUsed)).getText().toString());
        assertEquals("Expired (1)", ((TextView) coupons.findViewById(R.id.rbEexpired)).getText().toString());

        coupons.findViewById(R.id.rbUsed).performClick();
        // Tapping a tab moves the pager to the page with the same index.
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.coupon_pager)).getCurrentItem());
        assertTrue(Screens.waitUntil(() -> shown(coupons, 1).contains("Milk voucher")));
        coupons.findViewById(R.id.rbEexpired).performClick();
        assertTrue(Screens.waitUntil(() -> shown(coupons, 2).contains("Old voucher")));
        // Each state's page lists only its own vouchers.
        assertTrue(!shown(coupons, 2).contains("Fruit voucher"));
    }
}
