/*
 * Passed to the task executor together with SaveApkTask; when it receives the task's result, which
 * it ignores, it asks the owning dialog to install the saved file.
 */
package com.rt.market.fresh.common.view;

import lib.core.task.TaskCallback;

class InstallCallback implements TaskCallback {
    final DownloadCallback downloadCallback;

    InstallCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onResult(Object result) {
        downloadCallback.dialog.installApk();
    }
}
