/*
 * Maps a function-type string to a new Trick instance for that effect, creating a fresh object on
 * every call.
 */
package app.magic.effects;

import app.trick.Trick;
import kotlin.jvm.internal.Intrinsics;

public final class AppContext {
    public static final Trick create(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        switch (functionType) {
            case "magic_fusion":
                return new AdManager();
            case "magic_gender":
                return new CountingInputStream();
            case "magic_face":
                return new AdEventCallback();
            case "magic_age":
                return new AppConfig();
            // Unrecognised types get the same fusion effect as "magic_fusion".
            default:
                return new AdManager();
        }
    }
}
