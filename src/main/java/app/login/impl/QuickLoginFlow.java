/*
 * Quick login handler that reports progress to a LoginListener. It either verifies a session from
 * a restored Bundle or binds an account from a stored record. restore must run before begin so
 * that doLogin sees the Bundle. The record that is fetched or returned is cached in a field and
 * reused by loginWithCache.
 */
package app.login.impl;

import android.content.Intent;
import android.os.Bundle;

import app.account.sdk.AccountSdk;
import app.account.store.AccountStore;
import app.login.AbstractAuthFlow;
import app.login.AppContext;
import app.login.LoginListener;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;
import app.link.route.deeplink.StringDecoder;

public class QuickLoginFlow extends AbstractAuthFlow {


    /**
     * Set only by restore, and doLogin returns early while it is null.
     */
    public Bundle bundle;
    public LocalRecord record;

    static {
        StringDecoder.decode("AAlaOhgPHhcwAAADVQ==");
    }

    public QuickLoginFlow(AppContext activity, int loginType) {
        super(activity, loginType);
    }


    @Override
    public void onActivityResult(int code, int resultCode, Intent intent) {
        super.onActivityResult(code, resultCode, intent);
    }

    @Override
    public void restore(Bundle bundle, LoginListener listener) {
        // Stored before super.restore, because super calls begin, which reaches doLogin, and
        // doLogin reads this field.
        this.bundle = bundle;
        super.restore(bundle, listener);
    }

    /**
     * Fires onPrePrepare, loads the stored record only when none is cached, then asks
     * RequestHelper to bind it with param. The callbacks relay onPreLogin, then onPrepareFinish
     * followed by success or failure.
     */
    public void loginWithCache(String param, final boolean useCache, final LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(loginType);
        }

        if (null == record) {
            record = AccountStore.queryRecord(appContext.getContext());
        }
        RequestHelper rh = new RequestHelper(appContext.getContext());
        rh.bindAccount(record, param, useCache, loginType, new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onPreLogin(loginType);
                }
            }

            @Override
            public void onSuccess(LocalRecord data) {
                // When useCache is false the returned record is handled with the Context and true,
                // and login always passes false.
                if (!useCache) {
                    data.handle(getContextHolder().getContext(), true);
                }
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginFailed(code, msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void doLogin(final LoginListener listener) {
        if (listener != null) {
            listener.onPrePrepare(loginType);
        }

        // Without a restored Bundle there is nothing to verify, so preparation ends and neither
        // success nor failure is reported.
        if (null == bundle) {
            if (listener != null) {
                listener.onPrepareFinish();
            }
            return;
        }
        String loginParam = bundle.getString(StringDecoder.decode("FBlcJzIPC1Qw"));
        String env = bundle.getString(StringDecoder.decode("EQtKJhoOGF0="));
        RequestHelper rh = new RequestHelper(appContext.getContext());
        // Verifies the session from the two values read out of the Bundle, and on success the
        // result replaces the cached record.
        rh.verifySession(loginParam, loginType, StringDecoder.decode("UA=="), env, new ResultCallback<LocalRecord>() {

            @Override
            public void onStart() {
                if (null != listener) {
                    listener.onPreLogin(getLoginStyle());
                }
            }

            @Override
            public void onSuccess(LocalRecord data) {
                record = data;
                //debug情况下保存record，release还是不保存
                if (AccountSdk.getConfig().isDebug()) {
                    data.handle(getContextHolder().getContext(), true);
                }
                if (listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    // For type 7 with code 40004, onPrepareFinish is skipped and only the failure
                    // is reported. Every other error ends preparation first.
                    if (getLoginKind() == 7 && code == 40004) {
                        listener.onLoginFailed(code, msg);
                    } else {
                        listener.onPrepareFinish();
                        listener.onLoginFailed(code, msg);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    public void login(String param, final LoginListener listener) {
        // Always passes useCache false, so the returned record is handled before success is
        // reported.
        loginWithCache(param, false, listener);
    }

    /**
     * Both getLoginStyle and getLoginKind return loginType unchanged.
     */
    private int getLoginStyle() {
        return loginType;
    }

    private int getLoginKind() {
        return loginType;
    }


    private AppContext getContextHolder() {
        return appContext;
    }


}
