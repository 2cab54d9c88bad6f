/*
 * Remembers the window tokens of destroyed activities so that a crash report can name the activity
 * involved. Activity destruction records each token string with the activity's simple class name
 * in a bounded map. When a matching exception reaches onCrash, the token is cut out of its
 * message, looked up, logged and added to the report's extras.
 */
package app.crash.core.extra;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashReport2;
import app.link.route.deeplink.StringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProgressCallback extends CrashHandlerBase implements Application.ActivityLifecycleCallbacks {
    // Window token -> simple class name of recently destroyed activities
    public Map<String, String> activityNames;

    public ProgressCallback(Application context) {
        activityNames = createLruMap(50);
        context.registerActivityLifecycleCallbacks(this);
    }

    // Access-ordered map that drops the least recently used entry once it holds more than maxSize entries
    public static <K, V> Map<K, V> createLruMap(final int maxSize) {
        // For maxSize 50 the initial capacity is 50*10/7 = 71, and the true flag keeps entries in
        // access order, so get also refreshes an entry.
        return new LinkedHashMap<K, V>(maxSize * 10 / 7, 0.7f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Runs after each put, so the 51st distinct token evicts the least recently
                // touched one.
                return size() > maxSize;
            }
        };
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            // Any Throwable here is swallowed, so a failed lookup never escapes the lifecycle
            // callback.
            String key = activity.getWindow().getAttributes().token.toString();
            String val = activity.getClass().getSimpleName();
            activityNames.put(key, val);
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void onCrash(CrashReport2 builder, Thread t, Throwable ex) {
        if (ex.getClass().getSimpleName().contains(StringDecoder.decode(""))) {
            String msg = ex.getMessage();
            int start = msg.indexOf(StringDecoder.decode(""));
            int index = start + StringDecoder.decode("").length();
            int end = msg.indexOf(StringDecoder.decode(""));
            // The two indexOf calls run independently, so end >= index is what keeps the substring
            // range valid.
            if (start >= 0 && end >= 0 && end >= index) {
                String token = msg.substring(index, end);
                // Yields null when the token was never recorded or was already evicted.
                String name = activityNames.get(token);
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + name);
                builder.getExtras().setExtra(StringDecoder.decode(""), name);
            }
        }
    }
}
