/*
 * Activity with layout id 0 whose Launcher companion exposes start methods with empty bodies, so
 * calling them opens nothing; the $default bridge only fills in omitted arguments before
 * delegating.
 */
package sugar;

import android.app.Activity;
import android.content.Context;

import app.paging.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GuideLauncherActivity extends BaseActivity {
    /**
     * Built through the marker constructor, which just delegates to the no-argument one.
     */
    public static final Launcher Companion = new Launcher(null);

    @Override
    public int getLayoutResId() {
        return 0;
    }

    public static final class Launcher {
        public Launcher() {
        }

        // Default-argument bridge: mask bits 0x8, 0x20 and 0x40 replace fromId, clickName and showType
        public static void startActivityForResult$default(Launcher launcher, Activity activity, int requestCode,
                String fromPage, String fromId, String guideShowName, String clickName, String showType,
                int mask, Object marker) {
            // For example, mask 0x28 gives a null fromId and clickName "pay", while showType
            // passes through as given.
            launcher.startActivityForResult(activity, requestCode, fromPage, (mask & 8) != 0 ? null : fromId,
                    guideShowName, (mask & 0x20) != 0 ? "pay" : clickName, (mask & 0x40) != 0 ? null : showType);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void startActivity(Context context, String fromPage, String fromId,
                String guideShowName, String clickName, String showType) {
        }

        public final void startActivityForResult(Activity context, int requestCode, String fromPage,
                String fromId, String guideShowName, String clickName, String showType) {
        }
    }
}
