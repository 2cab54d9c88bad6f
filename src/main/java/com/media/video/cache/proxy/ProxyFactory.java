package com.media.video.cache.proxy;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/** Makes the video cache proxy that the wallpaper videos play through. */
public final class ProxyFactory {
    public static final ProxyFactory INSTANCE = new ProxyFactory();

    private ProxyFactory() {
    }

    public HttpProxyCacheServer create(Context context) {
        return new HttpProxyCacheServer(context.getApplicationContext());
    }
}
