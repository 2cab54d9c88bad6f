package app.core.base.feature.help.common;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/** Gathers what a feedback report carries (app, version, device) when the settings open the feedback page. */
public final class FeedbackReporter {
    public static final FeedbackReporter INSTANCE = new FeedbackReporter();

    public final Map<String, String> info = new LinkedHashMap<>();

    private FeedbackReporter() {
    }

    public void register(Context context) {
        info.put("package", context.getPackageName());
        try {
            info.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            info.put("version", "");
        }
        info.put("model", Build.MODEL);
        info.put("os", String.valueOf(Build.VERSION.SDK_INT));
    }
}
