package app.sync;

import java.io.File;

/** A cloud file to download: its record, and the temporary file it is loaded into. */
public final class DownloadRequest {
    public final FileRecord record;
    public final File file;

    public DownloadRequest(FileRecord record) {
        this.record = record;
        File target = record.getFile();
        this.file = new File(target.getParentFile(), target.getName() + ".tmp");
    }
}
