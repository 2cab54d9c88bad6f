package app.loading;

import android.content.Context;

import bolts.Task;

import u926u926u924u92a.u926u930u909u93eu930u930.u930u930u926u94du92au936u92a.u92au930u92au94du94du936_2;

import app.usercenter.model.VipManager;
import app.link.route.deeplink.StringDecoder;

public final class CacheCleaner {
    public static final CacheCleaner INSTANCE;

    static {
        StringDecoder.decode("");
        INSTANCE = new CacheCleaner();
    }

    public final void cleanInBackground(Context context) {
        u92au930u92au94du94du936_2.तपउ्(context, StringDecoder.decode(""));
        Task.callInBackground(() -> cleanCache(context));
    }

    public static final String cleanCache(Context context) {
        u92au930u92au94du94du936_2.तपउ्(context, StringDecoder.decode(""));
        VipManager.INSTANCE.refreshUserState(context);
        return null;
    }
}
