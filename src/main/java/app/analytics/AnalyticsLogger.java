package app.analytics;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.analytics.permission.BucketUtils;

import app.link.route.deeplink.StringDecoder;

import app.analytics3.AppUtils;

public class AnalyticsLogger {

    public static final String[] PRIORITY_KEYS = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("") };

    public static void logParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            if (params.entrySet().size() <= 20) {
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    ParamLogger.log(entry.getKey(), entry.getValue());
                }
            } else {
                // More than 20 entries: log the priority keys first, then fill up to 20 with the
                // remaining keys in order, picking the last one at random.
                int numPriority = 0;
                for (String priorityKey: PRIORITY_KEYS) {
                    if (params.containsKey(priorityKey)) {
                        ParamLogger.log(priorityKey, params.get(priorityKey));
                        numPriority++;
                    }
                }

                int numNonPriority = 20 - numPriority;
                List<String> nonPriorityKeys = new LinkedList<>();
                for (Map.Entry<String, String> entry: params.entrySet()) {
                    if (!isPriorityKey(entry.getKey())) {
                        nonPriorityKeys.add(entry.getKey());
                    }
                }

                for (int i = 0; i < numNonPriority; i++) {
                    if (numNonPriority - i < 2) {
                        int index = (int) (Math.random() * nonPriorityKeys.size());
                        String key = nonPriorityKeys.get(index);
                        ParamLogger.log(key, params.get(key));
                        nonPriorityKeys.remove(index);
                    } else {
                        String key = nonPriorityKeys.get(0);
                        ParamLogger.log(key, params.get(key));
                        nonPriorityKeys.remove(0);
                    }
                }
            }
        }
    }

    public static boolean isPriorityKey(String key) {
        for (String priorityKey: PRIORITY_KEYS) {
            if (priorityKey.equals(key)) {
                return true;
            }
        }

        return false;
    }

    public static class BundleLogger {

        public static void log(Bundle bundle) {
            logInternal(84037493, bundle, true);
        }
    }

    public static class ParamLogger {

        public static void log(String key, String value) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), key);
            bundle.putString(StringDecoder.decode(""), value);
            logInternal(84036725, bundle, true);
        }
    }

    public static void logInternal(int code, Bundle bundle, boolean sample) {
        if (sample) {
            if (!BucketUtils.isInPercent(AppUtils.getContext(), 1)) {
                return;
            }
        }

        AppUtils.sendEvent(StringDecoder.decode(""), code, bundle);
    }

}
