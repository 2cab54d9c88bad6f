/*
 * Loads one page of list data, first from a disk cache and otherwise by sending a JSON body to a
 * URL through RequestClient. Callers set url, cacheKey, responseParser and the cache flags, then
 * call load(), which may deliver a cached result and then either stop or go on to the network.
 * handleResponse turns the reply into an ApiResult, may save the raw JSON under cacheKey, and
 * calls onSuccess or onError. startTime, set by load(), and url feed every statistics report, so
 * load() must run before any report.
 */
package app.api.cache;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.api.code.ResultCode;
import app.api.model.ResultModel.ApiResult;
import app.api.model.callback.SolidCaseCallback;
import app.api.parse.ResponseParser;
import app.cache.store.DiskCache;
import app.net.api.JsonUtils;
import app.net.api.RequestTracker;
import app.sticker.store.cache.CacheManager;
import app.sticker.store.cache.ReportManager;
import app.sticker.store.cache.RequestClient;
import app.netinfo.NetworkUtils;

public final class ListLoader {
	/**
	 * Only used as the key in statistics reports; the request itself goes to the requestUrl passed
	 * to load().
	 */
	public String url;
	public String cacheKey;
	public ResponseParser responseParser;
	public final Context context;
	public boolean useCache;
	/**
	 * Defaults to true. Cache reads need both this and useCache; cache writes need this and a
	 * false hasOutputStage.
	 */
	public boolean shouldCache;
	public long startTime;

	/**
	 * When true, handleResponse skips saving the response to the cache. It is set through
	 * setCacheHit.
	 */
	public boolean hasOutputStage;


	public ListLoader(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		this.context = context;
		shouldCache = true;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setUseCache(boolean cache) {
		useCache = cache;
	}

	public final void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public final void setResponseParser(ResponseParser responseParser) {
		this.responseParser = responseParser;
	}

	public final void setShouldCache(boolean shouldCache) {
		this.shouldCache = shouldCache;
	}

	public final void setCacheHit(boolean hasOutputStage) {
		this.hasOutputStage = hasOutputStage;
	}

	public final boolean isHasOutputStage() {
		return hasOutputStage;
	}

	public final Context getContext() {
		return context;
	}

	public final String getCacheKey() {
		return cacheKey;
	}

	/**
	 * Returns true only for a fresh entry. A stale entry is still passed to onCacheLoaded with
	 * fromCache false, and the false return lets load() go on to the network. A cache time of -1
	 * or less means there is no entry.
	 */
	public final boolean loadFromCache(SolidCaseCallback<ApiResult> solidCaseCallback) {
		long cacheTime = CacheManager.instance.getCacheTime(context, cacheKey);
		if (cacheTime <= -1) {
			return false;
		}
		// the cached entry counts as fresh for one hour
		boolean isSuccess = cacheTime > 0 && System.currentTimeMillis() - cacheTime <= TimeUnit.MINUTES.toMillis(60L);
		// Example: an entry saved 30 minutes ago is fresh, while one saved 61 minutes ago, or with
		// time 0, is stale but still read.
		String str = DiskCache.getInstance(context).get(cacheKey);
		if (str == null) {
			return false;
		}
		ApiResult apiResult = new ApiResult();
		// Bad JSON or a parser error is swallowed, so onCacheLoaded still runs with a partly
		// filled or empty ApiResult. A non-success code also leaves it empty.
		try {
			JSONObject json = new JSONObject(str);
			int i = json.getInt("code");
			if (i == ResultCode.CODE_SUCCESS.getCode()) {
				apiResult.setCode(i);
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					apiResult.setPageSize(data.optInt("pageSize"));
					apiResult.setTotalCount(data.optInt("totalCount"));
					apiResult.setClassifyName(data.optString("classifyName"));
					apiResult.setBanner(data.optString("banner"));
					apiResult.setAuthor(data.optString("author"));
					apiResult.setParentName(data.optString("parentName"));
				}
				ResponseParser responseParser = this.responseParser;
				apiResult.setData(responseParser == null ? null : responseParser.parse(json, false));
			}
		} catch (Exception ignored) {
		}
		apiResult.setFromCache(isSuccess);
		solidCaseCallback.onCacheLoaded(apiResult);
		return isSuccess;
	}

	public final void onFailure(ResultCode resultCode, RequestTracker.ResponseHolder responseHolder, SolidCaseCallback<ApiResult> solidCaseCallback) {
		reportStats(String.valueOf(resultCode.getCode()), responseHolder);
		solidCaseCallback.onError(resultCode);
	}

	/**
	 * Reports the status string, the HTTP code and error when a holder is given, and the
	 * milliseconds since startTime.
	 */
	public final void reportStats(String str, RequestTracker.ResponseHolder responseHolder) {
		ReportManager.instance.report(url, str, responseHolder == null ? null : Integer.valueOf(responseHolder.code),System.currentTimeMillis() - startTime,responseHolder == null ? null : responseHolder.error);
	}



	public final void load(String requestUrl, String requestBody, SolidCaseCallback<ApiResult> solidCaseCallback) {
		Intrinsics.checkNotNullParameter(requestUrl, "requestUrl");
		Intrinsics.checkNotNullParameter(solidCaseCallback, "solidCaseCallback");
		startTime = System.currentTimeMillis();
		// Thanks to the && order, the cache is not touched unless both flags are set. A fresh hit
		// ends the load without any network call.
		if (shouldCache && useCache && loadFromCache(solidCaseCallback)) {
			return;
		}
		if (!hasOutputStage && useCache) {
		}
		// The network check comes before the body check, so with no network an empty body still
		// reports CODE_NO_NETWORK.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			onFailure(ResultCode.CODE_NO_NETWORK, null, solidCaseCallback);
			return;
		}
		if (TextUtils.isEmpty(requestBody)) {
			onFailure(ResultCode.CODE_REQUEST_ERROR, null, solidCaseCallback);
			return;
		}
		RequestClient requestClient = RequestClient.Companion.getInstance();
		Intrinsics.checkNotNull(requestBody);
		// The reply is routed to handleResponse together with this loader and requestUrl.
		requestClient.request(requestUrl, requestBody, responseHolder -> handleResponse(this,solidCaseCallback,requestUrl,responseHolder), 1);
	}

	public static final void handleResponse(ListLoader listLoader, SolidCaseCallback<ApiResult> solidCaseCallback, String str, RequestTracker.ResponseHolder responseHolder) {
		Intrinsics.checkNotNullParameter(listLoader, "this$0");
		Intrinsics.checkNotNullParameter(solidCaseCallback, "$solidCaseCallback");
		Intrinsics.checkNotNullParameter(str, "$requestUrl");
		// A null holder returns before the try, so no callback runs and the URL stays in
		// RequestTracker.
		if (responseHolder == null) {
			return;
		}
		try {
			try {
				// The holder is passed on so that its HTTP code reaches the report.
				if (responseHolder.code != 200) {
					listLoader.onFailure(ResultCode.CODE_RESPONSE_NOT_OK, responseHolder, solidCaseCallback);
				} else {
					String decoded = JsonUtils.decode(responseHolder.body);
					if (!TextUtils.isEmpty(decoded)) {
						JSONObject json = new JSONObject(decoded);
						int i = json.getInt("code");
						json.optString("message");
						if (i == ResultCode.CODE_SUCCESS.getCode()) {
							ApiResult apiResult = new ApiResult();
							apiResult.setCode(i);
							JSONObject data = json.optJSONObject("data");
							if (data != null) {
								apiResult.setPageSize(data.optInt("pageSize"));
								apiResult.setTotalCount(data.optInt("totalCount"));
								apiResult.setClassifyName(data.optString("classifyName"));
								apiResult.setBanner(data.optString("banner"));
								apiResult.setAuthor(data.optString("author"));
								apiResult.setParentName(data.optString("parentName"));
								// Saving only happens when a "data" object exists. The decoded
								// text is stored as is, under cacheKey.
								if (listLoader.shouldCache && !listLoader.isHasOutputStage()) {
									CacheManager cacheManager = CacheManager.instance;
									Context context = listLoader.getContext();
									String cacheKey = listLoader.getCacheKey();
									Intrinsics.checkNotNullExpressionValue(decoded, "strJson");
									cacheManager.saveToCache(context, cacheKey, decoded);
								}
							}
							ResponseParser responseParser = listLoader.responseParser;
							apiResult.setData(responseParser == null ? null : responseParser.parse(json, true));
							solidCaseCallback.onSuccess(apiResult);
							// The report is sent after the callback, as "200" with no holder.
							listLoader.reportStats("200", null);
							return;
						}
						// The server's -1000 and 44005 codes are passed on as they are; any other
						// non-success code becomes CODE_RESPONSE_SERVICE_ERROR.
						if (i == ResultCode.CODE_PAGE_SIZE_ERROR.getCode()) {
							listLoader.onFailure(ResultCode.CODE_PAGE_SIZE_ERROR, null, solidCaseCallback);
						} else if (i == ResultCode.CODE_REQUEST_ERROR.getCode()) {
							listLoader.onFailure(ResultCode.CODE_REQUEST_ERROR, null, solidCaseCallback);
						} else {
							listLoader.onFailure(ResultCode.CODE_RESPONSE_SERVICE_ERROR, null, solidCaseCallback);
						}
					} else {
						listLoader.onFailure(ResultCode.CODE_RESPONSE_NOT_OK, null, solidCaseCallback);
					}
				}
			} catch (Exception e) {
				// A missing "code", bad JSON or a parser error lands here; the message is kept on
				// the holder so the report carries it.
				responseHolder.error = e.toString();
				listLoader.onFailure(ResultCode.CODE_UN_KNOW, responseHolder, solidCaseCallback);
			}
		} finally {
			// This runs on every path after the null check, clearing the request from the tracker
			// whether it succeeded or failed.
			RequestTracker.getInstance().remove(str);
		}
	}
}
