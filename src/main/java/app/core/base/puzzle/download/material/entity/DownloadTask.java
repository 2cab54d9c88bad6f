package app.core.base.puzzle.download.material.entity;

/** A material to fetch: its id, type and file url, and once fetched whether it succeeded and its local path (tag). */
public final class DownloadTask {
    public final String id;
    public final int type;
    public final String url;
    public boolean success;
    public String tag;

    public DownloadTask(String id, int type, String title, String icon, String preview, String banner, String name,
                        String url, int stickerType, String local, long topicId, long time, int size, String topicName) {
        this.id = id;
        this.type = type;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
