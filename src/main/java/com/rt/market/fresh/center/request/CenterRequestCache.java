/*
 * Sends the balance-list, balance-detail and activation-check requests, keeping each running
 * HttpTask in a map keyed by its API path. A load call sends only when that path's entry is null,
 * so repeat calls are dropped until removeRequest or cancelAll clears the slot.
 */
package com.rt.market.fresh.center.request;

import com.rt.market.fresh.application.ApiRequest.RequestBuilder;
import com.rt.market.fresh.application.AppContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lib.core.util.CollectionUtils;
import lib.core.http.HttpTask;
import lib.core.http.RequestCallback;

public class CenterRequestCache {

	/**
	 * Request codes passed to setCode so a shared callback can tell responses apart. Only
	 * TYPE_ACTIVATION is set in this class; the list load takes its code from the caller.
	 */
	public static final int TYPE_LIST = 1001;
	public static final int TYPE_DETAIL = 1002;
	public static final int TYPE_ACTIVATION = 1003;

	private Map<String, HttpTask> requests = new HashMap<String, HttpTask>();

	/**
	 * Page size is fixed at 20 and pageIndex is passed through unchanged. While a list request for
	 * this path is still stored, a call for any other page is ignored.
	 */
	public void loadRemainderList(int type, int pageIndex, Class klass, RequestCallback callback) {
		HttpTask apiCall = requests.get(AppContext.getInstance().wirelessAPI.remainderList);
		if (apiCall == null) {
			android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
			params.put("pageIndex", pageIndex);
			params.put("onePageSize", 20);

			RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.remainderList);
			builder.setCode(type);
			builder.setParams(params);
			builder.setResponseClass(klass);
			builder.setCallback(callback);
			apiCall = builder.build().execute();
			requests.put(AppContext.getInstance().wirelessAPI.remainderList, apiCall);
		}
	}

	/**
	 * No request code is set here, unlike the other two loads.
	 */
	public void loadRemainderDetail(String btaSeq, Class klass, RequestCallback callback) {
		HttpTask apiCall = requests.get(AppContext.getInstance().wirelessAPI.remainderDetail);
		if (apiCall == null) {
			android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
			params.put("btaSeq", btaSeq);

			RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.remainderDetail);
			builder.setParams(params);
			builder.setResponseClass(klass);
			builder.setCallback(callback);
			apiCall = builder.build().execute();
			requests.put(AppContext.getInstance().wirelessAPI.remainderDetail, apiCall);
		}
	}

	public void checkActivation(Class klass, RequestCallback callback) {
		HttpTask apiCall = requests.get(AppContext.getInstance().wirelessAPI.checkActivation);

		if (apiCall == null) {
			android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();

			RequestBuilder builder = new RequestBuilder(AppContext.getInstance().wirelessAPI.checkActivation);
			builder.setCode(TYPE_ACTIVATION);
			builder.setParams(params);
			builder.setResponseClass(klass);
			builder.setCallback(callback);
			apiCall = builder.build().execute();
			requests.put(AppContext.getInstance().wirelessAPI.checkActivation, apiCall);
		}
	}

	public void removeRequest(String apiPath) {
		// Stores null instead of removing the key. get treats both the same way, so the next load
		// for apiPath sends a new request.
		requests.put(apiPath, null);
	}

	public void cancelAll() {
		Set<String> keys = requests.keySet();

		// Putting null on a key that already exists does not change the key set, so writing to the
		// map inside this loop does not disturb the iteration.
		for (String key : keys) {
			HttpTask apiCall = requests.get(key);
			// Each task that CollectionUtils reports as not empty is cancelled, and its slot is
			// nulled.
			if (!CollectionUtils.isEmpty(apiCall)) {
				apiCall.cancel();
				requests.put(key, null);
			}
		}
	}
}
