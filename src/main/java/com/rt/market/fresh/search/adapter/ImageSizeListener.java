/*
 * Resizes an image view to the pixel size of the decoded image once Fresco delivers the final
 * image. It writes into the LayoutParams object it was given and then reapplies it to the view.
 * Intermediate images are handed to an empty hook, and failures are only printed.
 */
package com.rt.market.fresh.search.adapter;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageSizeListener extends BaseControllerListener {
    final ViewGroup.LayoutParams layoutParams;
    final SimpleDraweeView image;
    final SearchResultAdapter adapter;

    ImageSizeListener(SearchResultAdapter adapter, ViewGroup.LayoutParams layoutParams,
                             SimpleDraweeView image) {
        this.adapter = adapter;
        this.layoutParams = layoutParams;
        this.image = image;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        updateImageSize(id, (ImageInfo) imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
        onIntermediateSize(id, (ImageInfo) imageInfo);
    }

    public void updateImageSize(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        // A null ImageInfo leaves the size unchanged. Otherwise width and height become the
        // image's pixel dimensions, so a 400 × 300 image gives a 400 × 300 view.
        if (imageInfo != null) {
            layoutParams.width = imageInfo.getWidth();
            layoutParams.height = imageInfo.getHeight();

            image.setLayoutParams(layoutParams);
        }
    }

    public void onIntermediateSize(String id, @Nullable ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        throwable.printStackTrace();
    }
}
