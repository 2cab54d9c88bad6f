package app.core.base.common.model.feed.template.item;

import java.io.Serializable;

import org.json.JSONObject;

/** A template of a tag's feed: its id, tag, title, kind, picture and the extra its page is opened with. */
public final class ChapterItem implements Serializable {
    private final String id;
    private final String tag;
    private final String title;
    private final int type;
    private final String url;
    private final String extra;

    public ChapterItem(String id, String tag, String title, int type, String url, String extra) {
        this.id = id;
        this.tag = tag;
        this.title = title;
        this.type = type;
        this.url = url;
        this.extra = extra;
    }

    /** Reads one entry of the server's template list; null when it has no id. */
    public static ChapterItem fromJson(JSONObject json) {
        String id = json.optString("id", "");
        if (id.isEmpty()) {
            return null;
        }
        return new ChapterItem(id, json.optString("tag", ""), json.optString("title", ""), json.optInt("type", 0),
                json.optString("url", ""), json.optString("extra", ""));
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }
}
