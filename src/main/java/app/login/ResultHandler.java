/*
 * Defines the lifecycle of a login handler, plus a Factory that picks the implementation by login
 * type. createFor chooses the AppContext wrapper from the type, and create then checks the type
 * and maps it to a concrete handler. Callers then invoke begin or restore and forward
 * onActivityResult.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.error.CodeException;
import app.login.impl.DirectLoginPreparer;
import app.login.impl.LoginActivity;
import app.login.impl.LoginPreparer;
import app.login.impl.QuickLoginFlow;
import app.login.impl.QuickLoginView;
import app.login.impl.ResultLoginPreparer;
import app.login.impl.SimpleLoginPreparer;
import app.login.impl.WebLoginView;
import app.sdk.account.core.type.LoginTypes;
import app.link.route.deeplink.StringDecoder;

public interface ResultHandler {

    void begin(LoginListener listener);

    void restore(Bundle bundle, LoginListener listener);

    void onActivityResult(int code, int resultCode, Intent intent);

    void login(String param, LoginListener listener);


    class Factory {

        /**
         * Types that LoginTypes rejects raise a CodeException carrying the type as its code. A
         * type that passes the check but has no case below yields null, so callers must check the
         * result.
         */
        public static ResultHandler create(AppContext holder, int loginType) throws CodeException {
            if (!LoginTypes.isValidType(loginType)) {
                throw new CodeException(loginType, StringDecoder.decode("DwVNdQwNBlYiTQ0FXjwD"));
            }

            ResultHandler v = null;
            // For example, loginType 7 yields a QuickLoginFlow bound to the given holder.
            switch (loginType) {
                case 3:
                    v = new LoginActivity(holder, loginType);
                    break;
                case 7:
                    v = new QuickLoginFlow(holder, loginType);
                    break;
                case 8:
                    v = new QuickLoginView(holder, loginType);
                    break;
                case 9:
                    v = new WebLoginView(holder, loginType);
                    break;
                case 11:
                    v = new DirectLoginPreparer(holder, loginType);
                    break;
                case 12:
                    v = new LoginPreparer(holder, loginType);
                    break;
                case 14:
                    v = new ResultLoginPreparer(holder, loginType);
                    break;
                case 15:
                    v = new SimpleLoginPreparer(holder, loginType);
                    break;
                default:
                    break;
            }
            return v;
        }

        public static ResultHandler createFor(Context context, int loginType) throws CodeException {
            AppContext holder;
            // Type 11 gets a ProgressRequestBody, which accepts any Context. Every other type goes
            // through ActivityHolder, which casts the Context to an Activity and fails for a
            // non-Activity Context.
            switch (loginType) {
                case 11:
                    holder = new ProgressRequestBody(context);
                    break;
                default:
                    holder = new ActivityHolder(context);
                    break;
            }
            return create(holder, loginType);
        }
    }
}
