/*
 * Holds a download record, an app context and a count in static fields shared across the whole
 * process. The instance getters and setters on INSTANCE all read and write those same statics, so
 * every caller sees one value of each.
 */
package app.camera.util;

import app.ui.model.DownloadRecord;

import app.ads.loader.AgeParserKt;

import app.camera.data.model.session.state.AppContext;

public final class DownloadState {
    public static DownloadRecord downloadRecord;

    public static AppContext context = null;
    public static final DownloadState INSTANCE = new DownloadState();

    public static int count = 0;

    public final AppContext getContext() {
        return context;
    }

    public final DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public final int getCount() {
        return count;
    }

    public final void setContext(AppContext appcontext) {
        context = appcontext;
    }

    public final void setDownloadRecord(DownloadRecord downloadrecord) {
        downloadRecord = downloadrecord;
    }

    public final int hashOf(String str) {
        // A null string hashes to 0; any other string goes to AgeParserKt.hash.
        return str == null ? 0 : AgeParserKt.hash(str);
    }

    public final void setCount(int i) {
        count = i;
    }
}
