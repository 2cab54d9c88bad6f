package app.net.session;

import android.content.Context;

import app.account.sdk.model.LocalRecord;
import app.account.store.AccountStore;
import app.account.wechat.ApiException;
import app.account.wechat.BaseResponseParser;

/** Reads the signed-in account from a sign-in answer, for the sign-in type it was asked with. */
public class ConfigLoader extends BaseResponseParser<LocalRecord> {
    public final int loginType;

    public ConfigLoader(Context context, int loginType) {
        super(context);
        this.loginType = loginType;
    }

    @Override
    public LocalRecord parseBody(String jsonString) throws ApiException {
        LocalRecord record = AccountStore.parseAccount(context, json, null, loginType);
        if (record == null) {
            throw new ApiException(-4115, "");
        }
        return record;
    }
}
