package sugar;

import android.app.Activity;

/** The page OverlayLauncher opens with the overlay ("key_overlay") and its install-day flag. */
public class OverlayActivity extends Activity {
}
