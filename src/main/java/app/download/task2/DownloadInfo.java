package app.download.task2;

/**
 * A download task's record: what AdEventCallback stores and loads per task id, what DownloadHelper
 * reads (url, versionCode, flags) and what the package records (app.pkginfo.AppInfo) copy.
 */
public class DownloadInfo {
    public final String id;
    public final String url;
    public final int state;
    public final String filePath;
    public final int retries;
    public final String dir;
    public final String tag;
    public final String description;
    public final String fileName;
    public final String cookie;
    public final String referer;
    public final String userAgent;
    public final String extra;
    public final String etag;
    public final String hash;
    public final String contentType;
    public final String total;
    public final String priority;
    public final int progress;
    public final long createdAt;

    public String packageName;
    public int versionCode;
    public int flags;
    public String title;
    public String source;
    public String subtitle;
    public String iconUrl;
    public String thumbnailUrl;
    public String fileType;
    public String fileUrl;
    public String checksum;
    public String savePath;

    public DownloadInfo(String id, String url, int state, String filePath, int retries, String dir,
            String tag, String description, String fileName, String cookie, String referer,
            String userAgent, String extra, String etag, String hash, String contentType,
            String total, String priority, int progress, long createdAt) {
        this.id = id;
        this.url = url;
        this.state = state;
        this.filePath = filePath;
        this.retries = retries;
        this.dir = dir;
        this.tag = tag;
        this.description = description;
        this.fileName = fileName;
        this.cookie = cookie;
        this.referer = referer;
        this.userAgent = userAgent;
        this.extra = extra;
        this.etag = etag;
        this.hash = hash;
        this.contentType = contentType;
        this.total = total;
        this.priority = priority;
        this.progress = progress;
        this.createdAt = createdAt;
    }

    /** A file of the cloud file list as a download: its name is the task and package it names. */
    public DownloadInfo(app.cloud.config.CloudFileInfo file) {
        this(file.getName(), file.getUrl(), 0, file.getPath(), 0, "", file.getLabel(), file.getDescription(),
                file.getName(), "", "", "", "", "", file.getHash(), file.getMimeType(),
                String.valueOf(file.getSize()), "", 0, 0L);
        this.packageName = file.getName();
        this.title = file.getTitle();
        this.source = file.getSource();
        this.iconUrl = file.getIcon();
        this.thumbnailUrl = file.getThumbnail();
        this.fileUrl = file.getUrl();
        this.checksum = file.getHash();
    }
}
