/*
 * Holds one process-wide DeepLinkHandler and routes all deep-link work through it. Links are first
 * rewritten so any known app-id prefix becomes the main one, then validated, opened or turned into
 * a Uri by that handler. The static navigate and isValid methods only forward to the Companion
 * singleton, which reads the handler through getNavObject on every call. init or setNavObject must
 * run first: until then the field is null, and every Companion method that uses it throws a
 * NullPointerException.
 */
package app.deeplink2;

import android.content.Context;
import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;


import app.media.deeplink.DeepLinkHandler;

public final class DeepLinkNavigator {
    /**
     * volatile so a handler stored by init on one thread is seen by readers on other threads,
     * since getNavObject is not synchronized.
     */
    public static volatile DeepLinkHandler sDeepLinkNavigationObject;
    public static final Companion Companion = new Companion(null);

    public static final void setNavObject(DeepLinkHandler navigationObject) {
        sDeepLinkNavigationObject = navigationObject;
    }

    public static final class Companion {
        public Companion() { }

        // bit 4 of the mask leaves the type at its default, null
        public static void navigate$default(Companion companion, String deepLink, Context context,
                String type, int mask, Object marker) {
            companion.navigate(deepLink, context, (mask & 4) != 0 ? null : type);
        }

        /**
         * Hands the path straight to buildUri without rewriting it first, unlike navigate and
         * isValid.
         */
        public Uri getUri(String path) {
            DeepLinkHandler h = DeepLinkNavigator.getNavObject();
            return h.buildUri(path);
        }

        public synchronized void init(DeepLinkHandler navObject) {
            DeepLinkNavigator.setNavObject(navObject);
        }

        public String stripQuery(String path) {
            if (!isValid(path)) return path;
            Uri uri = Uri.parse(path);
            CharSequence query = uri.getQuery();
            boolean s = query == null || query.length() == 0;
            return s ? uri.getPath() : uri.getPath() + "?" + uri.getQuery();
        }

        public void navigate(String deepLink, Context context, String type) {
            DeepLinkHandler h = DeepLinkNavigator.getNavObject();
            // mask 16 leaves the last argument at its default
            DeepLinkHandler.DefaultImpls.open$default(h, context, rewriteDeepLink(deepLink), -1, type, false, 16, null);
        }

        // Maps links of the other app ids onto the main app id.
        public String rewriteDeepLink(String deepLink) {
            // Blank input skips every branch and is returned as is. The main prefix is tested
            // first so its links never change. Each replace swaps every occurrence, not just the
            // leading one, so "org.sample.beta/org.sample.beta" becomes
            // "org.sample.main/org.sample.main".
            if (!StringsKt.isBlank(deepLink)) {
                if (StringsKt.startsWith(deepLink, "org.sample.main", false)) {
                    return deepLink;
                } else if (StringsKt.startsWith(deepLink, "org.sample.alpha.lite", false)) {
                    return StringsKt.replace(deepLink, "org.sample.alpha.lite", "org.sample.main", false);
                } else if (StringsKt.startsWith(deepLink, "org.sample.beta", false)) {
                    return StringsKt.replace(deepLink, "org.sample.beta", "org.sample.main", false);
                } else if (StringsKt.startsWith(deepLink, "org.sample.gamma", false)) {
                    return StringsKt.replace(deepLink, "org.sample.gamma", "org.sample.main", false);
                } else if (StringsKt.startsWith(deepLink, "org.sample.delta", false)) {
                    return StringsKt.replace(deepLink, "org.sample.delta", "org.sample.main", false);
                } else if (StringsKt.startsWith(deepLink, "org.sample.epsilon.lite", false)) {
                    return StringsKt.replace(deepLink, "org.sample.epsilon.lite", "org.sample.main", false);
                } else if (StringsKt.startsWith(deepLink, "org.sample.zeta", false)) {
                    return StringsKt.replace(deepLink, "org.sample.zeta", "org.sample.main", false);
                } else {
                    // This fallback has no prefix check: the eta lite id is replaced wherever it
                    // appears, and a link containing none of the ids comes back unchanged.
                    return StringsKt.replace(deepLink, "org.sample.eta.lite", "org.sample.main", false);
                }
            }
            return deepLink;
        }

        public boolean isValid(String deepLink) {
            DeepLinkHandler h = DeepLinkNavigator.getNavObject();
            // The handler checks the rewritten link, so a link under any mapped prefix is judged
            // in its main-app form.
            return h.canHandle(rewriteDeepLink(deepLink));
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final DeepLinkHandler getNavObject() {
        return sDeepLinkNavigationObject;
    }

    public static final void navigate(String deepLink, Context context, String type) {
        Companion.navigate(deepLink, context, type);
    }

    public static final boolean isValid(String deepLink) {
        return Companion.isValid(deepLink);
    }
}
