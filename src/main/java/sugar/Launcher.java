package sugar;

/** Where the app keeps its trace file: the user's chosen storage root and the app's cache folder (unset until chosen). */
public final class Launcher {
    public static String ROOT;
    public static String CACHE_DIR;
}
