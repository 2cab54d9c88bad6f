package app.feature.main.home.router;

import android.content.Context;

import app.deeplink2.DeepLinkNavigator;

/** Opens a home entry's link through the app's deep-link navigator. */
public final class AdEventDispatcher {
    public static void dispatch(Context context, String link) {
        DeepLinkNavigator.navigate(link, context, "");
    }
}
