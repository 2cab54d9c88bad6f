package app.login.impl;

import android.content.Intent;

/** Hears the activity result that a sign-in flow is handed. */
public interface ActivityResultHandler {
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
