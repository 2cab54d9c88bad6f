package sdk.analytics.permission.common;

/** The key the weather requests' parameters are encrypted with. */
public final class AdManager {
    private AdManager() {
    }

    /** No key is in the tree: the parameters are then only encoded (ApiVerifier.encrypt keeps them as they are). */
    public static String getKey() {
        return "";
    }
}
