package app.net.session;

import android.content.Context;

import app.account.sdk.model.LocalRecord;
import app.account.store.AccountStore;

/** Reads the account from a token check's answer, keeping the sign-in type of the stored account. */
public class HeaderLoader extends ConfigLoader {
    public HeaderLoader(Context context) {
        super(context, storedLoginType(context));
    }

    private static int storedLoginType(Context context) {
        LocalRecord record = AccountStore.queryRecord(context);
        return record == null ? 0 : record.loginType;
    }
}
