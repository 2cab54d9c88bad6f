/*
 * Wraps one API call with an optional one-hour local cache, a network request, and outcome
 * reporting. request() first stamps startTime, then may answer from the cache through
 * loadFromCache(). Otherwise it checks connectivity and the body and hands off to RequestManager,
 * whose reply comes back through handleResponse(). Every failure path funnels through onError(),
 * which reports and then fails the callback. Successes report "200" themselves. The setters (url,
 * requestUrl, useCache, ignoreCache, response) must be called before request(), because both the
 * cache lookup and the reports read them.
 */
package app.sdk.api.client.feature.data.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.sdk.api.client.feature.data.ApiCode;
import app.sdk.api.client.feature.data.callback.AppConfig;
import app.sdk.api.client.feature.data.callback.AppConfig.ApiResult;
import app.cache.request.UseCase;
import app.sdk.api.client.feature.data.client.Builder;
import app.sdk.api.client.feature.data.report.AdjustInfo;
import app.sdk.api.client.feature.data.report.ApiReporter;
import app.sdk.api.client.feature.data.report.RequestManager;
import app.sdk.api.client.feature.store.CacheStore;
import app.net.api.RequestTracker;
import app.link.route.deeplink.StringDecoder;
import app.netinfo.NetworkUtils;

public final class ApiException {
    public final Context context;
    /**
     * Set at the start of request(); report() measures elapsed time from it, so reports made
     * before any request() give a meaningless duration.
     */
    public long startTime;
    /**
     * When true, a successful response is not written to the cache.
     */
    public boolean ignoreCache;
  /**
   * 请求地址
   */
   public String requestUrl;
  /**
   * 接口地址
   */
   public String url;
  /**
   * 将使用本地缓存
   */
   public boolean useCache;
   /**
    * Turns the parsed JSON into the result's data; when null, results carry null data.
    */
   public Builder response;

    public ApiException(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Returns true only when a fresh cached entry was delivered, which lets request() skip the
     * network. A stale entry is still passed to callback with cache=false, and the network request
     * then proceeds, so the callback can be invoked twice.
     */
    public final boolean loadFromCache(final UseCase.Callback<AppConfig.ApiResult> callback) {
        AdjustInfo adjustInfo2 = AdjustInfo.instance;
        final long timeStamp = adjustInfo2.readCache(this.context, this.url);
        // A stamp of -1 or lower means there is no usable entry. A stamp of 0 still loads the data
        // but never counts as fresh.
        if (timeStamp <= -1) {
            return false;
        }
        // the cached entry counts as fresh for one hour
        final boolean isCache = timeStamp > 0 && System.currentTimeMillis() - timeStamp <= 3600000L;
        final String cacheData = CacheStore.getInstance(context).getRequest(this.url);
        if (cacheData == null) {
            return false;
        }
        final ApiResult result = new ApiResult();
        // If the cached text fails to parse, the result is still delivered with whatever fields
        // were set before the failure.
        try {
            final JSONObject json = new JSONObject(cacheData);
            result.setCode(json.getInt("code"));
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                result.setPageSize(data.optInt("pageSize"));
                result.setTotalCount(data.optInt("totalCount"));
                result.setCurrentPageNo(data.optInt("currentPageNo"));
            }
            Builder adjustInfo = this.response;
            // Passes false here, while the network path passes true, so the Builder can tell
            // cached data from live data.
            result.setData(adjustInfo == null ? null : adjustInfo.parse(json, false));
        } catch (Exception e) {

        }
        result.setCache(isCache);
        callback.onResult(result);
        return isCache;
    }

    /**
     * Check order matters: cache, then connectivity, then an empty body, each ending the call
     * early. For example, with useCache on and a 10-minute-old entry, nothing is sent.
     */
    public final void request(String requestUrl, String body,final UseCase.Callback<AppConfig.ApiResult> callback) {
        this.startTime = System.currentTimeMillis();
        if (this.useCache && this.loadFromCache(callback)) {
            return;
        }
        if (this.ignoreCache || !this.useCache) {
        }
        if (!NetworkUtils.isConnected(this.context)) {
            this.onError(ApiCode.ResultCode.CODE_NO_NETWORK, null,callback);
            return;
        }
        if (TextUtils.isEmpty((CharSequence) body)) {
            this.onError(ApiCode.ResultCode.CODE_REQUEST_ERROR, null,callback);
            return;
        }
        // The reply is routed to handleResponse with this instance and the same callback.
        RequestManager.Companion.getInstance().request(requestUrl, body,response -> handleResponse(this, callback, requestUrl, response), 1);
    }

    /**
     * Reports the numeric result code as a string before failing the callback. adjustInfo supplies
     * the HTTP code and error text when present.
     */
    public final void onError(ApiCode.ResultCode resultCode, RequestTracker.Response adjustInfo, UseCase.Callback<AppConfig.ApiResult> callback) {
        this.report(String.valueOf(resultCode.getCode()), adjustInfo);
        callback.fail(resultCode);
    }

    /**
     * A null response returns silently, with no callback, report or tracking, because the
     * try/finally sits inside the null check.
     */
    public static final void handleResponse(ApiException this_, UseCase.Callback<AppConfig.ApiResult> callback, String requestUrl, RequestTracker.Response response) {
            if (response != null) {
                try {
                    // A non-200 HTTP status passes the response on so its status code is reported.
                    // An empty decoded body reports without it.
                    if (response.code != 200) {
                        this_.onError(ApiCode.ResultCode.CODE_RESPONSE_NOT_OK, response,callback);
                    } else {
                        String strJson = StringDecoder.decode(response.body);
                        if (!(!TextUtils.isEmpty((CharSequence) strJson))) {
                            this_.onError(ApiCode.ResultCode.CODE_RESPONSE_NOT_OK, null,callback);
                        } else {
                            final JSONObject json = new JSONObject(strJson);
                            int code = json.getInt("code");
                            json.optString("message");
                            if (code == ApiCode.ResultCode.CODE_SUCCESS.getCode()) {
                                ApiResult apiResult = new ApiResult();
                                apiResult.setCode(code);
                                JSONObject data = json.optJSONObject("data");
                                // The cache is written only when a "data" object exists and
                                // ignoreCache is off. It stores the decoded JSON text, which
                                // loadFromCache later re-parses.
                                if (data != null) {
                                    apiResult.setPageSize(data.optInt("pageSize"));
                                    apiResult.setTotalCount(data.optInt("totalCount"));
                                    apiResult.setCurrentPageNo(data.optInt("currentPageNo"));
                                    if (!this_.isIgnoreCache()) {
                                        AdjustInfo adjustInfo2 = AdjustInfo.instance;
                                        Context context = this_.getContext();
                                        String url = this_.getUrl();
                                        adjustInfo2.writeCache(context, url, strJson);
                                    }
                                }
                                Builder adjustInfo3 = this_.response;
                                apiResult.setData(adjustInfo3 == null ? null : adjustInfo3.parse(json, true));
                                callback.onSuccess(apiResult);
                                String sCode = "200";
                                this_.report(sCode, null);
                            } else if (code == ApiCode.ResultCode.CODE_PAGE_SIZE_ERROR.getCode()) {
                                this_.onError(ApiCode.ResultCode.CODE_PAGE_SIZE_ERROR, null,callback);
                            } else if (code == ApiCode.ResultCode.CODE_REQUEST_ERROR.getCode()) {
                                this_.onError(ApiCode.ResultCode.CODE_REQUEST_ERROR, null,callback);
                            } else {
                                this_.onError(ApiCode.ResultCode.CODE_RESPONSE_SERVICE_ERROR, null,callback);
                            }
                        }
                    }
                } catch (Exception e) {
                    response.error = e.toString();
                    this_.onError(ApiCode.ResultCode.CODE_UN_KNOW, response,callback);
                } finally {
                    // Runs for every non-null response, whatever the outcome.
                    RequestTracker.getInstance().track(requestUrl);
                }
            }
    }

    public final boolean isIgnoreCache() {
        return this.ignoreCache;
    }

    public final void setRequestUrl(final String str) {
        this.requestUrl = str;
    }

    public final void setUrl(final String str) {
        this.url = str;
    }

    public final void setUseCache(final boolean bool) {
        this.useCache = bool;
    }

    public final void setIgnoreCache(final boolean z) {
        this.ignoreCache = z;
    }

    public final void setResponse(final Builder response) {
        this.response = response;
    }
    public final String getUrl() {
        return this.url;
    }
    /**
     * Duration is the current time minus startTime. The HTTP code and error are sent only when a
     * response is given, and null otherwise.
     */
    public final void report(String code, RequestTracker.Response adjustInfo) {
        boolean isActivity = this.context instanceof Activity;
        ApiReporter reporter = ApiReporter.instance;
        ApiReporter.report(this.requestUrl, code, adjustInfo == null ? null : Integer.valueOf(adjustInfo.code),
                System.currentTimeMillis() - this.startTime, adjustInfo == null ? null : adjustInfo.error);
    }

}
