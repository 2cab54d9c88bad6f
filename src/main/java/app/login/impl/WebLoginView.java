package app.login.impl;

import android.os.Bundle;

import app.login.AbstractAuthFlow;
import app.login.ContextHolder;
import app.login.LoginListener;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;
import app.link.route.deeplink.StringDecoder;

public class WebLoginView extends AbstractAuthFlow {
    static {
        // Decoded at class load; the result is not kept.
        StringDecoder.decode("AAlaOhgPHhcyAg4NVTA=");
    }

    public WebLoginView(ContextHolder contextHolder, int loginType) {
        super(contextHolder, loginType);
    }

    @Override
    public void login(Bundle options, final LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(loginType);
        }
        if (options == null && listener != null) {
            listener.onPrepareFinish();
            return;
        }
        String url = options.getString(StringDecoder.decode("AgVdMA=="));
        RequestHelper requestHelper = new RequestHelper(contextHolder.getContext());
        ResultCallback<LocalRecord> callback = new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (null != listener) {
                    listener.onPreLogin(loginType);
                }
            }

            @Override
            public void onSuccess(LocalRecord localRecord) {
                localRecord.save(contextHolder.getContext(), true);
                if (null != listener) {
                    listener.onPrepareFinish();
                    listener.onSuccess(localRecord);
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
        requestHelper.requestWithFlag(url, StringDecoder.decode("UA=="), callback);
    }

    @Override
    public void setLoginListener(LoginListener listener) {

    }
}
