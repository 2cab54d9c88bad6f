/*
 * Logs an action event with optional result code and text, and skips it entirely unless the bucket
 * check for the app context passes.
 */
package app.event;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics3.AppUtils;
import app.analytics.permission.BucketUtils;

public class EventReporter {
    public static void report(@NonNull String action, String resultCode, String text) {
        if (!BucketUtils.isEnabled(AppUtils.getContext(), 1))
            return;

        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        
        // Null or empty values are left out of the bundle instead of being stored.
        if (!TextUtils.isEmpty(resultCode))
            bundle.putString("result_code_s", resultCode);
            
        if (!TextUtils.isEmpty(text))
            bundle.putString("text_s", text);

        // Any exception thrown while logging is discarded here rather than passed to the caller.
        try {
            AppUtils.logEvent("PH", 67247477, bundle);
        } catch (Exception e) { }
    }

    public static void report(@NonNull String action, String resultCode) {
        report(action, resultCode, null);
    }
}
