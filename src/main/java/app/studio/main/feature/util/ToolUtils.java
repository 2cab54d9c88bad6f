package app.studio.main.feature.util;

/** Switches of the picker's tools: whether it asks for a storage folder through the document tree. */
public final class ToolUtils {
    public static boolean storageAccessEnabled;
}
