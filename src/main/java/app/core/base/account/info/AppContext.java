package app.core.base.account.info;

import android.content.Context;

import app.usercenter.model.VipManager;

/** The account state that the pages report with their events: 1 for a subscriber, else 0. */
public final class AppContext {
    public final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static AppContext get(Context context) {
        return new AppContext(context.getApplicationContext());
    }

    public int getState() {
        return VipManager.INSTANCE.isVip() ? 1 : 0;
    }
}
