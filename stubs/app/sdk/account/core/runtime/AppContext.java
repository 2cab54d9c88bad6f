package app.sdk.account.core.runtime;

/** Stand-in for the account SDK's runtime state (a sign-in service that is not rebuilt): whether a user is signed in. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private boolean loggedIn;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void reset() {
        loggedIn = false;
    }
}
