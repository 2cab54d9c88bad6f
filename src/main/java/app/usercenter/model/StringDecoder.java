package app.usercenter.model;

/** View ids of the account dialogs, as this package names them. */
public final class StringDecoder {
    public static final int tvThinkAgain = cn.selvorix.R.id.tvThinkAgain;
    public static final int tvLogout = cn.selvorix.R.id.tvLogout;
}
