package app.config4;

/**
 * The device-info collector's settings: how often and how long its tasks run, which of them may run, how long a
 * collected record stays fresh, the spread of its start and the longest value a record may hold.
 */
public final class CacheConfigs {
    public static final DurationConfig DEFAULT_DURATION = new DurationConfig(24 * 60 * 60 * 1000L);
    public static final FlagConfig CAMERA_FLAG = new FlagConfig(true);
    public static final FlagConfig SENSOR_FLAG = new FlagConfig(true);
    /** Whether the root check runs (and logs what it found). */
    public static final FlagConfig featureFlag = new FlagConfig(true);
    /** How long a collected record stays fresh, and for the kinds that change seldom. */
    public static final DurationConfig defaultConfig = new DurationConfig(7 * 24 * 60 * 60L);
    public static final DurationConfig monthlyCacheConfig = new DurationConfig(30 * 24 * 60 * 60L);
    /** The spread, in seconds, of a start in the first five minutes of each half hour. */
    public static final DurationConfig randomDelayConfig = new DurationConfig(60);
    public static final LengthConfig current = new LengthConfig(1024);

    private CacheConfigs() {
    }

    public static final class DurationConfig {
        private final long value;

        public DurationConfig(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    public static final class FlagConfig {
        private final boolean enabled;

        public FlagConfig(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final class LengthConfig {
        private final int maxLength;

        public LengthConfig(int maxLength) {
            this.maxLength = maxLength;
        }

        public int getMaxLength() {
            return maxLength;
        }
    }
}
