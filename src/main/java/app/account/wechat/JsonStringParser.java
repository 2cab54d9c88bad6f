/*
 * Parses the same response envelope as BaseResponseParser, as a concrete parser that returns a
 * string. parse fills code, message and json, then reports and throws on an error code. parseBody
 * then returns one decoded field of json, or the raw response if json was never set.
 */
package app.account.wechat;

import android.content.Context;

import androidx.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.sdk.AccountSdk;
import app.account.wechat.net.ResponseParser;
import app.link.route.deeplink.StringDecoder;

public class JsonStringParser implements ResponseParser<String> {

    public Context context;

    public int code;

    public String message;

    public JSONObject json;

    public String parseBody(String response) throws ApiException {
        // parse always sets json before calling this, so the raw-response branch is reached only
        // when parseBody is called directly before any parse.
        return json != null ? json.optString(StringDecoder.decode("")) : response;
    }


    public JsonStringParser(Context context) {
        this.context = context.getApplicationContext();
    }

    @CallSuper
    @Override
    public String parse(boolean noCache, String response) throws ApiException {

        if ((response == null) || response.isEmpty()) {
            throw new ApiException(-4115, StringDecoder.decode(""));
        }

        try {
            json = new JSONObject(response);
            code = json.optInt(StringDecoder.decode(""), -4112);
            message = json.optString(StringDecoder.decode(""));
            // Only codes 0 and -4112 (field absent) pass. For example, code 7 calls the error
            // callback and then throws ApiException(7, message).
            if ((code != 0) && (-4112 != code)) {
                if (AccountSdk.getErrorCallback() != null) {
                    AccountSdk.getErrorCallback().onError(context, code, message);
                }
                throw new ApiException(code, message);
            }
        } catch (JSONException e) {
            throw new ApiException(-4115, "");
        }

        return parseBody(response);
    }
}
