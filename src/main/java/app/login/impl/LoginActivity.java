/*
 * Logs a user in through one of three network paths and reports progress to a LoginListener.
 * restore keeps the Bundle in savedBundle, and doLogin then reads it: a non-empty account string
 * goes to loginWithAccount, otherwise a non-empty ticket goes to loginWithTicket, otherwise the
 * listener is only told that preparation finished. Each path builds a RequestHelper and maps its
 * callback events to listener calls: onStart becomes onPreLogin, and success or error becomes
 * onPrepareFinish followed by onLoginSuccess or onLoginFailed. localRecord is shared: the account
 * path fills it, and loginFromRemote reads it, falling back to AccountStore when it is null.
 */
package app.login.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import app.login.AbstractAuthFlow;
import app.login.AppContext;
import app.login.LoginListener;
import app.account.sdk.model.LocalRecord;
import app.account.store.AccountStore;
import app.account.wechat.net.ResultCallback;
import app.link.route.deeplink.StringDecoder;

/**
 * 根据传入参数，以账号、票据或本地记录完成登录的认证流程。
 */

public class LoginActivity extends AbstractAuthFlow {
    static {
        StringDecoder.decode("");
    }

    public LoginActivity(AppContext holder, int type) {
        super(holder, type);
    }

    /**
     * Assigned by a successful account login or by the AccountStore fallback in loginFromRemote;
     * the ticket path never assigns it.
     */
    public LocalRecord localRecord;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null until restore runs; while it is null, doLogin only brackets the listener with
     * onPrePrepare and onPrepareFinish.
     */
    public Bundle savedBundle;

    @Override
    public void restore(Bundle params, LoginListener listener) {
        // Kept so that doLogin can later choose a login path from the same bundle.
        savedBundle = params;
        super.restore(params, listener);
    }

    @Override
    public void doLogin(final LoginListener listener) {
        if (listener != null) {
            // onPrePrepare is sent on every route, so every route must end with onPrepareFinish:
            // the early exits send it directly, and the network paths send it from their
            // callbacks.
            listener.onPrePrepare(loginType);
        }
        if (savedBundle == null) {
            if (listener != null) {
                listener.onPrepareFinish();
            }
            return;
        } else {
            String phone = savedBundle.getString(StringDecoder.decode(""));
            String password = savedBundle.getString(StringDecoder.decode(""));
            // The account path wins whenever the first string is non-empty, even if a ticket is
            // also present; the password may be null or empty and is passed on as is.
            if (!TextUtils.isEmpty(phone)) {
                loginWithAccount(phone, password, listener);
                return;
            }
            String ticket = savedBundle.getString(StringDecoder.decode(""));
            // getBoolean yields false when the key is absent, so a bundle without it gives a
            // non-silent ticket login.
            boolean silence = savedBundle.getBoolean(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(ticket)) {
                loginWithTicket(ticket, silence, listener);
                return;
            }
            if (listener != null) {
                listener.onPrepareFinish();
            }
        }
    }
    /**
     * Verifies a ticket through RequestHelper.verifyAccount; when silence is true, the result
     * reaches the listener without result.handle being called.
     */
    public final void loginWithTicket(String ticket, final boolean silence, final LoginListener loginListener){
        RequestHelper requestHelper = new RequestHelper(appContext.getContext());
        requestHelper.verifyAccount(ticket,silence, loginType,StringDecoder.decode(""),new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (loginListener != null) {
                    loginListener.onPreLogin(loginType);
                }
            }
            @Override
            public void onFinish() {

            }
            @Override
            public void onSuccess(LocalRecord result) {
                if (!silence) {
                    result.handle(appContext.getContext(), true);
                }
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginSuccess(result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginFailed(code, errorMsg);
                }
            }
        });
    }

    public final void loginWithAccount(String accountName, String password, final LoginListener loginListener) {

        RequestHelper requestHelper = new RequestHelper(appContext.getContext());
        requestHelper.verifySession(accountName, loginType, StringDecoder.decode(""), password, new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (loginListener != null) {
                    loginListener.onPreLogin(loginType);
                }
            }

            @Override
            public void onSuccess(LocalRecord result) {
                // The result is kept so that a later loginFromRemote reuses it instead of querying
                // AccountStore; handle is not called on this path.
                localRecord = result;
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginSuccess(result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginFailed(code, errorMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Override
    public void login(final String accountName, final LoginListener loginListener) {
            // Always a non-silent remote login, so a success also runs result.handle before the
            // listener is told.
            loginFromRemote(accountName,false,loginListener);
    }
    public void loginFromRemote(final String accountName,final boolean slience, final LoginListener loginListener) {
        if (loginListener != null) {
            loginListener.onPrePrepare(loginType);
        }
        if (localRecord == null) {
            // The queried record stays cached in the field for later calls; if the store also
            // yields null, bindAccount receives null.
            localRecord = AccountStore.queryRecord(appContext.getContext());
        }
        RequestHelper requestHelper = new RequestHelper(appContext.getContext());
        requestHelper.bindAccount(localRecord, accountName, slience, loginType, new ResultCallback<LocalRecord>() {
            @Override
            public void onStart() {
                if (loginListener != null) {
                    loginListener.onPreLogin(loginType);
                }
            }

            @Override
            public void onFinish(){
            }

            @Override
            public void onSuccess(LocalRecord result) {
                // With slience false, handle(context, true) runs before the listener hears
                // onPrepareFinish and onLoginSuccess.
                if (!slience) {
                    result.handle(appContext.getContext(), true);
                }
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginSuccess(result);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (loginListener != null) {
                    loginListener.onPrepareFinish();
                    loginListener.onLoginFailed(code, errorMsg);
                }
            }
        });
    }
}
