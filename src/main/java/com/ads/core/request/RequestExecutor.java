package com.ads.core.request;

import org.lorvaria.mediation.am.db.DBLogRecord;

import app.cache2.Request2;

/** Logs a strategy request in the strategy log, as the strategy table's queries do (fallback: the server's answer failed). */
public class RequestExecutor {
    public final Request2 request;

    public RequestExecutor(Request2 request) {
        this.request = request;
    }

    public void execute(Request2 request, String fallback) {
        new DBLogRecord().requestDBRecord(request);
    }
}
