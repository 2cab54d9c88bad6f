package app.core.base.tool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Lets go of what a closing screen still holds: the soft keyboard attached to its window. */
public final class LifecycleHelper {
    private LifecycleHelper() {
    }

    public static void release(Activity activity) {
        View decor = activity.getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (decor != null && imm != null) {
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        }
    }
}
