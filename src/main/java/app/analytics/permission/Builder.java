package app.analytics.permission;

import android.content.Context;
import android.text.TextUtils;

/** The vendor's advertising id as it was last saved (RomChecker keeps it): load() reads it, true when there is one. */
public final class Builder {
    public String oaid;
    public boolean limitTrackingEnabled;

    public boolean load(Context context) {
        oaid = RomChecker.getSavedOaid();
        return !TextUtils.isEmpty(oaid);
    }
}
