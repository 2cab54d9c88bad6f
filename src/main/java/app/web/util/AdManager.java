/*
 * Routes a URL string to an Android activity. handleUrl sorts the URL by prefix into one of four
 * cases: an intent built from a decoded action and rewritten data, a mail intent filled from
 * MailTo, a parsed intent-scheme URI, or a web intent. Every other case goes to openIntentUri.
 * openIntentUri first tries LegacyStringUtils' animated opener, then parses the URL as an intent
 * URI and falls back to a package-name intent when nothing resolves. It refuses URLs that fully
 * match EXTERNAL_URL_PATTERN. stripScheme and extractHost reduce a URL to a bare host-like string.
 */
package app.web.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.MailTo;
import android.net.Uri;

import java.net.URI;
import java.util.regex.Pattern;

import app.analytics.permission.LegacyStringUtils;

import app.link.route.deeplink.StringDecoder;

import telmelia.res.AnimIds;

public class AdManager {
    public static final String INTENT_PREFIX = StringDecoder.decode("");
    public static final String INTENT_DIRECT_PREFIX = StringDecoder.decode("");
    /**
     * Matched against the whole URL in openIntentUri; a full match makes it return false after
     * resolution instead of launching.
     */
    public static final Pattern EXTERNAL_URL_PATTERN = Pattern.compile(StringDecoder.decode(""));

    static {
        // Decoded values are not used.
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Trims the URL, then removes whichever of two decoded prefixes the trimmed string starts
     * with, checked in order so that only one is removed. With neither prefix, the trimmed string
     * is returned whole. Null returns null, and a failing substring falls back to the untrimmed
     * input.
     */
    public static String stripScheme(String url) {
        if (url == null) {
            return null;
        }
        final String trimmed = url.trim();
        int offset = 0;
        if (trimmed.startsWith(StringDecoder.decode(""))) {
            offset = StringDecoder.decode("").length();
        } else if (trimmed.startsWith(StringDecoder.decode(""))) {
            offset = StringDecoder.decode("").length();
        }
        try {
            return trimmed.substring(offset);
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Returns true only when an activity was started here or by openIntentUri. url must not be
     * null, since startsWith is called on it first. INTENT_DIRECT_PREFIX is tested inside the
     * INTENT_PREFIX branch, so it only takes effect for URLs that start with both.
     */
    public static boolean handleUrl(Context context, String url) {
        Intent intent;

        if (url.startsWith(INTENT_PREFIX)) {
            if (url.startsWith(INTENT_DIRECT_PREFIX)) {
                // The part after INTENT_DIRECT_PREFIX is re-prefixed with a decoded string to form
                // the intent data.
                intent = new Intent(StringDecoder.decode(""),
                        Uri.parse(StringDecoder.decode("") + url.substring(INTENT_DIRECT_PREFIX.length())));
            } else {
                return openIntentUri(context, url);
            }
        } else if (url.startsWith(StringDecoder.decode(""))) {
            // MailTo splits the URL into recipient, body, subject and cc, which are copied into
            // extras; the recipient goes in a one-element array.
            MailTo mt = MailTo.parse(url);
            intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), new String[]{mt.getTo()});
            intent.putExtra(StringDecoder.decode(""), mt.getBody());
            intent.putExtra(StringDecoder.decode(""), mt.getSubject());
            intent.putExtra(StringDecoder.decode(""), mt.getCc());
            intent.setType(StringDecoder.decode(""));
        } else if (url.startsWith(StringDecoder.decode(""))) {
            Intent intentAndroid;
            try {
                intentAndroid = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (Exception ex) {
                return false;
            }
            if (intentAndroid != null) {
                try {
                    intentAndroid.addCategory(StringDecoder.decode(""));
                    // Component and selector are cleared so the parsed URI cannot name an explicit
                    // target; the system resolves it by action, data and the added category. Any
                    // failure to launch falls through to openIntentUri.
                    intentAndroid.setComponent(null);
                    intentAndroid.setSelector(null);
                    intentAndroid.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAndroid.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intentAndroid);
                    return true;
                } catch (Exception e) {
                }
            }
            return openIntentUri(context, url);
        } else {
            // Anything not starting with either decoded prefix goes to openIntentUri instead.
            final boolean isWebScheme = url.startsWith(StringDecoder.decode(""))
                    || url.startsWith(StringDecoder.decode(""));
            if (isWebScheme) {
                intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
            } else {
                return openIntentUri(context, url);
            }
        }

        // NEW_TASK lets a non-Activity context start the activity, and EXCLUDE_FROM_RECENTS keeps
        // the launched task out of the recents list. Only ActivityNotFoundException is caught
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    public static boolean openIntentUri(final Context context, final String url) {
        // A special URL that LegacyStringUtils opens with the fade animations ends here with true.
        // If opening fails, the URL still goes through the intent path below.
        if (LegacyStringUtils.isSpecialUrl(url)) {
            boolean success;
            if (LegacyStringUtils.openWithAnimation(context, url, true,
                    AnimIds.telmelia_window_fade_in, AnimIds.telmelia_window_fade_out)) {
                success = true;
            } else {
                success = false;
            }
            if (success) {
                return true;
            }
        }

        Intent intent;

        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (Exception ex) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        // Resolution with flags 0 decides the path: an unresolved intent is never started itself.
        ResolveInfo info = pm.resolveActivity(intent, 0);
        if (info == null) {
            final String packageName = intent.getPackage();
            // When nothing handles the intent but it names a package, this starts an intent whose
            // data is a decoded prefix plus that package name, and returns true.
            if (packageName != null) {
                final Intent marketIntent = new Intent(StringDecoder.decode(""),
                        Uri.parse(StringDecoder.decode("") + packageName));
                marketIntent.addCategory(StringDecoder.decode(""));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(marketIntent);
                return true;
            }

            // When the intent is unresolved and names no package, returns true unless url starts
            // with the decoded prefix.
            return url != null && !url.startsWith(StringDecoder.decode(""));
        }

        intent.addCategory(StringDecoder.decode(""));
        intent.setComponent(null);
        intent.setSelector(null);

        // This check comes after resolution, so a matching URL is still parsed and resolved but
        // never launched.
        if (EXTERNAL_URL_PATTERN.matcher(url).matches()) {
            return false;
        }

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // From an Activity, startActivityIfNeeded with request code -1 gives the result. From
            // any other context the activity is started, but the method still returns false, as it
            // does after any exception.
            if (context instanceof Activity) {
                boolean result = ((Activity) context).startActivityIfNeeded(intent, -1);
                return result;
            } else {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns the host of the given URL, without a four-character prefix when
     * present. Falls back to {@link #stripScheme(String)} when no host can be parsed.
     */
    public static String extractHost(String u) {
        if (u == null) {
            return "";
        }
        // Slashes before index 8 are ignored, so those right after a scheme are not taken as the
        // path start. The string is cut at the first later slash, so only scheme and authority
        // reach URI. For example, with that slash at index 20, the first 20 characters are kept.
        int slashPos = u.indexOf('/', 8);
        if (slashPos != -1) {
            u = u.substring(0, slashPos);
        }
        URI uri = null;
        try {
            uri = new URI(u);
        } catch (Exception e) {
        }
        String host = null;
        if (uri != null) {
            host = uri.getHost();
            if (host != null) {
                if (host.startsWith(StringDecoder.decode(""))) {
                    host = host.substring(4);
                }
            }
        }
        // A URI that fails to parse or has no host falls back to stripScheme on the cut string,
        // not on the original input.
        return host == null ? stripScheme(u) : host;
    }

}
