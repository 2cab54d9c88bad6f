/*
 * Keeps a single AdEventCallback in a static field, so INSTANCE and any other instance share it.
 * getWatcher returns null until setWatcher has been called with a non-null value.
 */
package app.font.color.style;

import app.media.util.stats.events.AdEventCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AdEventDispatcher {
    public static final AdEventDispatcher INSTANCE = new AdEventDispatcher();

    public static AdEventCallback watcher;

    public void setWatcher(AdEventCallback value){
        Intrinsics.checkNotNullParameter(value, "watcher");
        watcher = value;
    }

    public AdEventCallback getWatcher(){
        return watcher;
    }



}
