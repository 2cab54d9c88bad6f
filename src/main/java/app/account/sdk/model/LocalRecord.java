package app.account.sdk.model;

import android.content.ContentValues;
import android.content.Context;

import org.n.account.core.data.DbProvider;

/** The signed-in account as the app keeps it on the device. */
public class LocalRecord {
    public long id;
    public String uid;
    public String userId;
    public String accountName;
    public String nickname;
    public String avatarUrl;
    public String token;
    public String ticket;
    public String phone;
    public String email;
    public String openId;
    public String extra;
    public String sign;
    public String key;
    public String remark;
    public String appPackage;
    public long expireTime;
    public int loginType;
    public int status;
    public int active;
    public int resultCode;
    public String data;
    public String message;

    /** A record whose expiry time has passed no longer signs the user in. */
    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() >= expireTime;
    }

    /** Stores the record as the device's active account. */
    public void saveTo(Context context) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("account_name", accountName);
        values.put("login_type", loginType);
        values.put("ticket", ticket);
        values.put("expire_time", expireTime);
        values.put("active", active);
        context.getContentResolver().insert(DbProvider.getContentUri(context), values);
        DbProvider.hasActiveAccount = null;
    }

    /** Takes the record an account request answered with; keeps it on the device when asked to. */
    public void handle(Context context, boolean save) {
        if (save) saveTo(context);
    }
}
