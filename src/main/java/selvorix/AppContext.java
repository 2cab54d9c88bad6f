package selvorix;

import android.content.Context;

import com.bramerel.edit.free.CameraApp;

/** The application context. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        return CameraApp.getGlobalContext();
    }
}
