package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (a payment service that is not rebuilt). No payment is made:
 * every order answers "4000" (payment failed), so nothing is bought. Only a test may set
 * {@link #resultStatus} to "9000" (paid) or "6001" (cancelled) to drive the caller's branches.
 */
public class PayTask {
    public static volatile String resultStatus = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", activity == null ? "" : activity.getPackageName());
        return result;
    }
}
