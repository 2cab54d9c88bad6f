package app.login.impl;

import android.os.Bundle;

import app.login.AbstractAuthFlow;
import app.login.AppContext;
import app.login.LoginListener;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;
import app.link.route.deeplink.StringDecoder;

public class WebLoginView extends AbstractAuthFlow {
    static {
        // Decoded at class load; the result is not kept.
        StringDecoder.decode("AAlaOhgPHhcyAg4NVTA=");
    }

    public WebLoginView(AppContext contextHolder, int loginType) {
        super(contextHolder, loginType);
    }

    @Override
    public void restore(Bundle options, final LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(loginType);
        }
        if (options == null && listener != null) {
            listener.onPrepareFinish();
            return;
        }
        String url = options.getString(StringDecoder.decode("AgVdMA=="));
        RequestHelper requestHelper = new RequestHelper(appContext.getContext());
        ResultCallback<LocalRecord> callback = new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (null != listener) {
                    listener.onPreLogin(loginType);
                }
            }

            @Override
            public void onSuccess(LocalRecord localRecord) {
                localRecord.handle(appContext.getContext(), true);
                if (null != listener) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(localRecord);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != listener) {
                    listener.onPrepareFinish();
                    listener.onLoginFailed(-101, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        requestHelper.verifyWithPasswd(url, StringDecoder.decode("UA=="), callback);
    }

    @Override
    public void doLogin(LoginListener listener) {

    }
}
