/*
 * Runs a login that needs no saved arguments. doLogin reports the preparation phase to the
 * listener at once, then asks RequestHelper.checkAccount to run with a decoded constant. One
 * ResultCallback carries the outcome back: it applies the returned LocalRecord through handle
 * before telling the listener, and it closes the preparation phase again on both success and
 * error. restore and onActivityResult just defer to AbstractAuthFlow.
 */
package app.login.impl;

import android.content.Intent;
import android.os.Bundle;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;
import app.login.AbstractAuthFlow;
import app.login.AppContext;
import app.login.LoginListener;
import app.link.route.deeplink.StringDecoder;

/**
 * 直接登录
 */
public class DirectLoginPreparer extends AbstractAuthFlow {
    static {
        // decoded once when the class loads; the result is not used
        StringDecoder.decode("AAlaOhgPHhcyGAQZTQ==");
    }

    public DirectLoginPreparer(AppContext contextHolder, int requestCode) {
        super(contextHolder, requestCode);
    }

    @Override
    public void restore(Bundle args, LoginListener listener) {
        super.restore(args, listener);
    }

    @Override
    public void doLogin(LoginListener listener) {
        if (listener != null) {
            // Both preparation events fire back to back before any request is sent, so the
            // listener treats preparation as over while the account check is still pending.
            listener.onPrePrepare(loginType);
            listener.onPrepareFinish();
        }

        RequestHelper helper = new RequestHelper(appContext.getContext());

        ResultCallback<LocalRecord> callback = new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (listener != null)
                    listener.onPreLogin(loginType);
            }

            @Override
            public void onSuccess(LocalRecord localRecordResult) {
                // handle runs before the listener hears of success, even when listener is null, so
                // listener code sees the record already applied.
                localRecordResult.handle(appContext.getContext(), true);
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(localRecordResult);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginFailed(code, errMsg);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        helper.checkAccount(StringDecoder.decode("UA=="), callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
