package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

/**
 * Stand-in for the IAP web plugin SDK's host API (com.chaos.plugin.iap, served by no registry):
 * what every host API answers, and the callback a call's result goes back through.
 */
public interface IAPCommonApi {
    boolean isSupport();

    boolean isInstalled();

    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
