/*
 * Waits for the first guide background image to finish loading in Fresco before leaving the
 * welcome screen. On success it cancels the welcome timeout, hides the image and starts
 * GuideActivity with the whole WelcomeBean; on failure it goes straight to the main page.
 */
package com.rt.market.fresh.welcome.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rt.market.fresh.welcome.bean.WelcomeBean;

import lib.core.common.TaskHandler;

class ImageLoadListener extends BaseControllerListener {

    final WelcomeBeanCallback callback;
    final WelcomeBean welcomeBean;

    ImageLoadListener(WelcomeBeanCallback caller, WelcomeBean bean) {

        callback = caller;
        welcomeBean = bean;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {

        openGuide(id, (ImageInfo) imageInfo, anim);
    }

    /**
     * 展现引导页
     */
    public void openGuide(String id, ImageInfo imageInfo, Animatable anim) {

        super.onFinalImageSet(id, imageInfo, anim);

        // Removing the timeout first keeps WelcomeRunnable from also navigating while the guide is
        // being launched.
        TaskHandler.getInstance().removeCallbacks(callback.activity.timeoutTask);

        callback.activity.imageView.setVisibility(View.GONE);
        Intent intent = new Intent(callback.activity, GuideActivity.class);
        // GuideActivity reads this parcelable back under the same key in onIntentReceived.
        intent.putExtra("welcomeBean", welcomeBean);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }

    @Override
    public void onFailure(String id, Throwable tr) {

        super.onFailure(id, tr);
        callback.activity.goToMain();
    }
}
