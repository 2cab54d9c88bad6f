package app.core.base.gallery.module;

import app.account.sdk.model.LocalRecord;
import app.usercenter.model.VipManager;

/** The signed-in state that settings shows its account switches by. */
public final class AccountState {
    private AccountState() {
    }

    /** Nobody is signed in. */
    public static boolean isGuest() {
        return VipManager.INSTANCE.getLocalRecord() == null;
    }

    /** The signed-in account is not in the normal state (4) the server signs accounts in with. */
    public static boolean isRestricted() {
        LocalRecord record = VipManager.INSTANCE.getLocalRecord();
        return record != null && record.status != 4;
    }
}
