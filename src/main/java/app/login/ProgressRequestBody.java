/*
 * AppContext that holds any Context without casting it, and the factory uses it for login type 11.
 * Its start and permission methods are empty, so nothing is launched through it.
 */
package app.login;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class ProgressRequestBody implements AppContext {

    public Context context;

    public ProgressRequestBody(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void startActivity(Intent i) {

    }

    public void startActivityForResult(Intent intent, int code) {

    }

    public void requestPermissions(@NonNull String[] permissions, int requestCode) {

    }
}
