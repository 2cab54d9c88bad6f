package account.sdk.core.common.login;

import android.content.Context;
import android.os.Bundle;

import app.account.sdk.model.LocalRecord;
import app.error.CodeException;
import app.login.LoginListener;

/**
 * Stand-in for the account SDK's phone sign-in (SMS code request and code check), a sign-in service
 * that is not rebuilt: no code is sent, so both answer failure, unless a test has the service send
 * one (sentCode): then the request answers with the number's account record and only that code signs in.
 */
public final class ActivityOwner {
    public static final Companion Companion = new Companion();
    public final int loginType;

    public ActivityOwner(int loginType) {
        this.loginType = loginType;
    }

    /** The code the service sends to a number; null (the default) sends none. Only tests set it. */
    public static volatile String sentCode;

    private LocalRecord record;

    public void requestCode(Bundle args, LoginListener listener) {
        listener.onPrePrepare(loginType);
        String code = sentCode;
        if (code == null) {
            listener.onLoginFailed(-1, "sign-in service not available");
        } else {
            record = new LocalRecord();
            record.accountName = args.getString("user_name");
            record.phone = record.accountName;
            record.loginType = loginType;
            record.active = 1;
            listener.onLoginSuccess(record);
        }
        listener.onPrepareFinish();
    }

    public void login(String code, LoginListener listener) {
        listener.onPreLogin(loginType);
        if (record != null && code != null && code.equals(sentCode)) {
            listener.onLoginSuccess(record);
        } else {
            listener.onLoginFailed(-1, record == null ? "sign-in service not available" : "wrong code");
        }
    }

    public static final class Companion {
        public ActivityOwner create(Context context, int loginType) throws CodeException {
            return new ActivityOwner(loginType);
        }
    }
}
