/*
 * Opens goods detail screens by goods number against the in-process server and drives them like a
 * user. This covers the picture viewer and its dots, the spec screen's process choice and quantity
 * limits, and add to cart. The spec screen is started for a result, so the tests start it
 * themselves from the captured intent. They then hand its result code and intent back to the
 * detail screen with receiveResult. Cart contents are checked on the badge and in the server's
 * cart lines for the current session token.
 */
package com.rt.market.fresh.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.common.cart.CartCountCache;
import com.rt.market.fresh.detail.activity.DetailActivity;
import com.rt.market.fresh.detail.activity.ImageScanActivity;
import com.rt.market.fresh.detail.activity.SpecActivity;
import com.rt.market.fresh.detail.view.AutoScrollViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.CartEndpoints;
import stubs.server.FreshServer;

/** Job 24: a goods detail shows its pictures, price and promotion; spec, quantity and add to cart. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void emptyBadge() {
        // The badge count lives in a singleton cache, so a count left by an earlier test would
        // show on this test's badge.
        CartCountCache.getInstance().setCount(0);
    }

    @Test
    public void detailShowsTheGoodsAndAddsTheChosenSpecToTheCart() {
        FreshServer server = Screens.ready();
        DetailActivity detail = open("G1001");
        // The promotion's tag picture comes in after the text, with the room it takes before the text.
        Screens.waitUntil(() -> Screens.texts(detail.getWindow().getDecorView()).toString()
                .contains("Promotions,     Buy 2"));
        // Screens.texts returns a list whose toString joins the view texts with ", ". Each
        // expected string therefore matches consecutive views in order, such as name, subtitle,
        // price and unit.
        String shown = Screens.texts(detail.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Red apple, Crisp and sweet, ¥12.8, /500g"));
        assertTrue(shown, shown.contains("Promotions,     Buy 2 red apples, get a spinach free"));
        assertTrue(shown, shown.contains("500g (Whole)"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_detail_main_delivery_tomorrow).getVisibility());

        // the pictures: a tap opens the viewer at that picture, which pages through them all
        AutoScrollViewPager carousel = (AutoScrollViewPager) detail.findViewById(R.id.asv_detail_main_carousel);
        // Tapping the first carousel page's image opens the picture viewer.
        carousel.getChildAt(0).findViewById(R.id.pager_img).performClick();
        ImageScanActivity viewer = Screens.next(detail, ImageScanActivity.class);
        ViewPager pages = (ViewPager) viewer.findViewById(R.id.vp_detail_image_scan);
        // There are three pictures. Moving to index 2 must switch the third dot to the focused
        // drawable.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.pcv_detail_image_scan_indicator);
        assertEquals(R.drawable.shape_spec_indicator_dot_focus,
                shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());

        // add to cart asks for the spec: sliced, three pieces
        detail.findViewById(R.id.tv_detail_bottom_add_cart).performClick();
        // Robolectric only records started intents, so the spec intent is captured here and the
        // spec screen is started by the test.
        Intent specIntent = startedForResult(detail, SpecActivity.class);
        SpecActivity spec = Screens.start(SpecActivity.class, specIntent);
        ((ViewGroup) spec.findViewById(R.id.clv_spec_process_items)).getChildAt(1).performClick();
        spec.findViewById(R.id.plus).performClick();
        spec.findViewById(R.id.plus).performClick();
        spec.findViewById(R.id.tv_spec_add_cart).performClick();
        assertTrue(spec.isFinishing());
        // The spec screen's result code and intent are handed back here; otherwise the detail
        // screen never receives them.
        shadowOf(detail).receiveResult(specIntent, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());

        TextView badge = (TextView) detail.findViewById(R.id.tv_detail_bottom_cart_num);
        assertTrue(Screens.waitUntil(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("3", badge.getText().toString());
        List<CartEndpoints.Line> lines = server.part(CartEndpoints.class)
                .lines(server.state.session(AppSession.getInstance().getToken(null)));
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).qty);
        // The cart line records the service id of the process option chosen above.
        assertEquals("P1", lines.get(0).serviceId);
    }

    @Test
    public void quantityStaysWithinOneAndTheLimitAndTheCartKeepsTheLimit() {
        FreshServer server = Screens.ready();
        Screens.signIn(server, "13800000024", "secret24");
        DetailActivity detail = open("G1003");
        detail.findViewById(R.id.ll_detail_spec).performClick();
        Intent specIntent = startedForResult(detail, SpecActivity.class);
        SpecActivity spec = Screens.start(SpecActivity.class, specIntent);
        TextView quantity = (TextView) spec.findViewById(R.id.editNum);
        // Minus at 1 must leave 1 and show the minimum tip.
        spec.findViewById(R.id.min).performClick();
        assertEquals("1", quantity.getText().toString());
        assertEquals(spec.getString(R.string.spec_merchandise_buy_qty_min_tip), ShadowToast.getTextOfLatestToast());
        // Five taps from 1 would reach 6, but the field stops at the limit of 5 and shows the
        // maximum tip.
        for (int i = 0; i < 5; i++) {
            spec.findViewById(R.id.plus).performClick();
        }
        assertEquals("5", quantity.getText().toString());
        assertEquals(spec.getString(R.string.spec_merchandise_buy_qty_max_tip), ShadowToast.getTextOfLatestToast());
        // the field cleared and the same number typed again: minus steps down from it
        quantity.setText("");
        quantity.setText("5");
        // Minus from 5 gives 4, and the plus after it brings the quantity back to the limit of 5
        // before adding.
        spec.findViewById(R.id.min).performClick();
        assertEquals("4", quantity.getText().toString());
        spec.findViewById(R.id.plus).performClick();
        spec.findViewById(R.id.tv_spec_add_cart).performClick();
        shadowOf(detail).receiveResult(specIntent, shadowOf(spec).getResultCode(), shadowOf(spec).getResultIntent());
        TextView badge = (TextView) detail.findViewById(R.id.tv_detail_bottom_cart_num);
        assertTrue(Screens.waitUntil(() -> "5".equals(badge.getText().toString())));

        // five more stay at the limit of five a customer
        ShadowToast.reset();
        // Toasts were reset just before, so only a toast from this add can satisfy the wait. The
        // server's cart line must still hold 5.
        detail.findViewById(R.id.tv_detail_bottom_add_cart).performClick();
        assertTrue(Screens.waitUntil(() -> "At most 5 of Orange a customer".equals(ShadowToast.getTextOfLatestToast())));
        List<CartEndpoints.Line> lines = server.part(CartEndpoints.class)
                .lines(server.state.session(AppSession.getInstance().getToken(null)));
        assertEquals(5, lines.get(0).qty);
    }

    @Test
    public void goodsNoLongerSoldCannotBeAddedAndUnknownGoodsShowTheirError() {
        FreshServer server = Screens.ready();
        DetailActivity detail = open("G9001");
        TextView add = (TextView) detail.findViewById(R.id.tv_detail_bottom_add_cart);
        // Goods no longer sold show that label on the add button. A tap must open no add-cart
        // fragment and leave the server cart empty.
        assertEquals("No longer sold", add.getText().toString());
        add.performClick();
        // Idling the main looper lets any posted fragment transaction run before the fragment is
        // looked for.
        ShadowLooper.idleMainLooper();
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("GlobalAddCartFragment") == null);
        assertTrue(server.part(CartEndpoints.class)
                .lines(server.state.session(AppSession.getInstance().getToken(null))).isEmpty());

        DetailActivity unknown = open("G0000");
        // An unknown goods number must show the not-exist view.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.ll_detail_not_exist).getVisibility());
    }

    /** The intent of the screen of that class the activity (or one of its fragments) started for a result. */
    static Intent startedForResult(Activity activity, Class<?> screen) {
        // Each poll takes the next recorded start-for-result intent and keeps it only if it
        // targets the given screen. Intents for other screens are consumed and dropped, so they
        // cannot be read later.
        Intent[] found = new Intent[1];
        Screens.waitUntil(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent().getClassName().equals(screen.getName())) {
                found[0] = started.intent;
            }
            return found[0] != null;
        });
        // The assert fails with the screen's simple name if no matching intent was recorded within
        // the wait.
        assertTrue("no " + screen.getSimpleName() + " started", found[0] != null);
        return found[0];
    }

    private static DetailActivity open(String goodsNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra(DetailActivity.GOODS_NO, goodsNo);
        DetailActivity detail = Screens.start(DetailActivity.class, intent);
        // open returns only after the blank view stops being visible, so callers get a screen
        // whose detail request has completed.
        assertTrue(Screens.waitUntil(() -> detail.findViewById(R.id.ll_detail_blank).getVisibility() != View.VISIBLE));
        return detail;
    }
}
