/*
 * Background task that clears local account state after logout: it resets the session account with
 * the response token, clears the session cache, deletes the image, HTTP, general cache and
 * tracking-log directories, then resets the stored address and shop.
 */
package com.rt.market.fresh.common;

import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.application.AppSettings;
import com.rt.market.fresh.center.bean.LoginOutBean;

import java.io.File;

import lib.core.task.Task;
import lib.core.util.StorageConfig;

class LogoutTask implements Task {
	final LogoutCallback owner;

	final LoginOutBean bean;

	LogoutTask(LogoutCallback owner, LoginOutBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public Object doInBackground() {
		AppSession.getInstance().resetAccount(bean.token);
		AppSession.getInstance().clearCache();
		StorageConfig.getInstance().deleteFile(new File(AppSettings.imageCachePath));
		StorageConfig.getInstance().deleteFile(new File(AppSettings.httpCachePath));
		StorageConfig.getInstance().deleteFile(new File(AppSettings.cacheDirPath));
		StorageConfig.getInstance().deleteFile(new File(AppSettings.logPath+"/track"));
		LocationManager2.getInstance().resetAddress();
		LocationManager2.getInstance().resetShop();
	
		// No result is needed, so null is returned.
		return null;
	}
}
