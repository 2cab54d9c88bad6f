/*
 * Stand-in for the video cache library's cache listener (com.danikula:videocache, which Maven Central
 * does not serve): told when a part of a video has been cached.
 */
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
