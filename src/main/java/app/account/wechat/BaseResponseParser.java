/*
 * Checks a JSON response envelope before passing the raw text to a subclass. parse turns away
 * empty or non-JSON input with code -4115. It reads a status code and message into public fields
 * and sends any error code to the SDK error callback before throwing. Only after that does it call
 * parseBody with the original string.
 */
package app.account.wechat;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.sdk.AccountSdk;
import app.account.wechat.net.ResponseParser;
import app.link.route.deeplink.StringDecoder;

public abstract class BaseResponseParser<T> implements ResponseParser<T> {
    public Context context;

    public int code;

    public String message;

    public JSONObject json;

    public BaseResponseParser(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public T parse(boolean noCache, String jsonString) throws ApiException {
        if ((jsonString == null) || jsonString.isEmpty()) {
            throw new ApiException(-4115, StringDecoder.decode(""));
        }
        try {
            json = new JSONObject(jsonString);
            // A missing code field falls back to -4112, which the check below treats like success.
            code = json.optInt(StringDecoder.decode(""), -4112);
            message = json.optString(StringDecoder.decode(""));
            if ((code != 0) && (-4112 != code)) {
                if (AccountSdk.getErrorCallback() != null) {
                    AccountSdk.getErrorCallback().onError(context, code, message);
                }
                throw new ApiException(code, message);
            }
        } catch (JSONException e) {
            throw new ApiException(-4115, "");
        }

        // Subclasses get the unparsed string, and the parsed object stays available in json.
        return parseBody(jsonString);
    }

    public abstract T parseBody(String jsonString) throws ApiException;
}
