package app.patch.loader;

/**
 * When the patch loader acts: a config update checks for a new patch only once the loader is
 * ready (its first check has run in the main process); start() ends the process so that an
 * installed patch loads at the next launch.
 */
public final class PatchTrigger {
    public static volatile boolean ready;

    private PatchTrigger() {
    }

    public static void onReady() {
        ready = true;
    }

    public static void onConfigUpdated() {
        if (ready) {
            PatchLoadHandler.getInstance().onComplete();
        }
    }

    public static void start() {
        PatchHelper.killProcess();
    }
}
