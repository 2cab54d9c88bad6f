package app.network.api;

import android.content.Context;

import app.net.session.ConfigLoader;

/** Reads the account a sign-up or session check answers with (no sign-in type of its own). */
public class AccountApi extends ConfigLoader {
    public AccountApi(Context context) {
        super(context, 0);
    }
}
