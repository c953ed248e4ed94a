/*
 * Hosts the recharge screen. initViews places one of two fragments in R.id.content, depending on
 * whether a bound phone exists. initTitleBar keeps the TitleBar, titles its menu item with the
 * recharge query text, and builds a popup of two rows, coupon and card, each with its own click
 * listener. showMoreMenu shows that popup near the right screen edge, below the middle of the
 * title bar. Every resume records a page track event.
 */
package com.rt.market.fresh.center.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.center.fragment.RechargeBindFragment;
import com.rt.market.fresh.center.fragment.RechargeUnbindFragment;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.util.AppHolder;
import lib.core.util.CollectionUtils;
import lib.core.util.DensityUtils;

/**
 * 充值
 *
 */
public class RechargeActivity extends SearchBaseActivity{

    /**
     * Kept from initTitleBar so that showMoreMenu can read the title bar's screen position and
     * height.
     */
    private TitleBar titleBar;
    /**
     * Built once in initMoreMenu; showMoreMenu does nothing while it is null.
     */
    private PopupWindow moreMenuPopup;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, RechargeActivity.class);
        ctx.startActivity(intent);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A bound phone selects RechargeBindFragment; without one, RechargeUnbindFragment is placed in
        // R.id.content.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(!CollectionUtils.isEmpty(AppSession.getInstance().getBindPhone())){
            fragmentTransaction.replace(R.id.content, new RechargeBindFragment());
        }else{
            fragmentTransaction.replace(R.id.content, new RechargeUnbindFragment());
        }

        fragmentTransaction.commit();
    }
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.my_recharge_title));
        titleBar.inflateMenu(R.menu.menu_more);
        // The popup is built here, after the menu is inflated and before the menu item's click
        // listener is set.
        initMoreMenu();
        MenuItem moreMenuItem = titleBar.getMenu().findItem(R.id.moreBtn);
        moreMenuItem.setTitle(getString(R.string.my_recharge_query));
        moreMenuItem.setOnMenuItemClickListener(new RechargeMenuClickListener(this));
    }
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }
    private void initMoreMenu() {
        View preMenuView = LayoutInflater.from(this).inflate(
                R.layout.layout_recharge_more, null);
        LinearLayout btnsLayout = (LinearLayout) preMenuView
                .findViewById(R.id.btns);
        int j = 0;
        // Two passes: pass 0 builds the coupon row and pass 1 the card row.
        for (int i = 0; i < 2; i++) {
            View btnView = View.inflate(this, R.layout.layout_recharge_more_item, null);
            ImageView iconView = (ImageView) btnView.findViewById(R.id.btn_pic);
            TextView textView = (TextView) btnView.findViewById(R.id.btn_txt);
            if (i == 0) {
                textView.setText(getString(R.string.my_recharge_coupon));
                iconView.setImageResource(R.drawable.coupon_icon_pop_right);
                btnView.setOnClickListener(new RechargeCouponClickListener(this));
            } else {
                textView.setText(getString(R.string.my_recharge_card));
                iconView.setImageResource(R.drawable.card_icon_pop_right);
                btnView.setOnClickListener(new RechargeClickListener(this));
            }
            // A 1-pixel line; the height is in raw pixels, not dp.
            TextView dividerView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            dividerView.setLayoutParams(params);
            dividerView.setBackgroundDrawable(getResources().getDrawable(
                    R.color.color_line));
            // divider only between items, not before the first one
            if (j != 0) {
                btnsLayout.addView(dividerView);
            } else {
                j = 1;
            }
            // The resulting order is coupon row, divider, card row.
            btnsLayout.addView(btnView);
        }
        // Wrap-content size, and focusable from the start.
        moreMenuPopup = new PopupWindow(preMenuView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

    }

    final void showMoreMenu() {
        if (moreMenuPopup != null) {
            // Outside taps dismiss the popup only when it has a background drawable, hence the
            // empty BitmapDrawable.
            moreMenuPopup.setFocusable(true);
            moreMenuPopup.setOutsideTouchable(true);
            moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            titleBar.getLocationOnScreen(location);
            // Stays 0 if reading the display metrics throws, which puts the popup 20dp left of the
            // screen's left edge.
            int screenWidth = 0;
            try {
                DisplayMetrics outMetrics = new DisplayMetrics();

                WindowManager wm = (WindowManager) AppHolder.getContext().getSystemService(
                        Context.WINDOW_SERVICE);

                wm.getDefaultDisplay().getMetrics(outMetrics);

                screenWidth = outMetrics.widthPixels;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // x is the screen width minus 20dp, and y is the title bar's top plus half its height
            // plus 10dp. For example, a width of 1080px at density 3 gives x = 1080 - 60 = 1020,
            // and a top of 75 with height 168 gives y = 75 + 84 + 30 = 189.
            moreMenuPopup.showAtLocation(titleBar, Gravity.NO_GRAVITY, screenWidth - DensityUtils.getInstance().dpToPx(this, 20.0F),
                    location[1] + titleBar.getHeight() / 2 + DensityUtils.getInstance().dpToPx(this, 10.0F));
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Records the page view on each resume, so returning from another screen records it again.
        Track track = new Track();
        track.setPage_id("36").setTrack_type("1").setPage_col("100151");
        TrackHelper.record(track);
    }
}
