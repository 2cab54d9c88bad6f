package app.studio.main.feature;

/** App-wide state the picker reads on resume: a pending rating tip and whether this is a new user. */
public final class AppState {
    public static final AppState INSTANCE = new AppState();
    public boolean tipPending;
    public Boolean newUser;

    public final boolean isTipPending() {
        return tipPending;
    }

    public final void setTipPending(boolean pending) {
        this.tipPending = pending;
    }

    public final Boolean isNewUser() {
        return newUser;
    }
}
