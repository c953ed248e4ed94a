/*
 * Shows a list of image URLs as a full-screen swipeable gallery. start packs the list and a
 * starting index into the intent, onIntentReceived reads them back, and initViews binds a
 * GalleryPagerAdapter to the ViewPager and jumps to that index. When there is more than one image,
 * a dot indicator is initialized and ImageScanPageListener keeps it in step with the selected
 * page. Leaving the page plays a fade-out transition.
 */
package com.rt.market.fresh.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rt.market.fresh.R;
import com.rt.market.fresh.base.SearchBaseActivity;
import com.rt.market.fresh.common.BasePresenter;
import com.rt.market.fresh.detail.a.GalleryPagerAdapter;
import com.rt.market.fresh.detail.view.PageControlView;

import java.util.ArrayList;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;

/**
 * 商品大图浏览页面
 */
public class ImageScanActivity extends SearchBaseActivity {

    /**
     * 图片列表
     */
    public static final String IMAGE_LIST = "image_list";
    /**
     * 当前图下标
     */
    public static final String POSITION = "position";

    /**
     * 滚动图片
     */
    @ViewInject(id = R.id.vp_detail_image_scan)
    private ViewPager viewPager;

    /**
     * 图片序号显示
     */
    @ViewInject(id = R.id.pcv_detail_image_scan_indicator)
    PageControlView pageIndicator;

    /**
     * 图片列表
     */
    private ArrayList<String> images;

    /**
     * 当前图下标
     */
    private int position = 0;

    @Override
    protected lib.core.presenter.BasePresenter createPresenter() {
        // Returns whatever createLoadListener returns, which here is the base class's load
        // listener.
        return createLoadListener();
    }

    public static void start(Activity from, ArrayList<String> images, int initPosition) {
        // A null activity or a null list opens nothing; an empty list is still passed through.
        if (from == null || images == null) {
            return;
        }
        Intent intent = new Intent(from, ImageScanActivity.class);
        intent.putStringArrayListExtra(IMAGE_LIST, images);
        intent.putExtra(POSITION, initPosition);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_scan;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void onIntentReceived(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            // A missing list extra becomes an empty list so initViews can call size(), and a
            // missing position falls back to the first page.
            images = intent.getStringArrayListExtra(IMAGE_LIST);
            position = intent.getIntExtra(POSITION, 0);
            if (images == null) {
                images = new ArrayList<>();
            }
        }
    }

    @Override
    protected BasePresenter createLoadListener() {
        return super.createLoadListener();
    }

    @Override
    protected void initViews() {
        viewPager.setAdapter(new GalleryPagerAdapter(this, images));
        // ViewPager clamps an out-of-range index to the adapter's bounds, e.g. 5 with three images
        // shows the last one.
        viewPager.setCurrentItem(position);
        // A single image gets no indicator and no page listener. Three images get three dots, with
        // the starting position highlighted.
        if (images.size() > 1) {
            pageIndicator.initIndicator(R.drawable.shape_spec_indicator_dot_focus, R.drawable.shape_spec_indicator_dot_normal, images.size());
            pageIndicator.setCurrentPage(position);
            viewPager.setOnPageChangeListener(new ImageScanPageListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the base back handling so that closing uses a fade-out instead of the
        // default transition.
        overridePendingTransition(R.anim.self, R.anim.activity_fade_out);
    }

}
