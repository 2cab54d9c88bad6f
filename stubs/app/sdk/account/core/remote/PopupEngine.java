package app.sdk.account.core.remote;

import android.content.Context;

import app.error.CodeException;
import app.login.LoginListener;

/** Stand-in for the account SDK's sign-in flows (a sign-in service that is not rebuilt): every sign-in fails. */
public final class PopupEngine {
    public final int loginType;

    public PopupEngine(int loginType) {
        this.loginType = loginType;
    }

    public void load(LoginListener listener) {
        if (listener != null) listener.onLoginFailed(-1, "sign-in service not available");
    }

    public static final class Factory {
        public static PopupEngine create(Context context, int loginType) throws CodeException {
            return new PopupEngine(loginType);
        }
    }
}
