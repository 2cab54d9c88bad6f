package app.lib.base.common.nav;

import android.content.Context;
import android.content.Intent;

import sugar.IapWebActivity;

/** Opens a web page inside the app's web screen, with an optional title. */
public final class WebNavigator {
    public static void openUrl(Context context, String title, String url) {
        Intent intent = new Intent(context, IapWebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }
}
