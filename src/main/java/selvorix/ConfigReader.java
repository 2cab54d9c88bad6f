package selvorix;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramerel.edit.free.CameraApp;

/**
 * The app's remote configuration as it was last received, kept in preferences ("remote_config").
 * refresh() reads it again; the values written there by the config download are what it reads.
 */
public final class ConfigReader {
    public static final ConfigReader INSTANCE = new ConfigReader();
    public static final Companion Companion = new Companion();
    static final String PREFS = "remote_config";

    private ConfigReader() {
    }

    private static SharedPreferences prefs() {
        return CameraApp.getGlobalContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private boolean hidden;
    private int iconResId;

    public void markIntroShown(boolean shown) {
        CameraApp.getGlobalContext().getSharedPreferences(LaunchState.PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(LaunchState.KEY_INTRO_SHOWN, shown).apply();
    }

    public void refresh() {
        SharedPreferences p = prefs();
        hidden = p.getBoolean("enforce_close_hidden", false);
        iconResId = p.getInt("enforce_icon", 0);
    }

    /** The permission-prompt switch, or the given default before any config was read. */
    public static boolean readFlag(boolean defaultValue) {
        return prefs().getBoolean("permission_prompt", defaultValue);
    }

    public static final class Companion {
        /** Drops the enforce dialog's current icon, so it is not shown again. */
        public void reset() {
            INSTANCE.iconResId = 0;
            prefs().edit().remove("enforce_icon").apply();
        }

        public boolean isHidden() {
            return INSTANCE.hidden;
        }

        public IconSpec getCurrentIcon() {
            return INSTANCE.iconResId == 0 ? null : new IconSpec(INSTANCE.iconResId);
        }
    }
}
