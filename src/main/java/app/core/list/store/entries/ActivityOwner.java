/*
 * Resolves a possibly relative link against a current address, and pulls the scheme, host and port
 * out of address strings. It uses java.net.URI where the text parses and falls back to cutting the
 * string where it does not. resolveUrl is the entry point: it calls getScheme, extractHost and
 * extractPort on the current address, and extractHost falls back to stripScheme. Every helper
 * swallows parse failures and returns a default instead of throwing.
 */
package app.core.list.store.entries;

import android.text.TextUtils;

import java.net.URI;

import app.link.route.deeplink.StringDecoder;

public class ActivityOwner {

    /**
     * Returns url unchanged when either input is empty or url starts with the first decoded
     * prefix; otherwise url's prefix picks one of three ways to join it with cur.
     */
    public static final String resolveUrl(String cur, String url) {
        if (!TextUtils.isEmpty(cur) && !TextUtils.isEmpty(url) && !url.startsWith(StringDecoder.decode(""))) {
            String protocol = getScheme(cur);
            if (url.startsWith(StringDecoder.decode(""))) {
                url = StringDecoder.decode("") + url;
            } else if (url.startsWith(StringDecoder.decode(""))) {
                String host = extractHost(cur);
                int port = extractPort(cur);
                if (port > 0) {
                    host = host + StringDecoder.decode("") + port;
                }
                // Keeps only url's own path and puts the current scheme and host in front of it,
                // with the port added to the host only when extractPort found one above zero.
                url = protocol + StringDecoder.decode("") + host + url;
            } else {
                // Fallback join: cur is cut at the first marker found after index 0, one trailing
                // character is dropped if it matches the marker, and url is prefixed with
                // everything up to and including the last remaining separator; with no separator
                // past index 0, url is returned bare.
                int mIdx = cur.indexOf(StringDecoder.decode(""));
                if (mIdx > 0) {
                    cur = cur.substring(0, mIdx);
                }
                if (cur.endsWith(StringDecoder.decode(""))) {
                    if (cur.length() > 1) {
                        cur = cur.substring(0, cur.length() - 1);
                    }
                }
                int idx2 = cur.lastIndexOf(StringDecoder.decode(""));
                if (idx2 > 0) {
                    url = cur.substring(0, idx2 + 1) + url;
                }
                return url;
            }
        }
        return url;
    }

    public static final String getScheme(String url) {
        // The decoded fallback is kept only for empty input or a parse failure; URI.getScheme
        // returns null for a relative address, so callers can receive null.
        String protocol = StringDecoder.decode("");
        if (!TextUtils.isEmpty(url)) {
            try {
                protocol = new URI(url).getScheme();
            } catch (Exception e) {
            }
        }
        return protocol;
    }

    public static String extractHost(String url) {
        URI u = null;
        if (url == null) {
            return "";
        }
        // cut the path off, searching past the scheme part
        int idx = url.indexOf('/', 8);
        if (idx != -1) {
            url = url.substring(0, idx);
        }
        try {
            u = new URI(url);
        } catch (Exception e) {
        }
        String host = null;
        if (u != null) {
            host = u.getHost();
        }
        // URI gives no host when parsing failed or the text has no authority part, so the scheme
        // prefix is cut off by hand instead.
        if (host == null) {
            host = stripScheme(url);
        }
        return host;
    }

    public static boolean containsMarker(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(StringDecoder.decode(""));
    }

    public static String stripScheme(String url) {
        if (url == null) {
            return null;
        }
        String res2;
        String tag = url.trim();
        int tempSepIdx = 0;
        // Only the first matching prefix is removed; when neither matches, tempSepIdx stays 0 and
        // the trimmed text comes back whole.
        if (tag.startsWith(StringDecoder.decode(""))) {
            tempSepIdx = StringDecoder.decode("").length();
        } else if (tag.startsWith(StringDecoder.decode(""))) {
            tempSepIdx = StringDecoder.decode("").length();
        }
        try {
            res2 = tag.substring(tempSepIdx);
        } catch (Exception e) {
            res2 = url;
        }
        return res2;
    }

    public static int extractPort(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // URI.getPort also returns -1 when no port is written, the same value as a
                // failure, so callers treat any value not above zero as no port.
                return new URI(url).getPort();
            } catch (Exception e) {
            }
        }
        return -1;
    }
}
