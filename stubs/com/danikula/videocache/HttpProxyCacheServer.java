/*
 * Stand-in for the video cache library's local proxy (com.danikula:videocache, which Maven Central
 * does not serve): a plain pass-through that hands back each video's own address, so videos play
 * straight from their server uncached, and so no cache listener is ever told anything.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        return url;
    }

    public void unregisterCacheListener(CacheListener cacheListener, String url) {
    }
}
