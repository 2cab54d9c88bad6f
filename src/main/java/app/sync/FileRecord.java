package app.sync;

/** A synced file: its name, status (64 done), read count and update time. */
public final class FileRecord {
    public final String fileName;
    public int status;
    public int count;
    public long updateTime;

    public FileRecord(String fileName, int status, int count, long updateTime) {
        this.fileName = fileName;
        this.status = status;
        this.count = count;
        this.updateTime = updateTime;
    }
}
