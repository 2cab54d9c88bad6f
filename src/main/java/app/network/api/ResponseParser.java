package app.network.api;

import android.content.Context;

import app.net.session.ConfigLoader;

/** Reads the account a binding answers with, for the sign-in type it was bound by. */
public class ResponseParser extends ConfigLoader {
    public ResponseParser(Context context, int loginType) {
        super(context, loginType);
    }
}
