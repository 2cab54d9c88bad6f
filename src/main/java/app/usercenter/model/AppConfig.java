package app.usercenter.model;

/** How the current user signed in (1 = through the account service). */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    public int loginType;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
