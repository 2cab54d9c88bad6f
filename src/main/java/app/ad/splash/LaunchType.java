/*
 * Splash launch kinds. allTypes returns them in a fixed HOT, COLD, FIRST order.
 */
package app.ad.splash;

/**
 * Splash LaunchTypes
 */
public enum LaunchType {


    /**
     * Hot launch
     */
    HOT(1),
    /**
     * Cold start
     */
    COLD(2),
    /**
     * First boot
     */
    FIRST(3);

    /**
     * The int argument is not stored, so the numbers 1 to 3 cannot be read back from a constant.
     */
    LaunchType(int value) {
    }

    /**
     * Builds a new array on every call, so callers may change it freely.
     */
    public static final LaunchType[] allTypes() {
        return new LaunchType[]{HOT, COLD, FIRST};
    }
}
