package app.pushguide;

import android.app.Activity;

/**
 * The update's screen, as the update dialog reads it: where the update it shows comes from
 * ("apk": a package that downloads in the app).
 */
public class UpdateActivity extends Activity {
    public static String source;

    public static String getSource() {
        return source;
    }
}
