package sdk.config.internal.remote;

import app.config.store.Prefs;

/** The uploads' stored hold: while the switch under the given name is set, events wait and no upload is scheduled. */
public final class UploadStatus {
    private UploadStatus() {
    }

    public static boolean check(String name) {
        return Prefs.getFlag(name, false);
    }
}
