package sugar;

import android.app.Activity;
import android.content.Intent;

/**
 * The second camera screen (route takephoto_v2), host of the camera page that takes a series; until
 * that page (CameraPageFragment) is in the build it takes single shots as the takephoto screen does.
 */
public class FormActivity extends CameraActivity {
    public static final String EXTRA_SOURCE = "form_source";
    public static final Launcher launchType = new Launcher();

    public static final class Launcher {
        public void start(Activity activity, String source, int requestCode) {
            Intent intent = new Intent(activity, FormActivity.class).putExtra(EXTRA_SOURCE, source);
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }

        // bit 4 of the mask leaves the request code at its default, 0
        public static void start(Launcher launcher, Activity activity, String source, int requestCode,
                int mask, Object marker) {
            launcher.start(activity, source, (mask & 4) != 0 ? 0 : requestCode);
        }
    }
}
