package app.usercenter.model;

/** Layouts of the account dialogs, as this package names them. */
public final class ActivityOwner {
    public static final int dialog_cancelation_account = cn.selvorix.R.layout.dialog_cancelation_account;
}
