package app.common.account.account;

import cn.selvorix.R;

/** Views of the account screens, as this package names them. */
public final class ViewIds {
    public static final int system_title_bar = R.id.system_title_bar;
    public static final int tvConfirmWithdrawAccount = R.id.tvConfirmWithdrawAccount;
}
