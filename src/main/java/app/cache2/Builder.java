/*
 * Holds one request's urls, payload and refresh flags, and lazily builds a joined url string that
 * is used as the request label.
 */
package app.cache2;

import androidx.annotation.NonNull;

import app.analytics3.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    public List<String> urls = new ArrayList<>();

    /**
     * Always the url added most recently; StrategyLoader uses it to pick that url's session from a
     * result.
     */
    public String lastUrl;
    public boolean needsRefresh;
    public boolean forceRefresh;
    public String payload;
    public boolean allowFallback = false;
    public String joinedUrls;

    public Builder(@NonNull String url, boolean allowFallback) {
        // The constructor always adds one url, so urls is never empty.
        addUrl(url);
        this.allowFallback = allowFallback;
    }


    public List<String> getUrls() {
        return urls;
    }

    public final void addUrl(@NonNull String url) {
        urls.add(url);
        lastUrl = url;
    }

    @NonNull
    public String getJoinedUrls() {
        // Computed once and then cached, so urls added after the first call are not reflected in
        // the value returned here.
        if (null == joinedUrls) {
            joinedUrls = AppUtils.join(urls);
        }
        return joinedUrls;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
