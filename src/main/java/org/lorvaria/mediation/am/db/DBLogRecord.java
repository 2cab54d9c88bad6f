/*
 * Sends ad-request, exception and response records for an AdStrategyEvent to
 * AnalyticsBridge.report as a Bundle. Each method returns early unless isRecord is true. Every
 * bundle carries two fixed key/value pairs, then the placement id, the source and the request time
 * as text. The exception record adds the error string. The response record adds ecpm, success as 1
 * or 0, a reason code and a message. isRecord reads BoolConfig on every call, so a flag change
 * applies to the next record.
 */
package org.lorvaria.mediation.am.db;

import android.os.Bundle;

import app.analytics3.AppUtils;
import app.settings.BoolConfig;
import core.ads.module.event.AdStrategyEvent;
import app.util.AnalyticsBridge;

import app.link.route.deeplink.StringDecoder;

public class DBLogRecord {


    public void requestDBRecord(AdStrategyEvent event) {
        // When recording is off, no Bundle is built and nothing is reported.
        if (!isRecord()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), event.getPlacementId());
        bundle.putString(StringDecoder.decode(""), event.getSource());
        // A null event or null request time throws NullPointerException here, before any report is
        // sent.
        bundle.putString(StringDecoder.decode(""), event.getRequestTime().toString());
        AnalyticsBridge.report(bundle);
    }


    public void exceptionDBRecord(AdStrategyEvent event, String error) {
        if (!isRecord()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), event.getPlacementId());
        bundle.putString(StringDecoder.decode(""), event.getSource());
        bundle.putString(StringDecoder.decode(""), event.getRequestTime().toString());
        bundle.putString(StringDecoder.decode(""), error);
        AnalyticsBridge.report(bundle);
    }


    public void responseDBRecord(AdStrategyEvent event, long ecpm, boolean success, String message, int reason) {
        if (!isRecord()) return;

        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), event.getPlacementId());
        bundle.putString(StringDecoder.decode(""), event.getSource());
        bundle.putString(StringDecoder.decode(""), event.getRequestTime().toString());
        bundle.putLong(StringDecoder.decode(""), ecpm);
        // Success is stored as an int: true becomes 1 and false becomes 0.
        bundle.putInt(StringDecoder.decode(""), success ? 1 : 0);
        bundle.putInt(StringDecoder.decode(""), reason);
        bundle.putString(StringDecoder.decode(""), message);
        AnalyticsBridge.report(bundle);
    }


    public boolean isRecord() {
        // The flag is read fresh each time instead of being cached, using the application context
        // from AppUtils.
        return BoolConfig.getInstance(AppUtils.getContext()).isThirdFlagEnabled();
    }

}
