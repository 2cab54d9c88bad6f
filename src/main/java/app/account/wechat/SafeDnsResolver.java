/*
 * OkHttp DNS resolver that hands lookups to the system resolver and turns any failure into
 * UnknownHostException.
 */
package app.account.wechat;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.link.route.deeplink.StringDecoder;
import okhttp3.Dns;

public class SafeDnsResolver implements Dns {
    static {
        StringDecoder.decode("");
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        try {
            return SYSTEM.lookup(hostname);
        } catch (Exception e) {
            // Wrapping every exception means callers only ever see the one exception type that
            // lookup declares.
            throw new UnknownHostException(e.getMessage());
        }
    }
}
