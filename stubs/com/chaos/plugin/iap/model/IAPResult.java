package com.chaos.plugin.iap.model;

import java.util.Map;

import com.google.gson.Gson;

/**
 * Stand-in for the IAP web plugin SDK's result (com.chaos.plugin.iap, served by no registry): the
 * answer a host's GoodsApi gives a page's call, success with optional data or a failure message.
 */
public final class IAPResult {
    public final boolean success;
    public final String message;
    public final Map<String, Object> data;

    private IAPResult(boolean success, String message, Map<String, Object> data) {
        this.success = success;
        this.message = message == null ? "" : message;
        this.data = data;
    }

    public static IAPResult success() {
        return new IAPResult(true, "", null);
    }

    public static IAPResult success(Map<String, Object> data) {
        return new IAPResult(true, "", data);
    }

    public static IAPResult fail(String message) {
        return new IAPResult(false, message, null);
    }

    /** What the page reads: the data as JSON on success, else the failure message. */
    public String toMessage() {
        return success && data != null ? new Gson().toJson(data) : message;
    }
}
