/*
 * Runs after ImageLoadTask and has UserImgSelectActivity build its grid adapter from the images
 * list the task filled.
 */
package com.rt.market.fresh.center.activity;

import lib.core.task.TaskCallback;

class ImageLoadCallback implements TaskCallback {
  final UserImgSelectActivity userImgSelectActivity;

  ImageLoadCallback(UserImgSelectActivity userImgSelectActivity) {
    this.userImgSelectActivity = userImgSelectActivity;
  }

  @Override
  public void onResult(Object result) {
    userImgSelectActivity.setupAdapter();
  }
}
