/*
 * Receives the response to VersionUpdater.logout; after the base callback handling, a non-empty
 * LoginOutBean passes local cleanup to LogoutTask through the TaskExecutor, so file deletion runs
 * as a separate task.
 */
package com.rt.market.fresh.common;

import com.rt.market.fresh.center.bean.LoginOutBean;

import lib.core.http.RequestCallback;
import lib.core.executor.TaskExecutor;
import lib.core.util.CollectionUtils;

class LogoutCallback extends RequestCallback {
	final VersionUpdater owner;

	LogoutCallback(VersionUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onSucceed(int what, Object result) {
		handleLogoutResult(what, (LoginOutBean) result);
	}

	public void handleLogoutResult(final int what, final LoginOutBean bean) {
		super.onSucceed(what, bean);

		if (!CollectionUtils.isEmpty(bean)) {
			TaskExecutor.getInstance().execute(new LogoutTask(this, bean));
		}
	}

}
