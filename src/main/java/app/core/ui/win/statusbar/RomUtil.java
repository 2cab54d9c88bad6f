package app.core.ui.win.statusbar;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Which system skin the device runs, for {@link StatusBarUtil}: 1 MIUI, 2 Flyme, 3 any other. */
public final class RomUtil {
    private static final Pattern NUMBER = Pattern.compile("(\\d+)");

    public static int getRomType() {
        if (!getProp("ro.miui.ui.version.name").isEmpty()) {
            return 1;
        }
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme") ? 2 : 3;
    }

    /** The MIUI major version ("V12" gives 12), or -1 off MIUI. */
    public static int getMiuiVersion() {
        return firstNumber(getProp("ro.miui.ui.version.name"));
    }

    /** The Flyme major version ("Flyme 8.0.5" gives 8), or -1 off Flyme. */
    public static int getFlymeVersion() {
        String display = Build.DISPLAY;
        return display != null && display.toLowerCase().contains("flyme") ? firstNumber(display) : -1;
    }

    private static int firstNumber(String text) {
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    private static String getProp(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            Object value = get.invoke(null, name, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
