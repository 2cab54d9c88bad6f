package app.network.api;

import android.content.Context;

import app.account.sdk.model.LocalRecord;
import app.net.session.RequestInterceptor;

/** Sends a request as the given signed-in account (its token in the header). */
public class AuthHeaderInterceptor extends RequestInterceptor {
    public AuthHeaderInterceptor(Context context, LocalRecord record) {
        super(context, record);
    }
}
