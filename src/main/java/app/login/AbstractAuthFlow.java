/*
 * Base class for login handlers that keeps the AppContext and login type. Both restore and begin
 * lead to the subclass's doLogin, while login and onActivityResult do nothing unless overridden.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;

import app.account.sdk.AccountSdk;

public abstract class AbstractAuthFlow implements ResultHandler {

    public int loginType;

    public AppContext appContext;

    public AbstractAuthFlow(AppContext appContext, int loginType) {
        this.appContext = appContext;
        this.loginType = loginType;
        AccountSdk s = AccountSdk.getInstance();
        if (s != null) {
            new Bundle();
        }

    }

    @Override
    public void restore(Bundle bundle, LoginListener listener) {
        // The bundle is dropped here, so a subclass that needs it must store it before calling
        // super.
        begin(listener);
    }

    @Override
    public void begin(LoginListener listener) {
        doLogin(listener);
    }


    public abstract void doLogin(LoginListener listener);

    @Override
    public void login(String param, LoginListener listener) {

    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent intent) {

    }
}
