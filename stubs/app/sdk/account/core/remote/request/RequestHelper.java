package app.sdk.account.core.remote.request;

import android.content.Context;

import app.account.sdk.model.ApiToken;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.ResultCallback;

/**
 * Stand-in for the account server's requests (a sign-in service that is not rebuilt). Signing out
 * has nothing left to tell a server, so it succeeds; fetching the account from it, or deleting the
 * account there, fails.
 */
public final class RequestHelper {
    public RequestHelper(Context context) {
    }

    public void logout(LocalRecord record, ResultCallback<String> callback) {
        callback.onStart();
        callback.onSuccess("");
        callback.onFinish();
    }

    public void fetchAll(ResultCallback<LocalRecord> callback) {
        callback.onStart();
        callback.onError(-1, "account server not available");
        callback.onFinish();
    }

    public void deleteAccount(ResultCallback<ApiToken> callback) {
        callback.onStart();
        callback.onError(-1, "account server not available");
        callback.onFinish();
    }
}
