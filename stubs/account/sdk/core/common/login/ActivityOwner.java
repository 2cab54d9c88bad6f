package account.sdk.core.common.login;

import android.content.Context;
import android.os.Bundle;

import app.error.CodeException;
import app.login.LoginListener;

/**
 * Stand-in for the account SDK's phone sign-in (SMS code request and code check), a sign-in service
 * that is not rebuilt: neither a code nor a sign-in can be had, so both answer failure.
 */
public final class ActivityOwner {
    public static final Companion Companion = new Companion();
    public final int loginType;

    public ActivityOwner(int loginType) {
        this.loginType = loginType;
    }

    public void requestCode(Bundle args, LoginListener listener) {
        listener.onPrePrepare(loginType);
        listener.onLoginFailed(-1, "sign-in service not available");
        listener.onPrepareFinish();
    }

    public void login(String code, LoginListener listener) {
        listener.onPreLogin(loginType);
        listener.onLoginFailed(-1, "sign-in service not available");
    }

    public static final class Companion {
        public ActivityOwner create(Context context, int loginType) throws CodeException {
            return new ActivityOwner(loginType);
        }
    }
}
