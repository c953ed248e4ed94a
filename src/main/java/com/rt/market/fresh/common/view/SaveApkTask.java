/*
 * Writes the downloaded response, which must be a byte array or the cast fails, to fresh.apk under
 * AppSettings.downloadPath, the same path UpdateDialog.installApk opens.
 */
package com.rt.market.fresh.common.view;

import com.rt.market.fresh.application.AppSettings;

import lib.core.task.Task;
import lib.core.util.StorageConfig;

class SaveApkTask implements Task {
    final DownloadCallback callback;
    final Object data;

    SaveApkTask(DownloadCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public Object doInBackground() {
        StorageConfig.getInstance().writeFile((byte[]) data, AppSettings.downloadPath, "fresh.apk");
        return null;
    }

}
