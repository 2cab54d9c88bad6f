package app.net.session;

import android.content.Context;

import app.account.sdk.model.ApiToken;
import app.account.wechat.ApiException;
import app.account.wechat.BaseResponseParser;
import app.link.route.deeplink.StringDecoder;

/** Reads the request token the account server hands out. */
public class JsonLoader extends BaseResponseParser<ApiToken> {
    public JsonLoader(Context context) {
        super(context);
    }

    @Override
    public ApiToken parseBody(String jsonString) throws ApiException {
        ApiToken token = new ApiToken();
        token.token = json.optString(StringDecoder.decode(""));
        return token;
    }
}
