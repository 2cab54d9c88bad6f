/*
 * Builds the small map of install facts that goes out with analytics: whether ContentFlagReader
 * flags the context, and a random hashed id kept in preferences. The id stays the same until the
 * flag differs from its stored value or the stored id is empty. Either case draws a new id from
 * generateId and saves it.
 */
package app.analytics3;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import app.analytics.permission.ContentFlagReader;
import app.analytics.permission.HashHelper;
import app.analytics.permission.PrefsHelper;

import app.link.route.deeplink.StringDecoder;

public class Builder {

    public static HashMap<String, String> buildInfo(Context context) {
        HashMap<String, String> data = new HashMap<>();

        boolean packageFlag = ContentFlagReader.isFlagged(context);
        data.put(StringDecoder.decode(""), StringDecoder.decode(packageFlag ? "" : ""));

        String packageFlagKey = StringDecoder.decode("");
        boolean prevPackageFlag = PrefsHelper.getBoolean(context, packageFlagKey, false);
        String hashKey = StringDecoder.decode("");
        String hash = PrefsHelper.getString(context, hashKey, null);
        boolean writeNewHash = false;
        // A changed flag is also stored, so the next call compares against the new flag and keeps
        // the new id.
        if (prevPackageFlag != packageFlag) {
            hash = generateId();
            PrefsHelper.putBoolean(context, StringDecoder.decode(""), packageFlag);
            writeNewHash = true;
        }
        if (TextUtils.isEmpty(hash)) {
            hash = generateId();
            writeNewHash = true;
        }
        if (writeNewHash) {
            PrefsHelper.putString(context, hashKey, hash);
        }
        data.put(StringDecoder.decode(""), hash);
        return data;
    }

    public static String generateId() {
        String uuid = UUID.randomUUID().toString();
        return HashHelper.hash(uuid);
    }
}
