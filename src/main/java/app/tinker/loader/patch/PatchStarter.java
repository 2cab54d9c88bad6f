package app.tinker.loader.patch;

import app.patch.loader.PatchLoadHandler;

/** Starts listening for the cloud config that names the patch to load. */
public final class PatchStarter {
    private PatchStarter() {
    }

    public static void start() {
        PatchLoadHandler.dispatchUpdate();
    }
}
