/*
 * Handles the confirm button of the update dialog that PgyUpdateListener shows: it first asks the
 * owning VersionUpdater to log out, then starts downloading the offered build.
 */
package com.rt.market.fresh.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final PgyUpdateListener listener;

	final AppBean appBean;

	DownloadClickListener(PgyUpdateListener listener, AppBean appBean) {
		this.listener = listener;
		this.appBean = appBean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.owner.logout();
		// The cast requires the updater's context to be an Activity.
		UpdateManagerListener.startDownloadTask((Activity) listener.owner.context, appBean.getDownloadURL());
	}
}
