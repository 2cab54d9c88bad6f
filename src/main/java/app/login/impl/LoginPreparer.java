package app.login.impl;

import android.os.Bundle;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;
import app.login.AbstractAuthFlow;
import app.login.ContextHolder;
import app.login.LoginListener;
import app.link.route.deeplink.StringDecoder;

/**
 * 普通登录项
 */
public class LoginPreparer extends AbstractAuthFlow {
    static {
        // decoded once when the class loads; the result is not used
        StringDecoder.decode("AAlaOhgPHhc9GAAdXDw=");
    }

    public LoginPreparer(ContextHolder contextHolder, int requestCode) {
        super(contextHolder, requestCode);
    }

    @Override
    public void prepare(Bundle args, LoginListener listener) {
        if (listener != null)
            listener.onPrePrepare(requestCode);

        if (args == null && listener != null) {
            listener.onPrepareFinish();
            return;
        }

        String account = args.getString(StringDecoder.decode("AgVdMA=="));

        new RequestHelper(contextHolder.getContext()).request(account, 12,
                new ResultCallback<LocalRecord>() {
                    @Override
                    public void onStart() {
                        if (listener != null)
                            listener.onPreLogin(requestCode);
                    }

                    @Override
                    public void onSuccess(LocalRecord bidResult) {
                        bidResult.save(contextHolder.getContext(), true);
                        if (listener != null) {
                            listener.onPrepareFinish();
                            listener.onLoginSuccess(bidResult);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        if (listener != null) {
                            listener.onPrepareFinish();
                            listener.onLoginFailed(-101, errMsg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void prepare(LoginListener listener) {
    }
}
