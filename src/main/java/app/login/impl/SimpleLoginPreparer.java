/*
 * Runs its request from restore. The account read from the saved Bundle is sent with a decoded
 * constant to RequestHelper.updateAccountPasswd, and the resulting LocalRecord or error is passed
 * on to the LoginListener. On success the record is applied through handle before the listener
 * hears of it. On error the listener gets -101 and the server message. doLogin does nothing.
 */
package app.login.impl;

import android.os.Bundle;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;
import app.login.AbstractAuthFlow;
import app.login.AppContext;
import app.login.LoginListener;
import app.link.route.deeplink.StringDecoder;

/**
 * 普通登录项
 */
public class SimpleLoginPreparer extends AbstractAuthFlow {
    static {
        // decoded once when the class loads; the result is not used
        StringDecoder.decode("AAlaOhgPHhczDAIPWzoCCg==");
    }

    public SimpleLoginPreparer(AppContext contextHolder, int requestCode) {
        super(contextHolder, requestCode);
    }

    @Override
    public void restore(Bundle args, LoginListener listener) {
        if (listener != null)
            listener.onPrePrepare(loginType);

        // With no Bundle there is no account to send, so the listener is told preparation ended
        // and no request is made.
        if (args == null && listener != null) {
            listener.onPrepareFinish();
            return;
        }

        String account = args.getString(StringDecoder.decode("AgVdMA=="));

        RequestHelper helper = new RequestHelper(appContext.getContext());
        ResultCallback<LocalRecord> callback = new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (listener != null)
                    listener.onPreLogin(loginType);
            }

            @Override
            public void onSuccess(LocalRecord result) {
                result.handle(appContext.getContext(), true);
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(result);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (listener != null) {
                    listener.onPrepareFinish();
                    // -101 replaces whatever code the request returned, so only errMsg carries the
                    // cause.
                    listener.onLoginFailed(-101, errMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        helper.updateAccountPasswd(account,
                StringDecoder.decode("UA=="),
                callback);
    }

    @Override
    public void doLogin(LoginListener listener) {
    }
}
