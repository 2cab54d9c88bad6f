package app.sync;

import java.io.File;

import app.analytics3.AppUtils;

/**
 * A synced file: its name, status (64 done), read count and update time; from a file list also its
 * id (content hash), tag, flags and publish time.
 */
public final class FileRecord {
    public final String name;
    public int status;
    public int count;
    public long updateTime;
    public String id;
    public String tag;
    public int flags;
    public long publishTime;
    /** When the file list that named it was received (elapsed realtime). */
    public long startTime;
    /** Where a file that is not inline is downloaded from. */
    public String url;
    /** Where the written file lies. */
    public String displayName;

    public FileRecord(String name, int status, int count, long updateTime) {
        this.name = name;
        this.status = status;
        this.count = count;
        this.updateTime = updateTime;
    }

    /** A file as the file-list answer names it. */
    public FileRecord(EventEntry event, long startTime) {
        this(event.getName(), 0, 0, System.currentTimeMillis());
        this.id = event.getId();
        this.tag = event.getTag();
        this.flags = event.getFlags();
        this.publishTime = event.getPublishTime();
        this.startTime = startTime;
        this.url = event.getUrl();
    }

    /** The file under files/cloud/, where the cloud config reads it. */
    public File getFile() {
        return FileUtils.getFile(AppUtils.getContext(), name);
    }

    public File file() {
        return getFile();
    }
}
