package app.common.account.account;

import cn.selvorix.R;

/** Layouts of the account screens, as this package names them. */
public final class Layouts {
    public static final int activity_withdraw_account = R.layout.activity_withdraw_account;
}
