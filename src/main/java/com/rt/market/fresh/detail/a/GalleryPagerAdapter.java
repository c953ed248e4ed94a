/*
 * Pager adapter that shows one zoomable image per URL. Each page starts with a placeholder and
 * passes its URL to PriceFormatter.sendRequest along with an ImageLoadCallback, which swaps in the
 * bitmap when it arrives. Tapping a page finishes the hosting activity through
 * PhotoTapDismissListener.
 */
package com.rt.market.fresh.detail.a;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.detail.goods.PriceFormatter;

import java.util.ArrayList;

import lib.component.photo.ZoomImageView;

public class GalleryPagerAdapter extends PagerAdapter {

    private ArrayList<String> imageUrls;
    /**
     * Package-private so PhotoTapDismissListener can finish this activity.
     */
    Activity activity;

    public GalleryPagerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final ZoomImageView imageView = new ZoomImageView(activity);
        // The placeholder is centred without scaling until ImageLoadCallback changes the scale
        // type for the real bitmap.
        imageView.setImageResource(R.drawable.icon_placeholder);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The list is read by position on each call, so it must not shrink without notifying the
        // adapter.
        PriceFormatter.sendRequest(imageUrls.get(position), new ImageLoadCallback(this, imageView));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setOnPhotoTapListener(new PhotoTapDismissListener(this));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }
}
