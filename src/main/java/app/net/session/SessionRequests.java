package app.net.session;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.sdk.AccountSdk;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Addresses and JSON bodies of the account server's sign-in requests. The server is the host in
 * {@link AccountSdk#getConfig()} (this machine when none is set); each action has its own path.
 */
public final class SessionRequests {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private SessionRequests() {
    }

    private static String host() {
        String host = AccountSdk.getConfig().getHost();
        return TextUtils.isEmpty(host) ? "http://localhost" : host;
    }

    public static String getBaseUrl(Context context) {
        return host() + "/account/login";
    }

    public static String getBindUrl(Context context) {
        return host() + "/account/bind";
    }

    public static String getRefreshUrl(Context context) {
        return host() + "/account/check";
    }

    public static String getLoginUrl(Context context) {
        return host() + "/account/refresh";
    }

    public static String getHeaderUrl(Context context) {
        return host() + "/account/token";
    }

    private static RequestBody body(Context context, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            json.put("package", context.getPackageName());
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // keys are plain, values are strings, numbers and booleans
        }
        return RequestBody.create(json.toString(), JSON);
    }

    public static RequestBody getPhoneLoginBody(Context context, String phone, String code) {
        return body(context, "phone", phone, "code", code);
    }

    public static RequestBody getTokenBody(Context context, int api, String account, boolean remote, String code) {
        return body(context, "api", api, "account", account, "remote", remote, "code", code);
    }

    public static RequestBody getBindBody(Context context, int api, String account, boolean uin) {
        return body(context, "api", api, "account", account, "uin", uin);
    }

    public static RequestBody getCodeBody(Context context, String account, int api) {
        return body(context, "account", account, "api", api);
    }

    public static RequestBody getVerifyBody(Context context, String account, String code) {
        return body(context, "account", account, "password", code);
    }

    public static RequestBody getUpdateBody(Context context, String phone, String code) {
        return body(context, "phone", phone, "password", code);
    }

    public static RequestBody getLogoutBody(Context context) {
        return body(context);
    }

    public static RequestBody getCheckBody(Context context, String account) {
        return body(context, "account", account);
    }

    public static RequestBody getSessionBody(Context context, int api, String account, String token, String code, boolean debuggable) {
        return body(context, "api", api, "account", account, "token", token, "code", code, "debug", debuggable);
    }

    public static RequestBody getRegisterBody(Context context, int api, String account, String password, String smsCode) {
        return body(context, "api", api, "account", account, "password", password, "code", smsCode);
    }
}
