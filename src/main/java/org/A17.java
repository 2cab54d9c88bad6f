package org;

import javax.net.ssl.SSLSession;

import app.cache4.SslSessionCache;

/**
 * The TLS client session cache that CacheUtil.installSessionCache puts into the platform's SSL
 * context on SDK < 19: sessions are kept by SslSessionCache, so that a connection
 * after a restart can resume its session.
 */
public class A17 {
    public byte[] getSessionData(String host, int port) {
        return SslSessionCache.getSession(host, port);
    }

    public void putSessionData(SSLSession session, byte[] sessionData) {
        SslSessionCache.putSession(session, sessionData);
    }
}
