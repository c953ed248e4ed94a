/*
 * Handles the server's version-check response: a non-empty download URL opens UpdateDialog, while
 * an empty one shows a latest-version notice only when the check was started by the user.
 */
package com.rt.market.fresh.common;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rt.market.fresh.R;
import com.rt.market.fresh.common.bean.UpdateInfo;
import com.rt.market.fresh.common.view.UpdateDialog;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;

class UpdateCallback extends RequestCallback {
	final VersionUpdater owner;

	UpdateCallback(VersionUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onSucceed(int what, Object result) {
		super.onSucceed(what, result);
		// Errors, including a result that is not an UpdateInfo, are only printed, and the finally
		// block still notifies the owner's callback.
		try {
			if (result != null) {
				UpdateInfo versionUpdate = (UpdateInfo) result;
				if (!CollectionUtils.isEmpty(versionUpdate.downloadUrl)) {
					UpdateDialog updateDialog = new UpdateDialog(owner.context, versionUpdate);
					updateDialog.show();
				} else {
					if (owner.mode == VersionUpdater.CHECK_USER) {
						// 提示已经是最新版本
						new MaterialDialog.Builder(owner.context).content(owner.context.getString(R.string.update_last_version_tip))
								.positiveText(owner.context.getString(R.string.confirm)).show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (owner.callback != null) {
				owner.callback.onSucceed(0, null);
			}
		}
	}

	@Override
	public void onFailed(int what, int rspCode, String rspInfo) {
		super.onFailed(what, rspCode, rspInfo);
		// Failure also notifies the owner's callback through onSucceed(0, null), so the caller
		// finishes either way.
		if (owner.callback != null) {
			owner.callback.onSucceed(0, null);
		}
	}

}
