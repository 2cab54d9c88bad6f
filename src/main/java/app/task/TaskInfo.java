package app.task;

/** A download task as the download engine reports it to its listeners. */
public class TaskInfo {
    public long id;
    public int status;
    public String errorMessage;
    public long downloadedBytes;
    public long totalBytes;
    public String path;
}
