/*
 * Listens for the update-check result from the registration that VersionUpdater makes outside the
 * online environment, offers a newer build in a confirm dialog and unregisters the update manager
 * once the result is handled.
 */
package com.rt.market.fresh.common;

import android.support.v7.app.AlertDialog;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import lib.core.util.CollectionUtils;

class PgyUpdateListener extends UpdateManagerListener {
	final VersionUpdater owner;

	PgyUpdateListener(VersionUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdateAvailable(final String result) {
		final AppBean appBean = getAppBeanFromString(result);
		// A missing version code, or one at or below 1001000, counts as no update; e.g. code
		// 1001000 unregisters and returns.
		if (CollectionUtils.isEmpty(appBean.getVersionCode()) ||  (Integer.parseInt(appBean.getVersionCode()) <= 1001000)) {
			PgyUpdateManager.unregister();
			return;
		}
		if (CollectionUtils.isEmpty(owner.context)) {
			return;
		}

		// 对话框通知用户升级程序
		new AlertDialog.Builder(owner.context).setTitle("\u66f4\u65b0")
				.setMessage(appBean.getVersionName())
				.setPositiveButton("\u786e\u5b9a", new DownloadClickListener(this, appBean)).show();

		PgyUpdateManager.unregister();
	}

	@Override
	public void onNoUpdateAvailable() {
		PgyUpdateManager.unregister();
	}


}
