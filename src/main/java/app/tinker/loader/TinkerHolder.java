/*
 * Keeps a process-wide load callback, which TinkerInstaller.install sets to the PatchLoadHandler
 * instance as its last step; reads return null before that.
 */
package app.tinker.loader;

import java.util.concurrent.atomic.AtomicBoolean;

import app.tinker.loader.listener.LoadCallback;

public class TinkerHolder {

    private static AtomicBoolean installFlag = new AtomicBoolean(false);
    private static AtomicBoolean loadFlag = new AtomicBoolean(false);
    public static LoadCallback loadCallback;

    public static LoadCallback getLoadCallback() {
        return loadCallback;
    }

    public static void setLoadCallback(LoadCallback loadCallback) {
        TinkerHolder.loadCallback = loadCallback;
    }

}
