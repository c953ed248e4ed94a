/*
 * Receives Fresco load events for the floating advert picture. Once the final image arrives, it
 * sizes the image view to the picture, capped at 240 by 320 dp, centres the view's LinearLayout
 * parent inside the 368 dp dialog height, and then reveals the container view. Intermediate images
 * and failures change no layout.
 */
package com.rt.market.fresh.home.view;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import lib.core.util.DensityUtils;

class AdvertImageLoadListener extends BaseControllerListener {
    final HomeFloatingAdvert owner;
    final ViewGroup.LayoutParams layoutParams;
    final SimpleDraweeView imageView;
    final View container;

    AdvertImageLoadListener(HomeFloatingAdvert owner,
                            ViewGroup.LayoutParams layoutParams,
                            SimpleDraweeView imageView,
                            View container) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onFinalImageSet(String id,
                                @Nullable Object imageInfo,
                                @Nullable Animatable animatable) {
        adjustSize(id, (ImageInfo)imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
        onSizeOnly(id, (ImageInfo)imageInfo);
    }

    /**
     * Width and height are capped separately, so a large picture is not scaled proportionally. For
     * example, if 240 dp were 480 px and 320 dp were 640 px, a 600x400 image would become 480x400.
     */
    public void adjustSize(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        if(imageInfo != null) {
            int width = imageInfo.getWidth();
            int height = imageInfo.getHeight();
            int maxWidth = DensityUtils.getInstance().dpToPx(owner.context, 240F);
            int maxHeight = DensityUtils.getInstance().dpToPx(owner.context, 320F);
            int dialogMinHeight = DensityUtils.getInstance().dpToPx(owner.context, 368F);
            if(width > maxWidth) {
                layoutParams.width = maxWidth;
            } else {
                layoutParams.width = width;
            }

            if(height > maxHeight) {
                layoutParams.height = maxHeight;
            } else {
                layoutParams.height = height;
            }
            imageView.setLayoutParams(layoutParams);
            // The cast requires the image's parent to be a LinearLayout, because its layout params
            // are treated as LinearLayout.LayoutParams.
            LinearLayout parent = (LinearLayout) imageView.getParent();
            if(parent != null){
                // centre the picture vertically within the dialog height
                LinearLayout.LayoutParams linearLayoutLayoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
                // The height left over after the image and a 48 dp band is split evenly, and half
                // of it goes above. With 368 dp and 48 dp at 736 px and 96 px and a 400 px image,
                // the margin is (736 - 400 - 96) / 2 = 120 px.
                linearLayoutLayoutParams.topMargin = (dialogMinHeight - layoutParams.height - DensityUtils.getInstance().dpToPx(owner.context, 48F))/2;
                parent.setLayoutParams(linearLayoutLayoutParams);
            }
            // A null ImageInfo skips all of this, so the container's visibility stays as it was.
            container.setVisibility(View.VISIBLE);
        }
    }

    public void onSizeOnly(String id, @Nullable ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        throwable.printStackTrace();
    }
}
