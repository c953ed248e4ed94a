/*
 * Drives the download that UpdateDialog.startDownload fires. The dialog's loading frame is shown
 * while the request runs and hidden when the response finishes, and progress is mirrored into the
 * dialog's notification. On success, the response goes to SaveApkTask on the task executor, and
 * InstallCallback then triggers the install. Every notification update reuses the dialog's
 * notification object and NOTIFICATION_ID, so each one replaces the notice posted when the
 * download began.
 */
package com.rt.market.fresh.common.view;

import android.app.Notification;
import android.view.View;

import com.rt.market.fresh.R;

import lib.core.executor.TaskExecutor;
import lib.core.http.RequestCallback;

class DownloadCallback extends RequestCallback {
    final UpdateDialog dialog;

    DownloadCallback(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRequestStart(int requestCode) {
        super.onRequestStart(requestCode);
        dialog.loadingFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSucceed(int requestCode, Object object) {
        super.onSucceed(requestCode, object);
        TaskExecutor.getInstance().execute(new SaveApkTask(this, object), new InstallCallback(this));

    }

    @Override
    public void onFailed(int requestCode, int errorCode, String message, Object object) {
        super.onFailed(requestCode, errorCode, message, object);
        dialog.notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, dialog.context.getResources().getString(R.string.update_download_failed));
        // The failure notice can be cleared, unlike the progress it replaces.
        dialog.notification.flags &= ~Notification.FLAG_NO_CLEAR;
        dialog.notificationManager.notify(UpdateDialog.NOTIFICATION_ID, dialog.notification);
    }

    @Override
    public void onProgress(long currentCount, long count, boolean isFinished) {
        super.onProgress(currentCount, count, isFinished);
        // The percentage is computed in float and then truncated: 512 of 2048 gives 0.25 * 100 =
        // 25, on the same 0..100 scale as the bar's maximum.
        int progress = (int) ((((float) currentCount) / count) * 100);
        dialog.notification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, progress, false);
        dialog.notification.contentView.setTextViewText(R.id.app_upgrade_progresstext, progress + "%");
        dialog.notificationManager.notify(UpdateDialog.NOTIFICATION_ID, dialog.notification);
    }

    @Override
    public void onResponseFinish(int requestCode) {
        super.onResponseFinish(requestCode);
        dialog.loadingFrame.setVisibility(View.GONE);
    }

}
