/*
 * Compile-time debug switch: TAG is empty unless DEBUG is true.
 */
package app.sticker.store;

public final class AppConfig {

     public static final boolean DEBUG = false;
     public static final java.lang.String TAG = DEBUG ? "ResourceInfo_" : "";

     public static final java.lang.String getTag() {
        return TAG;
    }

     public static final boolean isDebug() {
        return DEBUG;
    }
}
