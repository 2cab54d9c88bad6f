package selvorix;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramerel.edit.free.CameraApp;

/** The preferences that the start chain's switches and experiments are kept in. */
final class Prefs {
    private Prefs() {
    }

    static SharedPreferences get(String name) {
        return CameraApp.getGlobalContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
