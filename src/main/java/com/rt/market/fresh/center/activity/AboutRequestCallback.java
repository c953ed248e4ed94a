/*
 * Request callback for the about screen. A loading dialog covers the request from onRequestStart
 * to onResponseFinish. A successful AboutBean loads its qrCode URI into the activity's image view
 * and is stored as aboutInfo. The overridden onSucceed and onFailed forward to the public
 * onAboutSucceed and onAboutFailed, which call the base handlers first.
 */
package com.rt.market.fresh.center.activity;

import android.net.Uri;

import com.rt.market.fresh.center.bean.AboutBean;
import com.rt.market.fresh.common.view.loading.LoadingDialogManager;
import lib.core.util.CollectionUtils;
import lib.core.http.RequestCallback;

class AboutRequestCallback extends RequestCallback<AboutBean> {
  final AboutActivity aboutActivity;

  AboutRequestCallback(AboutActivity aboutActivity) {
    this.aboutActivity = aboutActivity;
  }

  @Override
  public void onSucceed(int requestId, AboutBean result) {
    onAboutSucceed(requestId, result);
  }

  @Override
  public void onFailed(int requestId, int errCode, String errDesc, AboutBean result) {
    onAboutFailed(requestId, errCode, errDesc, result);
  }

  @Override
  public void onRequestStart(int taskId) {
    super.onRequestStart(taskId);
    LoadingDialogManager.getInstance().show(aboutActivity, LoadingDialogManager.TYPE_NORMAL);
  }

  @Override
  public void onResponseFinish(int taskId) {
    super.onResponseFinish(taskId);
    LoadingDialogManager.getInstance().dismissFor(aboutActivity, false);
  }

  /**
   * 请求成功
   * 1.显示图片
   */
  public void onAboutSucceed(int taskId, AboutBean result) {
    super.onSucceed(taskId, result);
    // A null or empty result leaves both the image and aboutInfo unchanged.
    if (!CollectionUtils.isEmpty(result)) {
      // An empty qrCode skips only the image; the bean is still stored in aboutInfo.
      if (!CollectionUtils.isEmpty(result.qrCode)) {
        aboutActivity.qrCode.setImageURI(Uri.parse(result.qrCode));
      }
      aboutActivity.aboutInfo = result;
    }
  }

  /**
   * 请求失败
   */
  public void onAboutFailed(int taskId, int errCode, String errDesc, AboutBean result) {
    super.onFailed(taskId, errCode, errDesc, result);

  }
}
