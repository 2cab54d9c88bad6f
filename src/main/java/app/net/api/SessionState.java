package app.net.api;

import androidx.lifecycle.MutableLiveData;

/** Tells the screens that the server ended the user's session (they sign in again). */
public final class SessionState {
    public static final MutableLiveData<Boolean> sessionExpired = new MutableLiveData<>();

    private SessionState() {
    }
}
