/*
 * Holds a layer's blend settings as an integer mode code plus opacity, and translates that code
 * between a picker index, Android PorterDuff modes and the shader BlendMode enum. Callers set the
 * code with setFromIndex from a picker position, read the position back with getCode using the
 * same alpha flag, and get drawable modes from getPorterDuffMode or getBlendMode. The alpha flag
 * chooses between a nineteen-entry list and a seven-entry list, so an index means a different code
 * depending on the flag it is paired with. copy and equals let callers snapshot a configuration
 * and detect changes.
 */
package app.photo.blend.mode;

import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.shader.node.blend.BlendMode;

public class BlendConfig {
    public int type = 1;
    /**
     * Mode code read by every translation method; the default 0 maps to BlendMode.Normal and,
     * through getCode, to index 0 in either list.
     */
    public int mode = 0;
    /**
     * Starts at 100; it is copied and compared but not read by any translation method here.
     */
    public int opacity = 100;

    /**
     * Builds a new instance holding all three fields, so later edits to the copy leave this one
     * unchanged.
     */
    public BlendConfig copy() {
        BlendConfig config = new BlendConfig();
        config.type = type;
        config.mode = mode;
        config.opacity = opacity;
        return config;
    }

    /**
     * Stores the mode code for a picker position: the alpha list covers indices 0 to 18, the other
     * list 0 to 6. An out-of-range index hits default and leaves the current mode untouched
     * instead of resetting it.
     */
    public void setFromIndex(int index, boolean alpha) {
        if (alpha) {
            switch (index) {
                case 0:
                    mode = 0;
                    break;
                case 1:
                    mode = 15;
                    break;
                case 2:
                    mode = 17;
                    break;
                case 3:
                    mode = 12;
                    break;
                case 4:
                    mode = 13;
                    break;
                case 5:
                    mode = 19;
                    break;
                case 6:
                    mode = 20;
                    break;
                case 7:
                    mode = 1;
                    break;
                case 8:
                    mode = 2;
                    break;
                case 9:
                    mode = 4;
                    break;
                case 10:
                    mode = 5;
                    break;
                case 11:
                    mode = 6;
                    break;
                case 12:
                    mode = 7;
                    break;
                case 13:
                    mode = 8;
                    break;
                case 14:
                    mode = 9;
                    break;
                case 15:
                    mode = 10;
                    break;
                case 16:
                    mode = 11;
                    break;
                case 17:
                    mode = 14;
                    break;
                case 18:
                    mode = 18;
                    break;
                default:
                    break;
            }
        } else {
            // The shorter list reuses codes from the alpha list in another order; index 1 gives 17
            // here but 15 with alpha set.
            switch (index) {
                case 0:
                    mode = 0;
                    break;
                case 1:
                    mode = 17;
                    break;
                case 2:
                    mode = 12;
                    break;
                case 3:
                    mode = 13;
                    break;
                case 4:
                    mode = 15;
                    break;
                case 5:
                    // Codes 3 and 16 are set only from this list; getBlendMode has no case for
                    // them and returns Normal, while toPorterDuffMode gives SRC_OVER and ADD.
                    mode = 3;
                    break;
                case 6:
                    mode = 16;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns a PorterDuff.Mode ordinal for five codes only. Any other code, including 0, returns
     * 0, which is the ordinal of the first declared enum constant.
     */
    public static int toModeOrdinal(int mode) {
        switch (mode) {
            case 2:
                return PorterDuff.Mode.OVERLAY.ordinal();
            case 7:
                return PorterDuff.Mode.LIGHTEN.ordinal();

            case 8:
                return PorterDuff.Mode.DARKEN.ordinal();

            case 9:
                return PorterDuff.Mode.SCREEN.ordinal();

            case 10:
                return PorterDuff.Mode.ADD.ordinal();

            default:
                return 0;
        }
    }

    // Maps a mode code to a PorterDuff mode, or null when no code matches.
    public static PorterDuff.Mode toPorterDuffMode(int mode) {
        switch (mode) {
            case 1:
                return PorterDuff.Mode.SRC;
            case 2:
                return PorterDuff.Mode.DST;
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 10:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.DARKEN;
            case 13:
                return PorterDuff.Mode.LIGHTEN;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            case 17:
                return PorterDuff.Mode.OVERLAY;
            default:
                return null;
        }
    }

    /**
     * Delegates to toPorterDuffMode, so modes 0 and 18 to 20 return null and callers must handle
     * that.
     */
    public PorterDuff.Mode getPorterDuffMode() {
        return toPorterDuffMode(mode);
    }

    // Inverse of setFromIndex: gives back the index for the current mode.
    public int getCode(boolean alpha) {
        // Alpha reverse lookup; after setFromIndex(4, true) the mode is 13, and case 13 here
        // returns 4, restoring the index.
        if (alpha) {
            switch (mode) {

                case 1:
                    return 7;
                case 2:
                    return 8;
                case 4:
                    return 9;
                case 5:
                    return 10;
                case 6:
                    return 11;
                case 7:
                    return 12;
                case 8:
                    return 13;
                case 9:
                    return 14;
                case 10:
                    return 15;
                case 11:
                    return 16;
                case 12:
                    return 3;
                case 13:
                    return 4;
                case 14:
                    return 17;
                case 15:
                    return 1;
                case 17:
                    return 2;
                case 18:
                    return 18;
                case 19:
                    return 5;
                case 20:
                    return 6;
                default:
                    break;
            }
        } else {
            // Non-alpha reverse lookup; setFromIndex(2, false) stores 12, which returns 2 here.
            // Codes set only by the alpha list fall through to 0.
            if (mode == 3) return 5;
            if (mode == 12) return 2;
            if (mode == 13) return 3;
            if (mode == 15) return 4;
            if (mode == 16) return 6;
            if (mode == 17) return 1;

        }

        // Reached for mode 0 and for any code missing from the chosen list, so index 0 is also the
        // fallback.
        return 0;
    }

    /**
     * Resolves the shader blend mode; codes with no case, such as 3 and 16, fall back to Normal
     * just as code 0 does.
     */
    public BlendMode getBlendMode() {
        switch (mode) {
            case 0:
                return BlendMode.Normal;
            case 1:
                return BlendMode.ColorDodge;
            case 2:
                return BlendMode.LinearBurn;
            case 4:
                return BlendMode.LinearDodge;
            case 5:
                return BlendMode.SoftLight;
            case 6:
                return BlendMode.HardLight;
            case 7:
                return BlendMode.VividLight;
            case 8:
                return BlendMode.PinLight;
            case 9:
                return BlendMode.LinearLight;
            case 10:
                return BlendMode.HardMix;
            case 11:
                return BlendMode.Difference;
            case 12:
                return BlendMode.Darken;
            case 13:
                return BlendMode.Lighten;
            case 14:
                return BlendMode.Exclusion;
            case 15:
                return BlendMode.Screen;
            case 17:
                return BlendMode.Overlay;
            case 18:
                return BlendMode.Dissolve;
            case 19:
                return BlendMode.Multiply;
            case 20:
                return BlendMode.ColorBurn;
            default:
                return BlendMode.Normal;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Compares mode and opacity only, so two configs that differ only in type are equal.
        if (obj instanceof BlendConfig) {
            BlendConfig config = (BlendConfig) obj;
            if (config.mode != mode) return false;
            return config.opacity == opacity;
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns Object's default string, which includes none of the fields.
        return super.toString();
    }
}
