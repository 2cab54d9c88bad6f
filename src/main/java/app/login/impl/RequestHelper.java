/*
 * Builds and sends the account and session HTTP requests, with one public method per server
 * operation, and hands each result to the caller's ResultCallback. Every method takes a fresh
 * RequestBuilder from RequestFactory for the stored context and sets its URL and body from
 * SessionRequests, request type 17, the callback, a parser chosen per operation and zero or more
 * interceptors, then calls build().execute(). The only shared state is the context field, so calls
 * do not depend on one another's order. Methods that validate input report failure with
 * onError(-4113, …) and return before building anything, and they skip that report when the
 * callback is null.
 */
package app.login.impl;

import android.content.Context;
import android.text.TextUtils;
import app.account.sdk.AccountSdk;
import app.account.sdk.model.ApiToken;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.JsonStringParser;
import app.account.wechat.RequestFactory;
import app.account.wechat.net.RequestBuilder;
import app.account.wechat.net.ResultCallback;
import app.link.route.deeplink.StringDecoder;
import app.net.session.ConfigLoader;
import app.net.session.HeaderCaptureInterceptor;
import app.net.session.HeaderLoader;
import app.net.session.JsonHeaderInterceptor;
import app.net.session.JsonLoader;
import app.net.session.RequestInterceptor;
import app.net.session.SessionRequests;
import app.network.api.AccountApi;
import app.network.api.AuthHeaderInterceptor;
import app.network.api.ResponseParser;

public class RequestHelper {

    /**
     * Passed to the factory, every SessionRequests URL and body getter, and every parser and
     * interceptor. It is public and reassignable, so a new value affects all later requests.
     */
    public Context context;

    public RequestHelper(Context context) {
        this.context = context;
    }


    /**
     * A phone number that is null or empty ends the call with onError and sends nothing, for
     * example loginByPhone("", "1234", cb). A blank code is replaced by a fixed default, and the
     * request is parsed by ConfigLoader with operation value 14.
     */
    public void loginByPhone(String phoneNumber, String code, ResultCallback<LocalRecord> callback) {
        if (TextUtils.isEmpty(phoneNumber)) {
            if (callback != null) {
                callback.onError(-4113, StringDecoder.decode("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }
        if (TextUtils.isEmpty(code)) {
            // The substitution happens before the marker comparison and the body, so both use the
            // replaced value and never see null or an empty code.
            code = StringDecoder.decode("UA==");
        }
        // The flag is false only when the code equals one fixed decoded marker. In that case the
        // JsonHeaderInterceptor is left out, while the RequestInterceptor is still added.
        boolean useRemote = !StringDecoder.decode("UQ==").equals(code);
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getPhoneLoginBody(context,phoneNumber,code));
        builder.setCallback(callback);
        builder.setParser(new ConfigLoader(context, 14));
        builder.addInterceptor(new RequestInterceptor(context));
        if (useRemote) {
            builder.addInterceptor(new JsonHeaderInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Has no empty-input guard. The same api value picks the body layout and configures the
     * ConfigLoader parser, so the two always agree. A null code does not equal the marker, so the
     * JSON header interceptor is added for it.
     */
    public void verifyAccount(String account, boolean remore, int api, String code, ResultCallback<LocalRecord> callback) {
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getTokenBody(context,api, account, remore, code));
        builder.setCallback(callback);
        builder.setParser(new ConfigLoader(context, api));
        builder.addInterceptor(new RequestInterceptor(context));
        if (!StringDecoder.decode("UQ==").equals(code)) {
            builder.addInterceptor(new JsonHeaderInterceptor(context));
        }
        builder.build().execute();
    }


    /**
     * Unlike the base-URL requests, this posts to the bind URL and parses with ResponseParser. It
     * authenticates through an AuthHeaderInterceptor built from the given record in place of a
     * RequestInterceptor, and it always adds the JSON header interceptor. Neither record nor
     * account is checked here.
     */
    public void bindAccount(LocalRecord record, String account, boolean uin, int api, ResultCallback<LocalRecord> callback) {
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBindUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getBindBody(context, api, account, uin));
        builder.setCallback(callback);
        builder.setParser(new ResponseParser(context,api));
        builder.addInterceptor(new AuthHeaderInterceptor(context,record));
        builder.addInterceptor(new JsonHeaderInterceptor(context));
        builder.build().execute();
    }


    /**
     * After the empty-account guard, both interceptors are always added, because there is no
     * marker check on any argument. The api value drives both the code body and the parser.
     */
    public void verifyWithCode(String account,int api, ResultCallback<LocalRecord> callback) {
        if (TextUtils.isEmpty(account)) {
            if (callback != null) {
                callback.onError(-4113, StringDecoder.decode("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getCodeBody(context,account,api));
        builder.setCallback(callback);
        builder.setParser(new ConfigLoader(context, api));
        builder.addInterceptor(new RequestInterceptor(context));
        builder.addInterceptor(new JsonHeaderInterceptor(context));
        builder.build().execute();
    }

    /**
     * Follows the same guard, default-code and marker steps as loginByPhone, but builds the verify
     * body and uses parser operation value 3.
     */
    public void verifyWithPasswd(String account, String code, ResultCallback<LocalRecord> callback) {
        if (TextUtils.isEmpty(account)) {
            if (callback != null) {
                callback.onError(-4113, StringDecoder.decode("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }
        if (TextUtils.isEmpty(code)) {
            code = StringDecoder.decode("UA==");
        }
        boolean useRemote = !StringDecoder.decode("UQ==").equals(code);
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getVerifyBody(context, account, code));
        builder.setCallback(callback);
        builder.setParser(new ConfigLoader(context, 3));
        builder.addInterceptor(new RequestInterceptor(context));
        if (useRemote) {
            builder.addInterceptor(new JsonHeaderInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Same validation and marker flow as loginByPhone, with the update body and parser operation
     * value 15. The phone number is the only required input.
     */
    public void updateAccountPasswd(String phoneNumber, String code, ResultCallback<LocalRecord> callback) {
        if (TextUtils.isEmpty(phoneNumber)) {
            if (callback != null) {
                callback.onError(-4113, StringDecoder.decode("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }
        if (TextUtils.isEmpty(code)) {
            code = StringDecoder.decode("UA==");
        }
        boolean useRemote = !StringDecoder.decode("UQ==").equals(code);
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getUpdateBody( context,phoneNumber,code));
        builder.setCallback(callback);
        builder.setParser(new ConfigLoader(context, 15));
        builder.addInterceptor(new RequestInterceptor(context));
        if (useRemote) {
            builder.addInterceptor(new JsonHeaderInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Posts the shared body from getLogoutBody to the refresh URL. The HeaderCaptureInterceptor
     * runs alongside the RequestInterceptor, and HeaderLoader builds the LocalRecord result.
     */
    public void tokenCheck(ResultCallback<LocalRecord> callback) {
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getRefreshUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getLogoutBody(context));
        builder.setCallback(callback);
        builder.setParser(new HeaderLoader(context));
        builder.addInterceptor(new RequestInterceptor(context));
        builder.addInterceptor(new HeaderCaptureInterceptor(context));
        builder.build().execute();
    }


    /**
     * The only method whose callback receives a String, produced by JsonStringParser. The caller's
     * record is passed into the RequestInterceptor, and the request goes to the login URL with the
     * shared body from getLogoutBody.
     */
    public void refreshToken(LocalRecord record, ResultCallback<String> callback) {
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getLoginUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getLogoutBody(context));
        builder.setCallback(callback);
        builder.setParser(new JsonStringParser(context));
        builder.addInterceptor(new RequestInterceptor(context,record));
        builder.build().execute();
    }


    public void fetchToken(ResultCallback<ApiToken> apiTokenCallback) {
        // The field is read once into a local, so the factory, URL, body, parser and interceptor
        // below all receive the same Context.
        Context context = this.context;
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getHeaderUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getLogoutBody(context));
        builder.setCallback(apiTokenCallback);
        builder.setParser(new JsonLoader(context));
        builder.addInterceptor(new RequestInterceptor(context));
        builder.build().execute();
    }

    /**
     * Here the marker is compared against the account itself. Only the JSON header interceptor can
     * be added, and ConfigLoader with value 11 parses the reply.
     */
    public void checkAccount(String account, ResultCallback<LocalRecord> callback) {
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getCheckBody(context, account));
        builder.setCallback(callback);
        builder.setParser(new ConfigLoader(context, 11));
        if (!StringDecoder.decode("UQ==").equals(account)) {
            builder.addInterceptor(new JsonHeaderInterceptor(context));
        }
        builder.build().execute();
    }

    public void verifySession(String account, int api, String token, String code, ResultCallback<LocalRecord> callback) {
        // The flag is read a single time so that the body built below and the parser choice see
        // the same value.
        boolean isDebuggable = AccountSdk.getInstance().isDebuggable();
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getSessionBody(context, api, account, token, code, isDebuggable));
        builder.setCallback(callback);
        // the parser depends on the SDK flag that also shapes the request body
        builder.setParser(isDebuggable ? new ConfigLoader(context, api) :new AccountApi(context));
        // In this method the marker test looks at the token, not at code or account.
        if (!StringDecoder.decode("UQ==").equals(token)) {
            builder.addInterceptor(new JsonHeaderInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * AccountApi parses the reply whatever the api value is, while api only shapes the body. The
     * marker test here is applied to pwd.
     */
    public void registerAccount(String account, int api, String pwd, String smsCode, ResultCallback<LocalRecord> callback) {
        RequestBuilder builder = RequestFactory.forContext(context).newRequest();
        builder.setUrl(SessionRequests.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(SessionRequests.getRegisterBody(context, api, account, pwd, smsCode));
        builder.setCallback(callback);
        builder.setParser(new AccountApi(context));
        if (!StringDecoder.decode("UQ==").equals(pwd)) {
            builder.addInterceptor(new JsonHeaderInterceptor(context));
        }
        builder.build().execute();
    }

}
