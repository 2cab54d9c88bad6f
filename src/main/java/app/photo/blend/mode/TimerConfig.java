/*
 * Holds two alpha values and an integer level, defaulting to 0.2, 0.2 and 20, with field-by-field
 * equality and an independent copy.
 */
package app.photo.blend.mode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimerConfig {
    public float alphaStart = 0.2f;
    public float alphaEnd = 0.2f;
    public int level = 20;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Null or any object that is not a TimerConfig compares as unequal.
        if (obj instanceof TimerConfig) {
            TimerConfig cfg = (TimerConfig) obj;
            if (cfg.alphaStart != this.alphaStart) {
                return false;
            }
            if (cfg.alphaEnd != this.alphaEnd) {
                return false;
            }
            return cfg.level == this.level;
        }
        return false;
    }

    @Override
    public @NonNull String toString() {
        return super.toString();
    }

    /**
     * The copy equals this object, and changing one leaves the other unaffected.
     */
    public TimerConfig copy() {
        TimerConfig timerConfig = new TimerConfig();
        timerConfig.alphaStart = alphaStart;
        timerConfig.alphaEnd = alphaEnd;
        timerConfig.level = level;
        return timerConfig;
    }
}
