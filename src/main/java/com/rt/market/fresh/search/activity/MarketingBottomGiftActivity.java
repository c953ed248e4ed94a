/*
 * Shows a campaign's gift list as a horizontal strip over a transparent status bar. The
 * ActivityInfo comes in as a Serializable intent extra and is handed to GiftAdapter in initViews.
 * Tapping the close button or the background, or pressing back, leaves the page, and back() adds a
 * slide-out-to-bottom animation.
 */
package com.rt.market.fresh.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.search.adapter.GiftAdapter;
import com.rt.market.fresh.search.bean.ActivityInfo;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import lib.core.bean.TitleBar;
import lib.core.util.DensityUtils;

public class MarketingBottomGiftActivity extends SearchBaseActivity {

    public static final String EXTRA_GIFT_INFO = "GIFT_INFO";

    /**
     * 箱子内的商品数据源
     */
    private ActivityInfo activityInfo;

    private ImageButton closeButton;
    private RecyclerView giftRecyclerView;
    private GiftAdapter giftAdapter;

    private RelativeLayout contentLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marketing_gift_show;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        super.onIntentReceived(savedInstanceState, intent);

        // Reads from getIntent() rather than the intent parameter; initViews later passes this
        // value to GiftAdapter.
        activityInfo = (ActivityInfo) getIntent().getSerializableExtra(EXTRA_GIFT_INFO);
    }

    @Override
    protected void initViews() {
        // Runs before the views are looked up, so the content can draw under the status bar.
        setTransparentStatusBar(this);

        closeButton = (ImageButton) findViewById(R.id.btn_close);
        giftRecyclerView = (RecyclerView) findViewById(R.id.bottom_gift_rv);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);

        //item 横向摆放
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        giftAdapter = new GiftAdapter(this, activityInfo);

        // setup data
        giftRecyclerView.setLayoutManager(layoutManager);
        // 25dp converted to pixels becomes the gap GiftSpaceDecoration puts between neighbouring
        // gifts.
        giftRecyclerView.addItemDecoration(new MarketingBottomGiftActivity.GiftSpaceDecoration(DensityUtils.getInstance().dpToPx(getApplicationContext(), 25.0F)));
        giftRecyclerView.setAdapter(giftAdapter);

        giftAdapter.setOnGiftClickListener(new MarketingBottomGiftItemListener(this));
        contentLayout.setOnClickListener(new MarketingBottomGiftBackListener(this));
        closeButton.setOnClickListener(new MarketingBottomGiftCloseListener(this));
    }

    @Override
    public void back() {
        super.back();
        // Replaces the default exit transition with a slide down; it follows super.back() so it
        // applies to that exit.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }


    public class GiftSpaceDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GiftSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The position is the child's adapter position, so the first gift gets no left gap
            // even after scrolling.
            long position = parent.getChildAdapterPosition(view);

            // Every item except position 0 gets spacing on its left edge, so the first item has
            // none.
            if (position != 0L) {
                outRect.left = spacing;
            }
        }
    }


    /**
     * Sdk版本在5.0以上,透明化顶部状态栏
     *
     * @param activity a
     */
    public static void setTransparentStatusBar(Activity activity) {
        try {
            // setStatusBarColor needs API 21, so older devices and a null activity are skipped.
            // Any exception is printed, not thrown.
            if (null != activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                //设置透明状态栏,这样内容才能到顶部
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * -1 leaves the column position unset, and a null posContent is skipped before the Track is
     * recorded.
     */
    final void trackClick(String type, String pageId, String pageCol, int colPosition, String posContent) {
        Track track = new Track();
        track.setTrack_type(type).setPage_id(pageId).setPage_col(pageCol);
        if (colPosition != -1) {
            track.setCol_position(String.valueOf(colPosition));
        }
        if (posContent != null) {
            track.setCol_pos_content(posContent);
        }
        TrackHelper.record(track);
    }
}
