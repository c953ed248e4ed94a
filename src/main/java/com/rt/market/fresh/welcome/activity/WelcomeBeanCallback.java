/*
 * Handles the welcome-page response. An empty bean or item list cancels the timeout and goes to
 * the main page; otherwise, if the main page is not yet running, it loads the first item's
 * background image into the activity's image view, and ImageLoadListener takes over once that load
 * finishes or fails. Request failures and any exception while handling the result also fall back
 * to goToMain.
 */
package com.rt.market.fresh.welcome.activity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.rt.market.fresh.home.activity.MainActivity;
import com.rt.market.fresh.welcome.bean.GuideBean;
import com.rt.market.fresh.welcome.bean.WelcomeBean;

import lib.core.common.TaskHandler;
import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class WelcomeBeanCallback extends RequestCallback {

    final WelcomeActivity activity;

    WelcomeBeanCallback(WelcomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSucceed(int requestId, Object result) {
        try {
            WelcomeBean bean = (WelcomeBean) result;
            if (CollectionUtils.isEmpty(bean) || CollectionUtils.isEmpty(bean.items)) {
                // 没有就直接进home 页面
                // 不展现 引导页
                TaskHandler.getInstance().removeCallbacks(activity.timeoutTask);
                activity.goToMain();
            } else {
                // 选择有 引导页
                if (!MainActivity.initialized) {
                    // 先加载图片, 图片加载完成后再展示引导页
                    GuideBean guide = bean.items.get(0);
                    // The listener receives the whole bean so every page, not only the first,
                    // reaches GuideActivity.
                    ImageLoadListener imageLoadListener = new ImageLoadListener(this, bean);
                    AbstractDraweeController drawee = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(imageLoadListener)
                            .setUri(guide.bgImg)
                            .build();
                    // Setting the controller starts the load into the splash image view.
                    activity.imageView.setController(drawee);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.goToMain();
        }
    }

    @Override
    public void onFailed(int statusCode, int errorCode, String msg) {

        super.onFailed(statusCode, errorCode, msg);
        activity.goToMain();
    }
}
