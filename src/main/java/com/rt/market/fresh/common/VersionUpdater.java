/*
 * Runs app version checks: requestUpdate sends the check to the server API with the mode as
 * check_by and, outside the online environment, also registers a third-party update check.
 * Responses go to UpdateCallback, which reads the context, mode and callback fields.
 * DownloadClickListener calls logout before a download starts, and its response flows through
 * LogoutCallback into LogoutTask.
 */
package com.rt.market.fresh.common;

import android.app.Activity;
import android.content.Context;

import com.pgyersdk.update.PgyUpdateManager;
import com.rt.market.fresh.R;
import com.rt.market.fresh.application.ApiRequest;
import com.rt.market.fresh.application.AppConfig;
import com.rt.market.fresh.application.AppContext;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.bean.LoginOutBean;
import com.rt.market.fresh.common.bean.UpdateInfo;

import lib.core.http.RequestCallback;
import lib.core.util.CollectionUtils;
import lib.core.util.PreferenceStore;
import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

/**
 * 版本更新
 *
 */
public class VersionUpdater {

	Context context;
	int mode;
	/**
	 * Optional listener; UpdateCallback calls its onSucceed(0, null) after each server result,
	 * whether it succeeds or fails.
	 */
	RequestCallback callback;

	public final static int CHECK_APP = 0;

	public final static int CHECK_USER = 1;

	public VersionUpdater(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public void requestUpdate() {
		// Without a network nothing is requested, the third-party check is not registered and
		// callback is never called.
		if (!ProcessUtils.isNetworkAvailable()) {
			ToastUtils.show(R.string.net_error_tip);
			return;
		}
		int networkType = ProcessUtils.getInstance().getNetworkType();
		switch (mode) {
		case CHECK_APP:
			requestUpdateByMode("app", networkType);
			break;
		case CHECK_USER:
			requestUpdateByMode("user", networkType);
			break;
		// An unknown mode skips the server request, but the environment check below still runs.
		default:
			break;
		}

		// 非线上环境使用蒲公英检查更新
		if ( !"Online".equals(AppConfig.environment) ) {
			registerPgyUpdate();
		}
	}

	/**
	 * networkType is whatever getNetworkType returned, sent unchanged as the network parameter.
	 */
	private void requestUpdateByMode(String checkBy, int networkType) {
		// This must run before last_update_appVersionNo is read, so a record older than a week is
		// sent as an empty string.
		clearExpiredUpdateInfo();// 如果超过一周，就清除版本更新信息
		ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.miscVersionUpdate);
		android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
		params.put("check_by", checkBy);
		params.put("network", networkType);
		params.put("last_update_appVersionNo", PreferenceStore.getInstance().getString("LAST_UPDATE_VERSION", ""));
		builder.setParams(params);
		builder.setResponseClass(UpdateInfo.class);
		builder.setCallback(new UpdateCallback(this));
		builder.build().execute();
	}

	/**
	 * 清除保存的版本更新信息
	 */
	private void clearExpiredUpdateInfo() {
		long saveTime = PreferenceStore.getInstance().getLong("LAST_UPDATE_TIME");
		// The threshold is 604,800,000 ms, which fits in an int; e.g. a time saved eight days ago
		// clears both stored values, while one saved six days ago keeps them.
		if (!CollectionUtils.isEmpty(saveTime)) {
			long currTime = System.currentTimeMillis();
			if ((currTime - saveTime) >= 7 * 24 * 60 * 60 * 1000)// 如果超过一周，表明之前的数据已经超过一定期限，清除记录的版本更新记录
			{
				PreferenceStore.getInstance().putString("LAST_UPDATE_VERSION", "");
				PreferenceStore.getInstance().putLong("LAST_UPDATE_TIME", 0l);
			}
		}
	}

	/**
	 * 注册蒲公英更新检查
	 */
	private void registerPgyUpdate() {
		// The cast requires context to be an Activity whenever the environment is not online.
		PgyUpdateManager.register((Activity) context, "com.rt.market.fresh", new PgyUpdateListener(this));
	}

	final void logout() {
		android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
		params.put("userName", AppSession.getInstance().getLastLoginUsername());
		params.put("cid", AppSession.getInstance().getClientId());
		ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder(AppContext.getInstance().wirelessAPI.loginOut);
		builder.setParams(params);
		builder.setResponseClass(LoginOutBean.class);
		builder.setCallback(new LogoutCallback(this));
		builder.build().execute();
	}

}
