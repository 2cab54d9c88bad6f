/*
 * Serves a list-style response for one request key, first from a copy stored within the last hour,
 * otherwise by posting the body through RequestManager and parsing the reply in handleResponse. A
 * successful reply with a non-empty "data" array is saved under requestKey. Every failure is
 * reported, then falls back to whatever DiskCache holds for that key, whatever its age. Callers
 * set requestKey, builder and eventName before request, since every path reads them; request sets
 * startTime, which report uses for elapsed time.
 */
package app.api.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

import app.netinfo.NetworkUtils;

import app.api.code.ResultCode;
import app.sdk.core.net.api.common.manager.CacheManager;
import app.sticker.store.cache.ReportManager;
import app.sdk.core.net.api.common.manager.RequestManager;
import app.sdk.core.net.api.common.model.SolidCase.ResponseValues;
import app.sdk.core.net.api.common.model.callback.AppConfig;
import app.sdk.core.net.api.common.parser.Builder;
import app.cache.store.DiskCache;
import app.net.api.RequestTracker;
import app.net.api.RequestTracker.BidResult;
import app.link.route.deeplink.StringDecoder;

public final class CacheRequest {
    public final Context context;
    public String eventName;
    public boolean cacheEnabled = true;
    public long startTime;
    public String requestKey;
    public Builder builder;

    public CacheRequest(Context context) {
        this.context =  context;
    }

    /**
     * A null result triggers no callback at all. Non-200 HTTP maps to CODE_RESPONSE_NOT_OK;
     * otherwise the decoded body's "code" picks success or a specific failure. Any exception,
     * including bad JSON, a missing "code" or one thrown by the builder or callback, becomes
     * CODE_UN_KNOW with its text kept in result.errorMsg.
     */
    public static final void handleResponse(
            CacheRequest owner, AppConfig<ResponseValues> callback, String requestUrl, BidResult result){
        if(result  != null ){
            try {
                if(result.code != 200){
                    owner.onFailure(ResultCode.CODE_RESPONSE_NOT_OK, result, callback);
                    return;
                }
                String decode = StringDecoder.decode(result.body);
                if(!TextUtils.isEmpty(decode)){
                    JSONObject json = new JSONObject(decode);
                    int code = json.getInt("code"); // 业务层面返回
                    // the message field may be missing
                    json.optString("message");
                    if(code == ResultCode.CODE_SUCCESS.getCode()){
                        ResponseValues responseValues = new ResponseValues();
                        responseValues.setCode(code);
                        JSONArray jsonArray = json.optJSONArray("data");
                        // Saving only non-empty data keeps an empty success from overwriting an
                        // earlier useful copy; the decoded text is what gets stored.
                        if(owner.cacheEnabled && jsonArray != null && jsonArray.length() > 0){
                            CacheManager.INSTANCE.save(owner.getContext(), owner.requestKey, decode);
                        }
                        responseValues.setData(owner.builder == null ? null : owner.builder.build(json, true));
                        callback.onSuccess(responseValues);
                        // If onSuccess throws, the catch below also runs onFailure, so the
                        // callback can see both outcomes.
                        owner.report("200", null);
                    }else if(code == ResultCode.CODE_PAGE_SIZE_ERROR.getCode()){
                        owner.onFailure(ResultCode.CODE_PAGE_SIZE_ERROR, null, callback);
                    }else if(code == ResultCode.CODE_REQUEST_ERROR.getCode()){
                        owner.onFailure(ResultCode.CODE_REQUEST_ERROR, null, callback);
                    }else {
                        owner.onFailure(ResultCode.CODE_RESPONSE_SERVICE_ERROR, null, callback);
                    }
                }else {
                    owner.onFailure(ResultCode.CODE_RESPONSE_NOT_OK, null, callback);
                }
            } catch (Exception e){
                result.errorMsg = e.toString();
                owner.onFailure(ResultCode.CODE_UN_KNOW, result, callback);
            }finally {
                // Runs on every non-null result, whether it parsed, failed or threw.
                RequestTracker.getInstance().remove(requestUrl);
            }
        }
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Reports first, then with caching on rebuilds from the stored JSON regardless of age. A
     * missing or unparsable entry throws inside the try and leaves data null, so the caller gets
     * onFailure with the original code; a usable copy arrives as onSuccess marked fromCache.
     */
    public final void onFailure(ResultCode code, BidResult result, AppConfig<ResponseValues> callback){
        report(String.valueOf(code.getCode()), result);
        if (!cacheEnabled) {
            callback.onFailure(code);
            return;
        }
        String rawJson = DiskCache.get(context).getString(requestKey);
        ResponseValues responseValues = new ResponseValues();
        try {
            JSONObject json = new JSONObject(rawJson);
            responseValues.setCode(json.getInt("code"));
            responseValues.setData(builder == null ? null : builder.build(json, false));
        } catch (Exception ignore) {}
        Collection<?> data = responseValues.getData();
        if(data != null && !data.isEmpty()){
            responseValues.setFromCache(true);
            callback.onSuccess(responseValues);
        }else {
            callback.onFailure(code);
        }
    }

    /**
     * The HTTP code and error text are null when no result exists, as for no-network or empty-body
     * failures.
     */
    public final void report(String status, BidResult result){
        ReportManager.report(
                eventName,
                status,
                result == null ? null : result.code,
                System.currentTimeMillis() - startTime,
                result == null ? null : result.errorMsg);
    }

    /**
     * 设置埋点的事件名称
     * */
    public final void setEventName(String event) {
        this.eventName = event;
    }

    public final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Treats the stored time as milliseconds; -1 or below means nothing stored. Example: saved at
     * T, a call at T+3,599,999 uses the cache, one at T+3,600,001 goes to the network. A stale
     * entry is still read and parsed but discarded. Returns true only when onCache was called.
     */
    public final boolean loadFromCache(AppConfig<ResponseValues> callback){
        long exp = CacheManager.INSTANCE.getCacheTime(context, requestKey);
        if(exp <= -1){
            return false;
        }
        boolean canUseCache = (exp > 0) && (System.currentTimeMillis() - exp) <= 60 * 60 * 1000;
        String rawJson = DiskCache.get(context).getString(requestKey);
        if(rawJson == null){
            return false;
        }
        ResponseValues responseValues = new ResponseValues();
        try {
            JSONObject json = new JSONObject(rawJson);
            responseValues.setCode(json.getInt("code"));
            responseValues.setData(builder == null ? null : builder.build(json, false));
        } catch (Exception ignore) {}
        if(canUseCache){
            responseValues.setFromCache(canUseCache);
            callback.onCache(responseValues);
        }
        return canUseCache;
    }

    /**
     * 来自服务端的响应都会经过requestKey 区分
     * @param requestKey 可使用 requestUrl
     * */
    public final void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }


    /**
     * Order matters: a fresh cache skips the network and reporting entirely; then connectivity and
     * an empty body are checked, each failing through onFailure so an older stored copy can still
     * be delivered.
     */
    public final void request(
            String requestUrl, String requestBody,
            AppConfig<ResponseValues> callback){
        startTime = System.currentTimeMillis();
        if(cacheEnabled && loadFromCache(callback)){
            return;
        }
        if(!NetworkUtils.isConnected(context)){
            onFailure(ResultCode.CODE_NO_NETWORK, null, callback);
            return;
        }
        if(TextUtils.isEmpty(requestBody)){
            onFailure(ResultCode.CODE_REQUEST_ERROR, null, callback);
            return;
        }

        // 请求完毕时，会有一次回调
        RequestManager.Companion.get().request(requestUrl, requestBody, (result)
                -> handleResponse(this, callback , requestUrl, result), 1);
    }

    public final void setBuilder(Builder builder) {
        this.builder = builder;
    }
}
