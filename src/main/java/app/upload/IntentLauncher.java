/*
 * Starts an activity from any Context with a decoded action and type, attaching the text as an
 * extra only when it is non-empty. NEW_TASK is needed when the Context is not an Activity, and
 * every launch failure is swallowed.
 */
package app.upload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.link.route.deeplink.StringDecoder;

public class IntentLauncher {
    public static void launchText(Context context, String text) {
        boolean hasText = !TextUtils.isEmpty(text);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        if (hasText) {
            intent.putExtra(StringDecoder.decode(""), text);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
